/*
 * Extends MakePhotoBean with the first blur pass: its GPU command, the longest side used for it,
 * and a map of its parameters keyed by effect key followed by key.
 */
package us.renbenix.edit.sdk.base.bean;

import java.util.HashMap;
import java.util.Map;

public class TiltShiftMakePhotoBean extends MakePhotoBean{

    private String firstGpuCmd;// 模糊生效之前的gpu指令

    private int firstMaxMakeSize;// 模糊生效开始取的图片最大边长

    private Map firstParamsMap = new HashMap(); // 模糊效果前的paramsmap


    public void setFirstGpuCmd(String firstGpuCmd) {
        this.firstGpuCmd = firstGpuCmd;
    }

    public String getFirstGpuCmd() {
        return firstGpuCmd;
    }

    public void setFirstParams(String effectKey, String key, String value) {
        // Keying on the joined string means that a repeat call with the same effect key and key
        // reuses the bean and only replaces its value, e.g. "TiltShiftCircle_BBlur" + "Strong".
        ParamsBean params = (ParamsBean) firstParamsMap.get(effectKey + key);
        if(params == null) {
            params = new ParamsBean();
            params.setEffectKey(effectKey);
            params.setKey(key);
            firstParamsMap.put(effectKey + key, params);
        }

        params.setValue(value);
    }

    public Map<String, ParamsBean> getFirstParamsMap() {
        return firstParamsMap;
    }

    public int getFirstMaxMakeSize() {
        return firstMaxMakeSize;
    }

    public void setFirstMaxMakeSize(int firstMaxMakeSize) {
        this.firstMaxMakeSize = firstMaxMakeSize;
    }

}

/*
 * Collects the parameters for one render. It holds a GPU command string, a map of ParamsBean
 * entries keyed by effectKey plus key, and a map of plain string GPU parameters that getGpuCmd
 * appends to the command. It also carries texture, rotation, crop rectangle, maximum size and
 * mirror settings. Menu beans fill and empty the ParamsBean map through setParams and clearParams.
 */
package us.renbenix.edit.sdk.base.bean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import us.renbenix.androidsdk.PGRect;

/**
 * 拍照参数类
 */
public class MakePhotoBean {
    /**
     * Any other index, including 0, makes hasTexture return true.
     */
    private static final int NO_TEXTURE_INDEX = -1;//无贴图时的索引号

    private String texturePath;// 贴图路径  非默认索引时需要设置
    private int textureIndex = NO_TEXTURE_INDEX;// 贴图索引

    /**
     * Keys are plain concatenations, so pairs whose joined text matches, such as "ab"+"c" and
     * "a"+"bc", share one entry.
     */
    private Map paramsMap;// 存储参数列表，键为 effectKey + key
    /**
     * Values must be Strings, because getGpuCmd casts each one to String.
     */
    private Map gpuParamsMap;// 参与GPU运算的参数列表
    private String effectKey;
    private String params;

    private int rotate; // 图片旋转的角度，行业里一般为 0或90或180或 270
    
    private String gpuCmd;

    private PGRect pgRect;
    private int dstMaxWH;

    private boolean mirrorX;// 是否水平翻转
    private boolean mirrorY;// 是否垂直翻转

    public MakePhotoBean() {
        paramsMap = new HashMap();
        gpuParamsMap = new HashMap();
    }

    /**
     * Returns null when no command is set. Otherwise each GPU parameter is appended as
     * "|key=value", so "cmd" with {a=1} gives "cmd|a=1". With several entries the order follows
     * HashMap iteration and is not fixed.
     */
    public String getGpuCmd() {
    	if(gpuCmd==null)
    		return null;
        StringBuilder builder = new StringBuilder(gpuCmd);
        Set<String> keys = gpuParamsMap.keySet();
        for (String key : keys) {
            String value = (String) gpuParamsMap.get(key);
            builder.append("|").append(key).append("=").append(value);
        }
        return builder.toString();
    }

    public void setGpuCmd(String cmd) {
        this.gpuCmd = cmd;
    }
    
	/**
	 * Returns only the bare command, with none of the GPU parameters appended.
	 */
	public String getGpuCmdWithoutValue() {
		return gpuCmd;
	}

    public String getEffectKey() {
        return effectKey;
    }

    public void setEffectKey(String effectKey) {
        this.effectKey = effectKey;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    public void setTextureIndex(int textureIndex) {
        this.textureIndex = textureIndex;
    }

    public boolean hasTexture() {
        if (textureIndex != NO_TEXTURE_INDEX) {
            return true;
        }
        return false;
    }

    /**
     * An existing entry for the pair keeps its bean, and only its value is replaced. Otherwise a
     * new bean records both keys before it is stored.
     */
    public void setParams(String effectKey, String key, String value) {
        ParamsBean paramsBean = (ParamsBean) paramsMap.get(effectKey + key);
        if (paramsBean == null) {
            paramsBean = new ParamsBean();
            paramsBean.setEffectKey(effectKey);
            paramsBean.setKey(key);
            paramsMap.put(effectKey + key, paramsBean);
        }
        paramsBean.setValue(value);
    }

    /**
     * Stores the given bean as is; its own effectKey and key are not checked against the map key.
     */
    public void setParams(String effectKey, String key, ParamsBean params) {
        paramsMap.put(effectKey + key, params);
    }

    public ParamsBean getParamsBean(String effectKey, String key) {
        return (ParamsBean) paramsMap.get(effectKey + key);
    }

    /**
     * Returns the live map, so changes made through it change this bean.
     */
    public Map<String, ParamsBean> getParamsMap() {
        return paramsMap;
    }

    public void clearParams(String effectKey, String key) {
        paramsMap.remove(effectKey + key);
    }

    public void clearAllParams() {
        paramsMap.clear();
    }

    /**
     * A repeated key overwrites the earlier value, so each key appears once in getGpuCmd.
     */
    public void setGpuParams(String key, String value) {
        gpuParamsMap.put(key, value);
    }

    public Map getGpuParamsMap() {
        return gpuParamsMap;
    }

    public void clearGpuParams(String key) {
        gpuParamsMap.remove(key);
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
    
	public PGRect getPGRect() {
		return pgRect;
	}

	public void setPGRect(PGRect rect) {
		pgRect = rect;
	}

	public boolean getMirrorX() {
		return mirrorX;
	}

	public void setMirrorX(boolean mirrorX) {
		this.mirrorX = mirrorX;
	}

	public boolean getMirrorY() {
		return mirrorY;
	}

	public void setMirrorY(boolean mirrorY) {
		this.mirrorY = mirrorY;
	}

	public int getDstMaxWH() {
		return dstMaxWH;
	}

	public void setDstMaxWH(int dstMaxWH) {
		this.dstMaxWH = dstMaxWH;
	}
}

/*
 * Adds the pre-blur GPU command to MakePhotoBean, along with the source width and height used for
 * that first pass; setFirstMakeWidthAndHeight sets both sizes together.
 */
package us.renbenix.edit.sdk.base.bean;

public class PortraitSkinMakePhotoBean extends MakePhotoBean{
    private String firstGpuCmd;// 模糊生效之前的gpu指令
    private int firstMakeWidth;// 模糊生效开始取的原图分辨率宽
    private int firstMakeHeight; // 模糊生效开始取的原图分辨率高

    public void setFirstGpuCmd(String firstGpuCmd) {
        this.firstGpuCmd = firstGpuCmd;
    }

    public String getFirstGpuCmd() {
        return firstGpuCmd;
    }

    public int getFirstMakeWidth() {
        return firstMakeWidth;
    }

    public int getFirstMakeHeight() {
        return firstMakeHeight;
    }

    public void setFirstMakeWidthAndHeight(int width, int height) {
        this.firstMakeWidth = width;
        this.firstMakeHeight = height;
    }
}

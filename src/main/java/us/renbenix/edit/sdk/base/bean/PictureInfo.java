/*
 * Carries per-picture data through editing: scale, size, EXIF bytes, capture time, crop rectangle,
 * rotation, crop size, front flag and save path. The constructor sets scale to 1.0 and capture
 * time to 0. generateAndSetFileSavePath builds the save path from the capture time, so
 * setTakenTime should be called first; otherwise the name is formed from time 0.
 */
package us.renbenix.edit.sdk.base.bean;

import android.graphics.RectF;

import us.renbenix.edit.sdk.base.utils.GAdapter;
import us.renbenix.edit.sdk.base.utils.ImageFileNamer;

/**
 * 图片相关参数
 */
public class PictureInfo {

    // 图片缩放
    private float picScale;
    // 图片分辨率
    private SizeInfo picSize;
    // Exif数据
    private byte[] exifData;
    // 拍摄时间
    private long takenTime;
    // 图片裁剪
    private RectF cutRect;


    /**
     * Only written through setOrgFilePath; no getter reads it back.
     */
    private String orgFilePath;
    // 图片默认保存路径
    private String fileSavePath;
    private int rotateOrientation;
    // 裁剪尺寸
    private int cropSize;

    private boolean isFront;

    public PictureInfo() {
        super();

        picScale = 1.0f;
        takenTime = 0;
    }

    public float getPicScale() {
        return picScale;
    }

    public void setPicScale(float picScale) {
        this.picScale = picScale;
    }

    public SizeInfo getPicSize() {
        return picSize;
    }

    public void setPicSize(SizeInfo picSize) {
        this.picSize = picSize;
    }

    public byte[] getExifData() {
        return exifData;
    }

    public void setExifData(byte[] exifData) {
        this.exifData = exifData;
    }

    public long getTakenTime() {
        return this.takenTime;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    public RectF getCutRect() {
        return cutRect;
    }

    public void setCutRect(RectF cutRect) {
        this.cutRect = cutRect;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    private String generateFileSavePath() {
        // ImageFileNamer formats the capture time with this pattern, and the line below adds the
        // ".jpg" suffix to the result.
        String fileName = new ImageFileNamer("'IMG'_yyyyMMdd_HHmmss").generateName(getTakenTime());
        String dir = GAdapter.getSystemPhotoPath();
        // The directory and file name are joined without a separator, so the path GAdapter returns
        // must already end with one.
        return dir + fileName + ".jpg";
    }

    public void generateAndSetFileSavePath() {
        fileSavePath = generateFileSavePath();
    }

    public int getRotateOrientation() {
        return this.rotateOrientation;
    }

    public void setRotateOrientation(int rotateOrientation) {
        this.rotateOrientation = rotateOrientation;
    }

    public int getCropSize() {
        return cropSize;
    }

    public void setCropSize(int cropSize) {
        this.cropSize = cropSize;
    }

    public void setOrgFilePath(String filePath) {
        orgFilePath = filePath;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean isFront) {
        this.isFront = isFront;
    }

}

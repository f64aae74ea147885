/*
 * Stores a width and height pair and can parse it from a "WIDTHxHEIGHT" string or a Camera.Size.
 * It compares by value, so it can serve as a map key, and makeCopy returns an independent copy
 * through clone.
 */
package us.renbenix.edit.sdk.base.bean;

import android.hardware.Camera;
import android.util.Log;

/**
 * 尺寸类，用来保存相机分辨率信息
 */
@SuppressWarnings("PMD.ShortVariable")
public class SizeInfo implements Cloneable {

    private static final String TAG = SizeInfo.class.getSimpleName();

    protected int width = 0;
    protected int height = 0;

    public SizeInfo(int width, int height) {
		super();
		this.width = width;
		this.height = height;
	}

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * On a tie height is returned; for 1920x1080 this returns 1920, and for 1080x1920 the else
     * branch returns 1920.
     */
    public int getMaxLength() {
        if (width > height) {
            return width;
        } else {
            return height;
        }
    }

    public int getMinLength() {
        if (width > height) {
            return height;
        } else {
            return width;
        }
    }

    /**
     * Parse the size parameter string to construct a Size object. Expect a string in the form [width]x[height]
     *
     * @param sizeString
     * @return an instance of the class encoded in the string or null if the
     * string is unable to be parsed correctly into the size
     *
     */
    public static SizeInfo parseSize(String sizeString) {
        SizeInfo size = null;
        if (sizeString == null) {
            return null;
        }

        final char x = 'x';
        // The string is split at the first 'x', so "1920x1080" gives width 1920 and height 1080.
        int index = sizeString.indexOf(x);
        if (index != -1) {
            String width = sizeString.substring(0, index);
            String height = sizeString.substring(index + 1);
            // Integer.parseInt throws NumberFormatException for text such as "axb" or parts with
            // spaces; only a missing 'x' is logged and returns null.
            size = new SizeInfo(Integer.parseInt(width), Integer.parseInt(height));
        } else {
            Log.e(TAG, "Invalid size parameter string=" + sizeString);
        }
        return size;
    }

    public static SizeInfo parseSize(Camera.Size sizeInfo) {
        if (sizeInfo == null) {
            return null;
        } else {
            return new SizeInfo(sizeInfo.width, sizeInfo.height);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SizeInfo)) {
            return false;
        }

        SizeInfo size = (SizeInfo) obj;
        if ((height != size.height) || (width != size.width)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash, matching equals; e.g. 2x3 hashes to 31*2+3 = 65.
        final int prime = 31;
        return prime * width + height;
    }

    public static boolean isValidSize(SizeInfo size) {
        if (size == null) {
            return false;
        }

        // Zero or a negative value on either side makes the size invalid, so 0x1080 is rejected.
        if (size.getHeight() > 0 && size.getWidth() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Produces the same WIDTHxHEIGHT form that parseSize reads, so a size survives a round
        // trip through a string.
        return width + "x" + height;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    public SizeInfo makeCopy() {
        try {
            // SizeInfo implements Cloneable, so the catch branch is only a fallback that builds an
            // equal object from the fields.
            return (SizeInfo)clone();
        } catch (CloneNotSupportedException e) {
            return new SizeInfo(this.width, this.height);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}

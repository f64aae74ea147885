/*
 * Static, stateless EXIF helpers for JPEGs. They read a file's rotation and map clockwise degrees
 * to EXIF orientation values. They also splice a prebuilt APP1 block into a copy of a JPEG, and
 * pack or unpack multi-byte integers in either byte order for reading and building such blocks.
 */
package us.renbenix.edit.sdk.base.utils;

import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * EXIF helpers for JPEG files.
 */
public class Exif {

    /**
     * Clockwise degrees (0, 90, 180 or 270) from the EXIF orientation; 0 without EXIF or on error.
     */
    public static int getPhotoOrientation(String path) {
        try {
            // A missing tag falls back to normal. Mirrored and transposed values also land in
            // default and give 0, so mirroring is never reported.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Copies the JPEG at srcJpeg to dstJpeg with the given APP1 segment (starting FF E1) right
     * after SOI, in place of the source's own APP1 segments.
     */
    public static void exifToJpegFile(String srcJpeg, String dstJpeg, byte[] exif) throws IOException {
        // The whole file is held in memory, and the output buffer holds a second copy, so peak use
        // is about twice the JPEG size plus the EXIF block.
        byte[] src = Files.readAllBytes(Paths.get(srcJpeg));
        // Needs the SOI marker FF D8 and at least 4 bytes, which is room for SOI plus one marker
        // header.
        if (src.length < 4 || (src[0] & 0xff) != 0xFF || (src[1] & 0xff) != 0xD8) {
            throw new IOException("not a JPEG: " + srcJpeg);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(src.length + exif.length);
        // Output order: SOI, the new APP1, then the source's remaining segments without its own
        // APP1s.
        out.write(src, 0, 2);
        out.write(exif);
        int pos = 2;
        // Marker segments up to the start of scan; APP1 (FF E1) ones are dropped.
        while (pos + 4 <= src.length && (src[pos] & 0xff) == 0xFF && (src[pos + 1] & 0xff) != 0xDA) {
            // The big-endian length field counts itself but not the two marker bytes, hence the
            // added 2. For example, FF E0 00 10 gives 18 bytes to copy or skip.
            int length = 2 + (((src[pos + 2] & 0xff) << 8) | (src[pos + 3] & 0xff));
            // Clamps a length field that runs past the end of the file, so the copy never reads
            // beyond src.
            length = Math.min(length, src.length - pos);
            if ((src[pos + 1] & 0xff) != 0xE1) {
                out.write(src, pos, length);
            }
            pos += length;
        }
        // The loop stops at SOS (FF DA), at a byte that does not start a marker, or when fewer
        // than 4 bytes remain. Everything from there on, scan data included, is copied unchanged.
        out.write(src, pos, src.length - pos);
        // Missing parent folders are made and the destination is overwritten; a failed write or
        // close propagates as IOException.
        File parent = new File(dstJpeg).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream file = new FileOutputStream(dstJpeg)) {
            out.writeTo(file);
        }
    }

    /**
     * EXIF orientation value for clockwise degrees: 0 gives 1, 90 gives 6, 180 gives 3, 270 gives 8.
     */
    public static int getOrientationFlag(int degrees) {
        // The inverse of getPhotoOrientation for the four right angles. Any other value, 360 or
        // -90 included, gives normal.
        switch (degrees) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * Reads len bytes at offset as an unsigned integer in the given byte order.
     */
    public static int pack(byte[] src, int offset, int len, boolean littleEndian) {
        // Bytes are taken most significant first: big-endian walks forward, little-endian walks
        // backward. For {0x12, 0x34}, big-endian gives 0x1234 and little-endian 0x3412. Only len
        // up to 4 fits an int, and with len 4 a top byte of 0x80 or more comes out negative.
        int value = 0;
        for (int i = 0; i < len; i++) {
            int b = src[offset + (littleEndian ? len - 1 - i : i)] & 0xff;
            value = (value << 8) | b;
        }
        return value;
    }

    /**
     * Writes the low len bytes of value at dst[offset..] in the given byte order.
     */
    public static void unpack(byte[] dst, int value, int len, int offset, boolean littleEndian) {
        // Byte i counts from the least significant end: little-endian puts it at offset+i,
        // big-endian at offset+len-1-i. So 0x1234 with len 2 writes 0x12, 0x34 big-endian and
        // 0x34, 0x12 little-endian. Bits above 8*len are dropped.
        for (int i = 0; i < len; i++) {
            dst[offset + (littleEndian ? i : len - 1 - i)] = (byte) (value >>> (8 * i));
        }
    }

    /**
     * The same as the four-argument form, written into a new array of len bytes.
     */
    public static byte[] unpack(int value, int len, boolean littleEndian) {
        byte[] dst = new byte[len];
        unpack(dst, value, len, 0, littleEndian);
        return dst;
    }
}

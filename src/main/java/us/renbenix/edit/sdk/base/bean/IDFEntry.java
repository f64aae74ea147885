/*
 * Package-private data holder with no behaviour; PGExifInfo fills and reads its fields directly.
 */
package us.renbenix.edit.sdk.base.bean;

import java.util.List;

/**
 * One IFD entry of an EXIF block, as PGExifInfo reads and writes it.
 */
class IDFEntry {
    int tagNum;
    int dataFormat;
    int nComponent;
    int dataLen; // bytes of the value
    byte[] values; // 4-byte inline value
    byte[] offsetValues; // out-of-line value
    List list; // entries of a sub-IFD (Exif, GPS or Interop)
}

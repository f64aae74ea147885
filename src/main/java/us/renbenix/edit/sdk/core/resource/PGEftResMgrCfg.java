/*
 * Fixes the index file name and the usage values read during install, and derives the resource
 * folders from PGEftResMgrUtils.createEftPkgFolder.
 */
package us.renbenix.edit.sdk.core.resource;

import android.content.Context;

import java.io.File;

/** Where effect resources live and how an index file is used. */
public class PGEftResMgrCfg {

    /** The index file at the top of every effect package zip. */
    public static final String INDEX_FILE_NAME = "index.json";

    /** The index's "usage": install adds its packages, update changes the installed ones. */
    public enum EFT_INDEX_FILE_USAGE {
        install, update
    }

    /** files/effect/, ending in a separator. */
    public static String getEftResFolder(Context context) {
        // Shares createEftPkgFolder with installEffects, so both use the same folder.
        return PGEftResMgrUtils.createEftPkgFolder(context);
    }

    /** files/effect/face/, ending in a separator: the face-makeup textures. */
    public static String getFaceResFolder(Context context) {
        // Plain concatenation, so it relies on the effect folder ending in a separator.
        return getEftResFolder(context) + "face" + File.separator;
    }
}

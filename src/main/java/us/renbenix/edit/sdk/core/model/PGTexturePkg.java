/*
 * Data holder for an effect's texture folder and the files in it, one PGTexture per items entry.
 */
package us.renbenix.edit.sdk.core.model;

import java.util.ArrayList;
import java.util.List;

/** 贴图包: the folder of an effect's textures and the textures in it. */
public class PGTexturePkg {
    public String eft_key;
    public String dir;
    /** Integer.MAX_VALUE means unset. */
    public int rule = Integer.MAX_VALUE;
    public List<PGTexture> items = new ArrayList<PGTexture>();
}

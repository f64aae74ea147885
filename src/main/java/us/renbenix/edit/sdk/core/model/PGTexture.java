/*
 * Data holder for one texture file; parsing copies its package's dir into eft_texture_pkg_dir.
 */
package us.renbenix.edit.sdk.core.model;

/** 贴图: one file of a texture package; ints at Integer.MAX_VALUE are unset. */
public class PGTexture {
    public String eft_texture_pkg_dir;
    public String name;
    public int index = Integer.MAX_VALUE;
    public int type = Integer.MAX_VALUE;
}

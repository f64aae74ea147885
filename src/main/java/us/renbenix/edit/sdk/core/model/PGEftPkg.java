/*
 * Data holder for one effect package and its effects, filled by PGEftResMgr from an index file and
 * by the loaders from the database.
 */
package us.renbenix.edit.sdk.core.model;

import java.util.ArrayList;
import java.util.List;

/** 特效包: one row of eft_pkg with its display info and effects. */
public class PGEftPkg {

    public enum PG_EFT_TYPE {
        Filter, Frame, Lighting, Advance
    }

    public String eft_pkg_key;
    /** A PG_EFT_TYPE name. */
    public String type;
    public String pkg_group_key;
    public String guid;
    /** Integer.MAX_VALUE means unset. */
    public int ver_int = Integer.MAX_VALUE;
    public PGEftPkgDispInfo eft_pkg_disp_info;
    public List<PGEft> eft_list = new ArrayList<PGEft>();
}

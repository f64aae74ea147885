/*
 * A plain data holder for one effect, filled from an index file by PGEftResMgr or from the
 * database by PGEftLoader; absent text stays null and unset ints stay at Integer.MAX_VALUE.
 */
package us.renbenix.edit.sdk.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** 特效: one row of eft with its display info, params and texture package. */
public class PGEft {
    public String eft_key;
    /**
     * Set from the owning package's key when the index is parsed.
     */
    public String eft_pkg_key;
    public String gpu_cmd;
    public String cpu_cmd;
    public String preview_cmd;
    /** Integer.MAX_VALUE means unset. */
    public int live_preview = Integer.MAX_VALUE;
    public int time_int = Integer.MAX_VALUE;
    public PGEftDispInfo eft_disp_info;
    /** Params in the order they were put. */
    public Map<String, PGParam> eft_param_map = new LinkedHashMap<String, PGParam>();
    public PGTexturePkg texture_pkg;
}

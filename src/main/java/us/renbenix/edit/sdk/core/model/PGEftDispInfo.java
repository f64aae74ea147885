/*
 * Data holder for an effect's color, icon and per-locale texts, filled by PGEftResMgr and
 * PGEftDispInfoLoader.
 */
package us.renbenix.edit.sdk.core.model;

import java.util.HashMap;
import java.util.Map;

/** 特效显示信息, with one PGLanguageInfo per locale. */
public class PGEftDispInfo {
    public static boolean enableHighPerformance;

    public String eft_key;
    public String color;
    public String icon;
    public Map<String, PGLanguageInfo> language = new HashMap<String, PGLanguageInfo>();
}

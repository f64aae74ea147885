/*
 * Data holder for a package's color, icon and per-locale texts; PGEftResMgr lists these by type.
 */
package us.renbenix.edit.sdk.core.model;

import java.util.HashMap;
import java.util.Map;

/** 特效包显示信息, with one PGLanguageInfo per locale. */
public class PGEftPkgDispInfo {
    public String eft_pkg_key;
    public String color;
    public String icon;
    public Map<String, PGLanguageInfo> language = new HashMap<String, PGLanguageInfo>();
}

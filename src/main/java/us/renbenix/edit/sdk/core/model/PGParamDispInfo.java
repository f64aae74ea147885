/*
 * Data holder for a parameter's color, icon and per-locale texts; eft_key and param_key together
 * name its parameter.
 */
package us.renbenix.edit.sdk.core.model;

import java.util.HashMap;
import java.util.Map;

/** 参数显示信息, with one PGLanguageInfo per locale. */
public class PGParamDispInfo {
    public String eft_key;
    public String param_key;
    public String color;
    public String icon;
    public Map<String, PGLanguageInfo> language = new HashMap<String, PGLanguageInfo>();
}

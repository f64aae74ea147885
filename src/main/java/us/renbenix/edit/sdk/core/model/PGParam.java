/*
 * Data holder for one effect parameter; every value, ranges included, stays a string that readers
 * must parse, and eft_key links it to its effect.
 */
package us.renbenix.edit.sdk.core.model;

/** 特效参数: one row of eft_param; values are kept as text. */
public class PGParam {
    public String eft_key;
    public String eft_gpu_cmd;
    public String param_key;
    public String param_type;
    public String def_val;
    public String no_eft_val;
    public String max;
    public String min;
    public String step;
    public String val;
    public PGParamDispInfo param_disp_info;
}

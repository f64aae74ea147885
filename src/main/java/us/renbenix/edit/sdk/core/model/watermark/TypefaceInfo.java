/*
 * Describes one font asset under watermark/font: its path, a display name chosen from the file
 * name, and a Typeface that stays null until loadTypeface reads the asset. The display name is
 * what TypefaceManager.findByName matches against.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 自定义字体（资源包水印）
 */
public class TypefaceInfo {

    private String key;
    private String name;
    private String path;
    private Typeface typeface;

    public TypefaceInfo(String name) {
        path = "watermark/font/" + name;

        // Names must match exactly, including case. Any other file gets its own name behind
        // Unmapped:, as in Unmapped:x.ttf.
        if (name.equals("00_fang_zheng_feng_ya_song.TTF")) {
            this.name = "FZFYSJW--GB1-0";
        } else if (name.equals("02_fang_zheng_qing_ke_ban_yue_song.TTF")) {
            this.name = "FZQKBYSJW--GB1-0";
        } else if (name.equals("04_han_yi_chen_xing_jian.ttf")) {
            this.name = "HYChengXingJ";
        } else if (name.equals("05_han_yi_hei_li_zhi.ttf")) {
            this.name = "HYHeiLiZhiTiJ";
        } else if (name.equals("03_xin_di_xiao_wan_zi.ttf")) {
            this.name = "SentyMARUKO-Elementary";
        } else if (name.equals("01_fangzheng_lanting_xianhei.ttf")) {
            this.name = "FZLTXHK--GBK1-0";
        } else {
            this.name = "Unmapped:" + name;
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void loadTypeface(Context context) {
        // Reads from the current path, so setPath must come before this call to take effect.
        typeface = Typeface.createFromAsset(context.getAssets(), path);
    }

}

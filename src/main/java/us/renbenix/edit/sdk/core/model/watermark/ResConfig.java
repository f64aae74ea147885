/*
 * Process-wide holder that must be set up through init before watermark templates are used; each
 * init call replaces the instance and initialises TypefaceManager again.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.content.Context;

/**
 * 水印资源配置，使用水印模板前须先调用 init
 */
public final class ResConfig {

    private static ResConfig sInstance;

    private ResConfig() {
    }

    /**
     * 初始化，同时加载模板文字所用的字体
     * @param context
     */
    public static void init(Context context) {
        sInstance = new ResConfig();
        TypefaceManager.init(context);
    }

    /**
     * @return ResConfig，init 之前为 null
     */
    public static ResConfig getsInstance() {
        return sInstance;
    }
}

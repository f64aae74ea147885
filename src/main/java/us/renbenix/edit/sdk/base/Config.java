/*
 * Holds the editing module's shared keys, request codes, quality and flag values, and builds the
 * on-disk location where the original photo is copied before editing. Most members are constants.
 * enableHighPerformance and needClearTexture are static and writable, so a change made anywhere in
 * the process is seen by every reader. getEditSdkOrgFilePath is what PGEditSDK uses as its copy
 * target.
 */
package us.renbenix.edit.sdk.base;

import android.content.Context;

import java.io.File;

import us.renbenix.edit.sdk.core.utils.FileUtils;

public class Config {
    /**
     * 特效图路径
     */
    public static final String PHOTO_PATH = "photo_path";
    /**
     * 特效原始图临时文件夹
     */
    public static final String TEMP_FILE_FOLDER = "tmp_file";
    /**
     * 相框页面，特效路径
     */
    public static final String COMPOSITE_JSON = "composite_json";
    /**
     * 相框预览模式
     */
    public static final String ENTER_PHOTO_TYPE = "enter_photo_type";
    /**
     * 相框风格
     */
    public static final String COMPOSITE_KEY = "composite_key";
    /**
     * 相框名字
     */
    public static final String COMPOSITE_NAME = "composite_name";
    /**
     * 美肤跳转请求码
     */
    public static final int BEAUTY_ACTIVITY_REQUEST_CODE = 123456;
    /**
     * 相框改换请求码
     */
    public static final int COMPOISTE_ACTIVITY_CHANGE_RESULT = 1234567;
    /**
     * 特效图路径的key
     */
    public static final String EFFECT_PHOTO_PATH = "effect_photo_path";
    /**
     * 编辑返回类型
     */
    public static final String GROUP_RESULT_TYPE = "group_result_type";
    /**
     * 编辑选择图片且存到本地
     */
    public static final int GROUP_RESULT_TYPE_SAVE = 0;
    /**
     * 相框返回
     */
    public static final int GROUP_RESULT_TYPE_JUMP = 1;
    /**
     * 图片的质量
     */
    public static final int PHOTO_QUALITY = 95;
    /**
     * 是否支持高性能模式
     */
    public static boolean enableHighPerformance = false;
    /**
     * 特效是否已安装的偏好设置key
     */
    public static final String PREF_KEY_IS_EFFECTS_INSTALLED = "pref_key_is_effects_installed";
    /**
     * 是否需要清除纹理
     */
    public static boolean needClearTexture = false;

    /**
     * These are the folder under the app's files directory and the file name inside it, which
     * getEditSdkOrgFilePath joins into one fixed path. Every call yields the same path, so each
     * new copy replaces the last one.
     */
    public static final String EDIT_SDK_FILE_FOLDER = "edit_sdk_files";
    public static final String EDIT_SDK_TMP_ORG_FILE = "edit_sdk_org_file";

    /**
     * 获取原始图片的临时储存路径，并确保所在文件夹存在<br>
     * 规则如下:
     * <p>/data/data/packageName/files/EDIT_SDK_FILE_FOLDER/EDIT_SDK_TMP_ORG_FILE</p>
     *
     * @param ctx 上下文
     * @return 原始图片的临时储存路径
     */
    public static String getEditSdkOrgFilePath(Context ctx) {
        // The trailing separator lets checkFolder receive the folder alone and makes the name
        // appended afterwards land inside it, e.g. a files dir of /f gives /f/edit_sdk_files/ and
        // then /f/edit_sdk_files/edit_sdk_org_file.
        String path = ctx.getFilesDir().getAbsolutePath() + File.separator + EDIT_SDK_FILE_FOLDER + File.separator;
        FileUtils.checkFolder(path);
        path += EDIT_SDK_TMP_ORG_FILE;
        return path;
    }
}

/*
 * Collects the editing module's fixed values: layout and dp sizes, JPEG qualities, animation
 * durations, entry types, and the intent extra keys through which PGEditSDK hands paths to the
 * editor and reads them back.
 */
package us.renbenix.edit.sdk.base;

import android.view.Gravity;

/**
 * 常量类
 */
public class PGEditConstants {
    static final String MAIN_LAYOUT = "pg_sdk_edit_main";// 主布局名字
    static final int LEAST_SHOW_WIDTH = 10;// 底部显示出来的最小宽度
    static final int REPLACE_LEFT_PART_WIDTH = 20;// 切换第一按钮时显示出第二按钮的左边露出部分的宽度
    static final int REPLACE_MARGING_RIGHT = 26;// 切换第一按钮时显示出第二按钮的右边部分的margingRight，dp
    public static final int SCREEN_TOP = 119;// 全屏模式下提示框位置
    static final int PHOTO_MARGIN_LEFT_RIGHT = 10;// 照片左右两边各空10
    static final int PHOTO_MARGIN_TOP_BOTTOM = 14;// 照片上下两边各空14
    static final int BOTTOM_ICON_SIZE = 42;// 底部按钮尺寸（长-dp||宽-dp）
    static final boolean SHOW_LOG = true;// 是否显示日志
    public static final int MAKE_PHOTO_MIN_SIZE = 161;// 特效结果图最小尺寸
    /**
     * Two save qualities exist side by side: this one at full quality, and PHOTO_QUALITY_FOR_SAVE,
     * which PGEditSDK passes when writing the downscaled copy.
     */
    static final int PHOTO_QUALITY = 100;// 保存图片的质量(0-100)
    public static final int PHOTO_QUALITY_FOR_SAVE = 95;// 保存图片的质量(0-100)
    /**
     * BOTTOM and CENTER_HORIZONTAL use separate bits, so adding them gives the same value as
     * OR-ing them.
     */
    static final int SCREEN_BOTTOM = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL;// 全屏模式下提示框位置，中心靠底边
    public static final int TEMP_PHOTO_QUALITY = 100;//临时照片的保存质量
    public static final long EFFECT_ANIMATION_TIME = 250;//对比与还原的动画时间 ms
    public static final long EFFECT_BOTTOM_ANIMATION_TIME = 125;//底部预览图动画时间 ms
    /**
     * Effect strings given to the renderer start with this prefix, as in the Effect=Normal string
     * used by PGEditSDK's scaling step.
     */
    static final String PG_SDK_EFFECT_PREFIX = "Effect=";
    public static final String IS_SHOW_ORG = "is_show_org";//特效页返回传递的key
    public static final String ENTRY_TYPE = "entry_type";//进入BasicActivity的类型

    /**
     * Values stored under ENTRY_TYPE that tell the entry activity how it was opened.
     */
    static final int ENTRY_TYPE_FOR_NORMAL = 0;//普通进入
    public static final int ENTRY_TYPE_FOR_CAMERA360 = 1;//360进入
    public static final int ENTRY_TYPE_FOR_PREVIEW = 2;//预览保存模式进入
    public static final int ENTRY_TYPE_FOR_FACE = 3;//美颜页面进入
    static final int ORG_TEXT_TOP_MARGIN_PHOTO = 5;// 星星文字距离图片的间距dp
    /**
     * Not final, so it can be reassigned at runtime and every later read sees the new value.
     */
    public static String EDIT_FINISH_BROADCAST = "us.renbenix.androidsdk.edit.Finish";// 编辑完毕的广播

    public static final String PHOTO_PATH = "photo_path";
    public static final String ORG_PATH = "org_path";

    /**
     * OUTPUT_FILE carries the caller's destination path into the editor and is read back from the
     * result intent by handleEditResult. INPUT, below, carries the photo the editor opens.
     */
    public static final String OUTPUT_FILE = "output_file";
    public static final String OUTPUT_BITMAP = "output_bitmap";

    public final static String PG_SDK_EDIT_FIRST_MENU = "pg_sdk_edit_first_menu";
    public static final String SHARE_PATH = "share_path";

    public static final String EDIT_CACHE_NAME = "pgEditCache";
    public static final String IS_CAMERA360 = "is_camera360";

    public static final String INDEX = "index";
    public static final String INPUT = "input";
    public static final String PRE_INPUT = "pre_input";
    public static final String EFFECT_KEY = "effect_key";
    public static final String ROTATION = "rotation";
    public static final String OPACITY = "opacity";
    public static final String EFFECT_TYPE_KEY = "effect_type_key";
}

package us.renbenix.edit.sdk.core.resource.db.table;

/**
 * 参数显示信息表
 * eft_param_disp_id INTEGER PRIMARY KEY AUTOINCREMENT, 主键，自增长
 * eft_key TEXT, 滤镜key
 * param_key TEXT, 滤镜某个参数key
 * name TEXT, 名称
 * desc TEXT, 描述
 * lang TEXT, 语言
 * icon TEXT, 图标
 * color TEXT 图标主色调
 */
public class PGEftParamDispInfoTable {

    public static final String TABLE_NAME = "eft_param_disp_info";

    /**
     * Rows are found by eft_key plus param_key, but neither column nor the pair is UNIQUE, so
     * duplicate rows can exist.
     */
    public static final String COLUMN_KEY_EFT_PARAM_DISP_ID = "eft_param_disp_id";

    public static final String COLUMN_KEY_EFT_KEY = "eft_key";

    public static final String COLUMN_KEY_PARAM_KEY = "param_key";

    public static final String COLUMN_KEY_NAME = "name";

    /**
     * desc is also an SQL keyword, so hand-written SQL that uses this column may need to quote it.
     */
    public static final String COLUMN_KEY_DESC = "desc";

    public static final String COLUMN_KEY_LANG = "lang";

    public static final String COLUMN_KEY_ICON = "icon";

    public static final String COLUMN_KEY_COLOR = "color";

    public static final String CREATE_EFT_PARAM_DISP_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(\n" +
            COLUMN_KEY_EFT_PARAM_DISP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            COLUMN_KEY_EFT_KEY + " TEXT,\n" +
            COLUMN_KEY_PARAM_KEY + " TEXT,\n" +
            COLUMN_KEY_NAME + " TEXT,\n" +
            COLUMN_KEY_DESC + " TEXT,\n" +
            COLUMN_KEY_LANG + " TEXT,\n" +
            COLUMN_KEY_ICON + " TEXT,\n" +
            COLUMN_KEY_COLOR + " TEXT\n" +
            ")";

    /**
     * IF EXISTS makes the drop do nothing when the table is absent.
     */
    public static final String DROP_EFT_PARAM_DISP_INFO_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

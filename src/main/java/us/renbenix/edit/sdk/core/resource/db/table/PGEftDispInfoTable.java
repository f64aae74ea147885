package us.renbenix.edit.sdk.core.resource.db.table;

/**
 * 滤镜显示信息表
 * eft_disp_id INTEGER PRIMARY KEY AUTOINCREMENT, 显示信息id (自增长)
 * eft_key TEXT, 滤镜key
 * name TEXT, 名称
 * desc TEXT, 描述
 * lang TEXT, 语言
 * icon TEXT, 封面
 * color TEXT, 主色调
 */
public class PGEftDispInfoTable {

    /**
     * eft_key is not UNIQUE, so one effect may have several display rows, for example one per
     * lang.
     */
    public static final String TABLE_NAME = "eft_disp_info";

    public static final String COLUMN_KEY_EFT_DISP_ID = "eft_disp_id";

    public static final String COLUMN_KEY_EFT_KEY = "eft_key";

    public static final String COLUMN_KEY_NAME = "name";

    public static final String COLUMN_KEY_DESC = "desc";

    public static final String COLUMN_KEY_LANG = "lang";

    public static final String COLUMN_KEY_ICON = "icon";

    public static final String COLUMN_KEY_COLOR = "color";

    /**
     * IF NOT EXISTS leaves an existing table as it is, so column changes only apply after the drop
     * statement has run.
     */
    public static final String CREATE_EFT_DISP_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(\n" +
            COLUMN_KEY_EFT_DISP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            COLUMN_KEY_EFT_KEY + " TEXT,\n" +
            COLUMN_KEY_NAME + " TEXT,\n" +
            COLUMN_KEY_DESC + " TEXT,\n" +
            COLUMN_KEY_LANG + " TEXT,\n" +
            COLUMN_KEY_ICON + " TEXT,\n" +
            COLUMN_KEY_COLOR + " TEXT\n" +
            ")";

    public static final String DROP_EFT_DISP_INFO_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

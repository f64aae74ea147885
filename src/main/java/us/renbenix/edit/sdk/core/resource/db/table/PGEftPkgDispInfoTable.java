package us.renbenix.edit.sdk.core.resource.db.table;

/**
 * 滤镜包显示信息表
 * eft_pkg_disp_id INTEGER PRIMARY KEY AUTOINCREMENT,  滤镜包显示信息id (自增长)
 * eft_pkg_key TEXT UNIQUE, 滤镜包key
 * name TEXT, 名称
 * desc TEXT, 描述
 * lang TEXT, 语言
 * icon TEXT, 封面
 * color TEXT, 主色调
 */
public class PGEftPkgDispInfoTable {

    public static final String TABLE_NAME = "eft_pkg_disp_info";

    public static final String COLUMN_KEY_PKG_DISP_ID = "eft_pkg_disp_id";

    /**
     * UNIQUE allows only one display row per package, so a row with another lang for the same key
     * conflicts unless the insert uses a replace or ignore policy.
     */
    public static final String COLUMN_KEY_PKG_KEY = "eft_pkg_key";

    public static final String COLUMN_KEY_NAME = "name";

    public static final String COLUMN_KEY_DESC = "desc";

    public static final String COLUMN_KEY_LANG = "lang";

    public static final String COLUMN_KEY_ICON = "icon";

    public static final String COLUMN_KEY_COLOR = "color";

    /**
     * SQLite UNIQUE still allows several rows whose key is NULL.
     */
    public static final String CREATE_EFT_PKG_DISP_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(\n" +
            COLUMN_KEY_PKG_DISP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            COLUMN_KEY_PKG_KEY + " TEXT UNIQUE,\n" +
            COLUMN_KEY_NAME + " TEXT,\n" +
            COLUMN_KEY_DESC + " TEXT,\n" +
            COLUMN_KEY_LANG + " TEXT,\n" +
            COLUMN_KEY_ICON + " TEXT,\n" +
            COLUMN_KEY_COLOR + " TEXT\n" +
            ")";

    public static final String DROP_EFT_PKG_DISP_INFO_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

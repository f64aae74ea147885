package us.renbenix.edit.sdk.core.resource.db.table;

/**
 * 滤镜包信息表
 * eft_pkg_id INTEGER PRIMARY KEY AUTOINCREMENT, 系统自增长
 * eft_pkg_key TEXT UNIQUE, 滤镜包key
 * type TEXT, 滤镜包类型
 * pkg_group_key TEXT, 组合滤镜包key
 * guid TEXT, 资源包guid
 * ver_int INTEGER, 版本
 */
public class PGEftPkgTable {

    public static final String TABLE_NAME = "eft_pkg";

    /**
     * AUTOINCREMENT stops ids from being reused after deletes; SQLite records the last id in
     * sqlite_sequence.
     */
    public static final String COLUMN_KEY_PKG_ID = "eft_pkg_id";

    /**
     * Inserting an eft_pkg_key that already exists fails with a constraint error unless a conflict
     * policy is given.
     */
    public static final String COLUMN_KEY_PKG_KEY = "eft_pkg_key";

    public static final String COLUMN_KEY_TYPE = "type";

    public static final String COLUMN_KEY_PKG_GROUP_KEY = "pkg_group_key";

    public static final String COLUMN_KEY_GUID = "guid";

    public static final String COLUMN_KEY_VERSION = "ver_int";

    public static final String CREATE_EFT_PKG_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(\n" +
            COLUMN_KEY_PKG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            COLUMN_KEY_PKG_KEY + " TEXT UNIQUE,\n" +
            COLUMN_KEY_TYPE + " TEXT,\n" +
            COLUMN_KEY_PKG_GROUP_KEY + " TEXT,\n" +
            COLUMN_KEY_GUID + " TEXT,\n" +
            COLUMN_KEY_VERSION + " INTEGER\n" +
            ")";

    public static final String DROP_EFT_PKG_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

/*
 * Holds the table name, column names and create/drop SQL for the SQLite table that links a filter
 * key to a texture package directory and an integer rule.
 */
package us.renbenix.edit.sdk.core.resource.db.table;

/**
 * 贴图包信息表
 * eft_texture_pkg_id INTEGER PRIMARY KEY AUTOINCREMENT, 主键，自增长
 * eft_key TEXT, 滤镜key
 * dir TEXT, 贴图包路径
 * rule INTEGER 贴图规则
 */
public class PGEftTexturePkgTable {

    public static final String TABLE_NAME = "eft_texture_pkg";

    public static final String COLUMN_KEY_EFT_TEXTURE_PKG_ID = "eft_texture_pkg_id";

    /**
     * No UNIQUE constraint here, so one filter key can have several rows.
     */
    public static final String COLUMN_KEY_EFT_KEY = "eft_key";

    public static final String COLUMN_KEY_DIR = "dir";

    public static final String COLUMN_KEY_RULE = "rule";

    /**
     * IF NOT EXISTS makes this a no-op on an existing table, so a changed column list only takes
     * effect after the drop statement runs.
     */
    public static final String CREATE_EFT_TEXTURE_PKG_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(\n" +
            COLUMN_KEY_EFT_TEXTURE_PKG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            COLUMN_KEY_EFT_KEY + " TEXT,\n" +
            COLUMN_KEY_DIR + " TEXT,\n" +
            COLUMN_KEY_RULE + " INTEGER\n" +
            ")";

    public static final String DROP_EFT_TEXTURE_PKG_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

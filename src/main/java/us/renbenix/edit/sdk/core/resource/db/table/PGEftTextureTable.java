/*
 * Holds the table name, column names and create/drop SQL for the SQLite table listing textures,
 * each tied to a package directory string and an integer index.
 */
package us.renbenix.edit.sdk.core.resource.db.table;

/**
 * 贴图列表
 * eft_texture_id INTEGER PRIMARY KEY AUTOINCREMENT,  主键，自增长
 * eft_texture_pkg_dir TEXT, 滤镜贴图包dir
 * texture_index INTEGER, 贴图下标
 * name TEXT, 贴图名字
 * type INTEGER 贴图类型
 */
public class PGEftTextureTable {

    public static final String TABLE_NAME = "eft_texture";

    /**
     * Declared before the id constant, but the create SQL puts the id column first, so the table's
     * column order follows the SQL.
     */
    public static final String COLUMN_KEY_EFT_TEXTURE_PKG_DIR = "eft_texture_pkg_dir";

    public static final String COLUMN_KEY_EFT_TEXTURE_ID = "eft_texture_id";

    /**
     * INDEX is a reserved SQL keyword, so a bare column named index would need quoting in every
     * statement.
     */
    public static final String COLUMN_KEY_INDEX = "texture_index";

    public static final String COLUMN_KEY_NAME = "name";

    public static final String COLUMN_KEY_TYPE = "type";

    /**
     * No constraint covers directory plus index, so duplicate textures for one directory are not
     * rejected.
     */
    public static final String CREATE_EFT_TEXTURE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(\n" +
            COLUMN_KEY_EFT_TEXTURE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            COLUMN_KEY_EFT_TEXTURE_PKG_DIR + " TEXT,\n" +
            COLUMN_KEY_INDEX + " INTEGER,\n" +
            COLUMN_KEY_NAME + " TEXT,\n" +
            COLUMN_KEY_TYPE + " INTEGER\n" +
            ")";

    public static final String DROP_EFT_TEXTURE_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

package us.renbenix.edit.sdk.core.resource.db.table;

/**
 * 所有的滤镜表(包括组合滤镜)
 * eft_id INTEGER PRIMARY KEY AUTOINCREMENT, 滤镜表id (自增长)
 * eft_key TEXT UNIQUE, 滤镜key
 * eft_pkg_key TEXT, 所属滤镜包key
 * preview_cmd TEXT, 预览指令key
 * gpu_cmd TEXT, gpu指令key
 * cpu_cmd TEXT, cpu指令key
 * live_preview INTEGER, 是否支持实时预览
 * time_int INTEGER, 时间戳
 */
public class PGEftTable {

    public static final String TABLE_NAME = "eft";

    public static final String COLUMN_KEY_EFT_ID = "eft_id";

    public static final String COLUMN_KEY_EFT_KEY = "eft_key";

    /**
     * Links to eft_pkg_key in PGEftPkgTable by value only; there is no foreign key, so deleting a
     * package leaves its effect rows behind.
     */
    public static final String COLUMN_KEY_PKG_KEY = "eft_pkg_key";

    public static final String COLUMN_KEY_PREVIEW_CMD = "preview_cmd";

    public static final String COLUMN_KEY_GPU_CMD = "gpu_cmd";

    public static final String COLUMN_KEY_CPU_CMD = "cpu_cmd";

    /**
     * SQLite has no boolean type, so this flag is stored as an integer.
     */
    public static final String COLUMN_KEY_LIVE_PREVIEW = "live_preview";

    public static final String COLUMN_KEY_TIME_INT = "time_int";

    /**
     * eft_key is UNIQUE across all packages, so the same effect key cannot belong to two packages.
     */
    public static final String CREATE_EFT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(\n" +
            COLUMN_KEY_EFT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            COLUMN_KEY_EFT_KEY + " TEXT UNIQUE,\n" +
            COLUMN_KEY_PKG_KEY + " TEXT,\n" +
            COLUMN_KEY_PREVIEW_CMD + " TEXT,\n" +
            COLUMN_KEY_GPU_CMD + " TEXT,\n" +
            COLUMN_KEY_CPU_CMD + " TEXT,\n" +
            COLUMN_KEY_LIVE_PREVIEW + " INTEGER,\n" +
            COLUMN_KEY_TIME_INT + " INTEGER\n" +
            ")";

    public static final String DROP_EFT_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

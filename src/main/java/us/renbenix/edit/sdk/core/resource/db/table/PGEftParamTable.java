package us.renbenix.edit.sdk.core.resource.db.table;

/**
 * 滤镜参数表
 * eft_param_id INTEGER PRIMARY KEY AUTOINCREMENT, 滤镜参数id (自增长)
 * eft_key TEXT, 滤镜key
 * eft_gpu_cmd TEXT, 滤镜gpu指令key
 * param_key TEXT, 滤镜参数key
 * param_type TEXT, 滤镜参数类型
 * def_val INTEGER, 滤镜参数默认值
 * no_eft_val INTEGER, 滤镜中性值
 * max INTEGER, 滤镜最大值
 * min INTEGER, 滤镜最小值
 * step INTEGER, 滤镜阶梯值
 * val INTEGER, 滤镜实际传递值
 */
public class PGEftParamTable {

    public static final String TABLE_NAME = "eft_param";

    public static final String COLUMN_KEY_EFT_PARAM_ID = "eft_param_id";

    public static final String COLUMN_KEY_EFT_KEY = "eft_key";

    public static final String COLUMN_KEY_EFT_GPU_CMD_KEY = "eft_gpu_cmd";

    /**
     * No constraint makes eft_key plus param_key unique, so the same parameter can be stored
     * twice.
     */
    public static final String COLUMN_KEY_PARAM_KEY = "param_key";

    public static final String COLUMN_KEY_PARAM_TYPE = "param_type";

    /**
     * These values are declared INTEGER, but SQLite keeps fractional numbers as REAL under INTEGER
     * affinity: 0.5 stays 0.5, while 2.0 is stored as 2.
     */
    public static final String COLUMN_KEY_DEF_VAL = "def_val";

    public static final String COLUMN_KEY_NO_EFT_VAL = "no_eft_val";

    /**
     * The schema does not enforce min <= def_val <= max, nor that step fits the range.
     */
    public static final String COLUMN_KEY_MAX = "max";

    public static final String COLUMN_KEY_MIN = "min";

    public static final String COLUMN_KEY_STEP = "step";

    public static final String COLUMN_KEY_VAL = "val";

    public static final String CREATE_EFT_PARAM_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(\n" +
            COLUMN_KEY_EFT_PARAM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            COLUMN_KEY_EFT_KEY + " TEXT,\n" +
            COLUMN_KEY_EFT_GPU_CMD_KEY + " TEXT,\n" +
            COLUMN_KEY_PARAM_KEY + " TEXT,\n" +
            COLUMN_KEY_PARAM_TYPE + " TEXT,\n" +
            COLUMN_KEY_DEF_VAL + " INTEGER,\n" +
            COLUMN_KEY_NO_EFT_VAL + " INTEGER,\n" +
            COLUMN_KEY_MAX + " INTEGER,\n" +
            COLUMN_KEY_MIN + " INTEGER,\n" +
            COLUMN_KEY_STEP + " INTEGER,\n" +
            COLUMN_KEY_VAL + " INTEGER\n" +
            ")";

    public static final String DROP_EFT_PARAM_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}

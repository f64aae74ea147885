package us.renbenix.edit.sdk.core.resource.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** 特效数据库持有类 管理数据库的打开与关闭 */
public class PGEftDbHolder {
	
	/**
	 * One holder per process, so every installer shares the same helper and open database.
	 */
	private final static PGEftDbHolder DB_HOLDER = new PGEftDbHolder();
	public static PGEftDbHolder instance() {
		return DB_HOLDER;
	}
	
	private PGEftDbHelper mDbHelper;
	private SQLiteDatabase mDb;
	
	private PGEftDbHolder(){}
	
	/** 
	 * 获取写数据库
	 * @param context 上下文
	 * @return 写数据库
	 */
	public SQLiteDatabase getWritableDatabase(Context context) {
		if (null == mDbHelper) {
			// The context from the first call is kept until close(). The database file is opened
			// at schema version 2.
			mDbHelper = new PGEftDbHelper(
					context, "pg_effect.db", null, 2);
		}
		
		// Reopens when a caller closed the shared database directly, as the installers do after
		// their own transactions.
		if (null == mDb || false == mDb.isOpen()) {
			mDb = mDbHelper.getWritableDatabase();
		}
		
		return mDb;
	}
	
	/** 关闭数据库 */
	public void close() {
		if (null != mDb) {
			if (mDb.isOpen()) {
				mDb.close();
			}
		}
		mDb = null;
		
		if (null != mDbHelper) {
			mDbHelper.close();
		}
		mDbHelper = null;
	}
}

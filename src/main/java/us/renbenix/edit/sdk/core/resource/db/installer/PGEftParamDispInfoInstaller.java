package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Set;

import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/**
 * Stores parameter display info in eft_param_disp_info, one row per language, keyed by eft_key,
 * param_key and lang.
 */
public class PGEftParamDispInfoInstaller implements IPGEftInstaller {

	private Context mContext;
	public PGEftParamDispInfoInstaller(Context context) {
		mContext = context;
	}

	public void install(PGParamDispInfo info) {
		if (null == mContext) {
			return;
		}
		
		String key = null;
		// 显示信息安装
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
		// Joins an open outer transaction. Only the call that began it commits and closes the
		// shared database.
		boolean inTransaction = db.inTransaction();
		if (false == inTransaction) {
			db.beginTransaction();
		}
		try {
		
			// 安装 eft_param_disp_info
			ContentValues values = new ContentValues();
			// PGEftParamInstaller.install copies the parameter's eft_key into info before calling
			// this.
			values.put("eft_key", 			info.eft_key);
			values.put("param_key", 		info.param_key);
			values.put("color", 		info.color);
			values.put("icon", 		info.icon);
		
			// 按语言码安装 一套信息对应 N 种语言
			Set<String> langKeys = info.language.keySet();
			for (Iterator<String> it = langKeys.iterator(); it.hasNext();) {
				key = it.next();
				// Language rows share the same values object, so name, desc and lang are overwritten
				// on each pass.
				PGLanguageInfo langInfo = info.language.get(key);			
				values.put("name", 			langInfo.name);
				values.put("desc", 			langInfo.desc);
				values.put("lang", 			langInfo.locale);
				// A failed insert returns -1 instead of throwing, and the loop continues.
				db.insert("eft_param_disp_info", null, values);
			}
		
			if (false == inTransaction) {
				db.setTransactionSuccessful();
			}
		} finally {
			if (false == inTransaction) {
				db.endTransaction();
				db.close();
			}
		}
	}

	
	/**
	 * Returns without writing if eft_key or param_key is null. Otherwise writes only non-null
	 * fields, and skips languages without a locale.
	 */
	public void update(PGParamDispInfo info) {
		if (null == mContext) {
			return;
		}
		
		if (null == info.eft_key) {
			return;
		}
		
		if (null == info.param_key) {
			return;
		}
		
		String key = null;
		// 显示信息更新
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
		boolean inTransaction = db.inTransaction();
		if (false == inTransaction) {
			db.beginTransaction();
		}
		try {
		
			// 更新 eft_param_disp_info
			ContentValues values = new ContentValues();
			if (null != info.color) {
				values.put("color", 		info.color);
			}
			if (null != info.icon) {
				values.put("icon", 		info.icon);
			}
		
			// 按语言码更新 一套信息对应 N 种语言
			Set<String> langKeys = info.language.keySet();
			for (Iterator<String> it = langKeys.iterator(); it.hasNext();) {
				key = it.next();
				PGLanguageInfo langInfo = info.language.get(key);
				if (null == langInfo.locale) {
					continue;
				}
			
				// Name and desc of an earlier language must not reach this language's row.
				values.remove("name");
				values.remove("desc");
				if (null != langInfo.name) {
					values.put("name", 			langInfo.name);
				}
				if (null != langInfo.desc) {
					values.put("desc", 			langInfo.desc);
				}
				// Nothing to write for this language; update throws on empty values.
				if (0 == values.size()) {
					continue;
				}
			
				String where = "eft_key = ? AND param_key = ? AND lang = ?";
				String[] args = new String[] {info.eft_key, info.param_key, langInfo.locale};
				// Rows that do not match are not created.
				db.update("eft_param_disp_info", values, where, args);
			}
		
			if (false == inTransaction) {
				db.setTransactionSuccessful();
			}
		} finally {
			if (false == inTransaction) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Does nothing; no rows are removed.
	 */
	public void unInstall(PGParamDispInfo infos) {

	}

	@Override
	public void unInstallAll() {
		if (null == mContext) {
			return;
		}
		
		// 删除安装
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
		boolean inTransaction = db.inTransaction();
		if (false == inTransaction) {
			db.beginTransaction();
		}
		
		// Removes every row in the table.
		db.delete("eft_param_disp_info", null, null);
		
		if (false == inTransaction) {
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	@Override
	public void unInstall(Object infos) {
		unInstall((PGParamDispInfo) infos);
	}

	@Override
	public void update(Object infos) {
		update((PGParamDispInfo) infos);
	}

	@Override
	public void install(Object model) {
		install((PGParamDispInfo) model);
	}
}

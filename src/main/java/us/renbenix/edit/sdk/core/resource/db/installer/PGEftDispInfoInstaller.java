package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Set;

import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/**
 * Stores an effect's display info in eft_disp_info, one row per language entry.
 */
public class PGEftDispInfoInstaller implements IPGEftInstaller {

	private Context mContext;
	public PGEftDispInfoInstaller(Context context) {
		mContext = context;
	}

	public void install(PGEftDispInfo info) {
		if (null == mContext) {
			return;
		}
		
		String key = null;
		// 显示信息安装
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
		// Joins an outer transaction if one is open. Only the call that began it commits and
		// closes, so PGEftInstaller can nest this call.
		boolean inTransaction = db.inTransaction();
		if (false == inTransaction) {
			db.beginTransaction();
		}
		try {
		
			// 安装 eft_disp_info
			ContentValues values = new ContentValues();
			// One values object is reused: eft_key, color and icon are shared by all language rows,
			// and name, desc and lang are overwritten each pass.
			values.put("eft_key", 			info.eft_key);
			values.put("color", 		info.color);
			values.put("icon", 		info.icon);
		
			// 按语言码安装 一套信息对应 N 种语言
			Set<String> langKeys = info.language.keySet();
			for (Iterator<String> it = langKeys.iterator(); it.hasNext();) {
				key = it.next();
			
				PGLanguageInfo langInfo = info.language.get(key);
				values.put("name", 			langInfo.name);
				values.put("desc", 			langInfo.desc);
				values.put("lang", 			langInfo.locale);
				// insert never replaces a row. On a constraint failure it returns -1 instead of
				// throwing.
				db.insert("eft_disp_info", null, values);
			}
		
			if (false == inTransaction) {
				db.setTransactionSuccessful();
			}
		} finally {
			if (false == inTransaction) {
				db.endTransaction();
				// Closes the holder's shared database; the next getWritableDatabase call reopens it.
				db.close();
			}
		}
	}

	
	/**
	 * Writes only non-null fields to rows matched by eft_key and locale. Languages without a
	 * locale are skipped.
	 */
	public void update(PGEftDispInfo info) {
		if (null == mContext) {
			return;
		}
		
		if (null == info.eft_key) {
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
		
			// 更新 eft_disp_info
			ContentValues values = new ContentValues();
			if (null != info.color) {
				values.put("color",	info.color);
			}
			if (null != info.icon) {
				values.put("icon", 	info.icon);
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
					values.put("name", 		langInfo.name);
				}
				if (null != langInfo.desc) {
					values.put("desc", 		langInfo.desc);
				}
				// Nothing to write for this language; update throws on empty values.
				if (0 == values.size()) {
					continue;
				}
			
				String where = "eft_key = ? AND lang = ?";
				String[] args = new String[] {info.eft_key, langInfo.locale};
				// A missing row is not created; update changes zero rows.
				db.update("eft_disp_info", values, where, args);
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
	public void unInstall(PGEftDispInfo info) {}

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
		
		// Removes every row in the table, not only this effect's rows.
		db.delete("eft_disp_info", null, null);
		
		if (false == inTransaction) {
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	@Override
	public void unInstall(Object infos) {
		unInstall((PGEftDispInfo) infos);
	}

	@Override
	public void update(Object infos) {
		update((PGEftDispInfo) infos);
	}

	@Override
	public void install(Object model) {
		install((PGEftDispInfo) model);
	}
}

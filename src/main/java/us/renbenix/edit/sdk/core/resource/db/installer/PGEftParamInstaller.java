package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/**
 * Stores effect parameters in eft_param, together with each parameter's display info.
 */
public class PGEftParamInstaller implements IPGEftInstaller {
	
	private Context mContext;
	public PGEftParamInstaller(Context context) {
		mContext = context;
	}

	public void install(Map<String, PGParam> infos) {
		if (null == mContext) {
			return;
		}
		
		String key = null;		
		// 参数安装
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
		boolean inTransaction = db.inTransaction();
		if (false == inTransaction) {
			db.beginTransaction();
		}
		try {
		
			// 显示信息安装
			PGEftParamDispInfoInstaller eftParamDispInfoInstaller = 
					new PGEftParamDispInfoInstaller(mContext);
		
			// 按参数键安装
			Set<String> eftParamKeys = infos.keySet();
			for (Iterator<String> it = eftParamKeys.iterator(); it.hasNext();) {
				// The map key only drives iteration. Rows use info.param_key, and nothing checks that
				// it equals the map key.
				PGParam info = infos.get(key = it.next());
				ContentValues values = new ContentValues();
				values.put("eft_key", 			info.eft_key);
				values.put("eft_gpu_cmd", 	info.eft_gpu_cmd);
				values.put("param_key", 		info.param_key);
				values.put("param_type", 		info.param_type);
				values.put("def_val", info.def_val);
				values.put("no_eft_val", info.no_eft_val);			
				values.put("max", 		info.max);
				values.put("min", 		info.min);
				values.put("step", 		info.step);
				values.put("val", 	info.val);
				// insert never replaces a row. A duplicate returns -1 instead of throwing.
				db.insert("eft_param", null, values);
			
				// 若该参数显示信息存在 则安装之
				if (null != info.param_disp_info) {
					// Display info gets the parameter's eft_key here so that its rows match the
					// parameter.
					info.param_disp_info.eft_key = info.eft_key;
					eftParamDispInfoInstaller.install(info.param_disp_info);
				}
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
	 * Skips parameters without eft_key or param_key. Only non-null fields are written, to the row
	 * matched by both keys.
	 */
	public void update(Map<String, PGParam> infos) {
		if (null == mContext) {
			return;
		}
		
		String key = null;		
		// 参数更新
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
		boolean inTransaction = db.inTransaction();
		if (false == inTransaction) {
			db.beginTransaction();
		}
		try {
		
			// 显示信息更新
			PGEftParamDispInfoInstaller eftParamDispInfoInstaller = 
					new PGEftParamDispInfoInstaller(mContext);
		
			// 按参数键更新
			Set<String> eftParamKeys = infos.keySet();
			for (Iterator<String> it = eftParamKeys.iterator(); it.hasNext();) {
				PGParam info = infos.get(key = it.next());
				if (null == info.eft_key) {
					continue;
				}
			
				if (null == info.param_key) {
					continue;
				}
			
				ContentValues values = new ContentValues();
				if (null != info.param_type) {
					values.put("param_type", 		info.param_type);
				}
				if (null != info.eft_gpu_cmd) {
					values.put("eft_gpu_cmd", 	info.eft_gpu_cmd);				
				}
				if (null != info.def_val) {
					values.put("def_val", info.def_val);
				}
				if (null != info.no_eft_val) {
					values.put("no_eft_val", info.no_eft_val);			
				}
				if (null != info.max) {
					values.put("max", 		info.max);
				}
				if (null != info.min) {
					values.put("min", 		info.min);
				}
				if (null != info.step) {
					values.put("step", 		info.step);				
				}
				if (null != info.val) {
					values.put("val", 	info.val);
				}
			
				String where = "eft_key = ? AND param_key = ?";
				String[] args = new String[] {info.eft_key, info.param_key};
				// Only the keys were given; update throws on empty values.
				if (0 != values.size()) {
					db.update("eft_param", values, where, args);
				}
			
				// 若该参数显示信息存在 则更新之
				if (null != info.param_disp_info) {
					// As in install, display info gets the parameter's eft_key to match its rows.
					info.param_disp_info.eft_key = info.eft_key;
					eftParamDispInfoInstaller.update(info.param_disp_info);
				}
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

	public void unInstall(Map<String, PGParam> infos) {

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
		
		// Clears eft_param and then eft_param_disp_info in the same transaction.
		db.delete("eft_param", null, null);
		// 参数显示信息卸载
		new PGEftParamDispInfoInstaller(mContext).unInstallAll();

		if (false == inTransaction) {
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	@Override
	public void unInstall(Object infos) {
		unInstall((Map) infos);
	}

	@Override
	public void update(Object infos) {
		update((Map) infos);
	}

	@Override
	public void install(Object model) {
		// Raw cast. Values must be PGParam, or the loop fails with ClassCastException.
		install((Map) model);
	}
}

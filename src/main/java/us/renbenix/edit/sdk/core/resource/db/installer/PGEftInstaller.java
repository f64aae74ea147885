package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/**
 * Writes effects to eft and, inside the same transaction, their display info, parameters and
 * texture packages.
 */
public class PGEftInstaller implements IPGEftInstaller {
	
	private Context mContext;
	public PGEftInstaller(Context context) {
		mContext = context;
	}

	public void install(List<PGEft> infos) {
		if (null == mContext) {
			return;
		}
		
		// 特效安装
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
		// Nested installers see this transaction as open and leave the commit and close to this
		// call.
		boolean inTransaction = db.inTransaction();
		if (false == inTransaction) {
			db.beginTransaction();
		}
		try {
		
			PGEftParamInstaller eftParamInstaller = new PGEftParamInstaller(mContext);
			PGEftTexturePkgInstaller texturePkgInstaller = new PGEftTexturePkgInstaller(mContext);
			PGEftDispInfoInstaller eftDispInfoInstaller = new PGEftDispInfoInstaller(mContext);
		
			PGEft info = null;
			for (Iterator<PGEft> it = infos.iterator(); it.hasNext();) {
				info = it.next();
				ContentValues values = new ContentValues();
				values.put("eft_key", 		info.eft_key);
				values.put("eft_pkg_key", 	info.eft_pkg_key);
				values.put("gpu_cmd", 	info.gpu_cmd);
				values.put("cpu_cmd", 	info.cpu_cmd);
				values.put("preview_cmd", 	info.preview_cmd);
				values.put("live_preview", 	info.live_preview);
				values.put("time_int", 	info.time_int);
				// CONFLICT_IGNORE keeps an existing eft row unchanged. The child installers below
				// still run for it.
				db.insertWithOnConflict("eft", null, values, SQLiteDatabase.CONFLICT_IGNORE);
			
				// 显示信息安装
				if (null != info.eft_disp_info) {
					eftDispInfoInstaller.install(info.eft_disp_info);
				}
			
				// 参数安装
				if (null != info.eft_param_map) {
					eftParamInstaller.install(info.eft_param_map);
				}
			
				// 贴图包安装
				if (null != info.texture_pkg) {
					texturePkgInstaller.install(info.texture_pkg);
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
	 * Only set fields are written. Integer.MAX_VALUE marks live_preview and time_int as unset, as
	 * null does for the other fields.
	 */
	public void update(List<PGEft> infos) {
		if (null == mContext) {
			return;
		}
		
		// 特效更新
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
		boolean inTransaction = db.inTransaction();
		if (false == inTransaction) {
			db.beginTransaction();
		}
		try {
		
			PGEftParamInstaller eftParamInstaller = new PGEftParamInstaller(mContext);
			PGEftTexturePkgInstaller texturePkgInstaller = new PGEftTexturePkgInstaller(mContext);
			PGEftDispInfoInstaller eftDispInfoInstaller = new PGEftDispInfoInstaller(mContext);
		
			PGEft info = null;
			for (Iterator<PGEft> it = infos.iterator(); it.hasNext();) {
				info = it.next();
				// eft_key 为空 则认为该特效是不合法的 跳过
				if (null == info.eft_key) {
					continue;
				}
			
				ContentValues values = new ContentValues();
				if (null != info.eft_pkg_key) {
					values.put("eft_pkg_key", 	info.eft_pkg_key);
				}
				if (null != info.gpu_cmd) {
					values.put("gpu_cmd", 	info.gpu_cmd);
				}
				if (null != info.cpu_cmd) {
					values.put("cpu_cmd", 	info.cpu_cmd);
				}
				if (null != info.preview_cmd) {
					values.put("preview_cmd", 	info.preview_cmd);				
				}
				if (Integer.MAX_VALUE != info.live_preview) {
					values.put("live_preview", info.live_preview);									
				}
				if (Integer.MAX_VALUE != info.time_int) {
					values.put("time_int", info.time_int);
				}
			
				String where = "eft_key = ?";
				String[] args = new String[] {info.eft_key};
				// When no row has this eft_key, nothing changes here. Only a key gives empty values,
				// on which update throws.
				if (0 != values.size()) {
					db.update("eft", values, where, args);
				}
			
				// 显示信息更新
				if (null != info.eft_disp_info) {
					eftDispInfoInstaller.update(info.eft_disp_info);
				}
			
				// 参数更新
				if (null != info.eft_param_map) {
					eftParamInstaller.update(info.eft_param_map);
				}
			
				// 贴图包更新
				if (null != info.texture_pkg) {
					texturePkgInstaller.update(info.texture_pkg);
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
	 * Does nothing; no rows are removed.
	 */
	public void unInstall(List<PGEft> infos) {}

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
		
		// The eft table and all child tables are cleared in one transaction. The child
		// uninstallers join it.
		db.delete("eft", null, null);
		// 参数卸载
		new PGEftParamInstaller(mContext).unInstallAll();
		// 贴图包卸载
		new PGEftTexturePkgInstaller(mContext).unInstallAll();
		// 显示信息卸载
		new PGEftDispInfoInstaller(mContext).unInstallAll();
		
		
		if (false == inTransaction) {
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	@Override
	public void unInstall(Object infos) {
		unInstall((List) infos);
	}

	@Override
	public void update(Object infos) {
		update((List) infos);
	}

	@Override
	public void install(Object model) {
		// Raw cast. Every element must be a PGEft, or iteration fails with ClassCastException.
		install((List) model);
	}
}

/*
 * Loads whole effects: for each matching eft row it asks PGEftDispInfoLoader, PGEftParamLoader and
 * PGEftTexturePkgLoader for the parts keyed by eft_key, all within one transaction. Nested loaders
 * that find a transaction open leave it to this method to commit and close.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftLoader implements IPGEftLoader{

    private Context mContext;

    public PGEftLoader(Context context){
        mContext = context;
    }

    /** Matching effects, each with its display info, its params keyed by param_key and its texture package. */
    @Override
    public List loadList(ContentValues condition) {
        if(mContext == null){
            return null;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean isTransationInProcess = db.inTransaction();
        if(!isTransationInProcess)
            db.beginTransaction();

        // The part loaders are made once and reused for every row.
        PGEftDispInfoLoader dispInfoLoader = new PGEftDispInfoLoader(mContext);
        PGEftParamLoader paramLoader = new PGEftParamLoader(mContext);
        PGEftTexturePkgLoader texturePkgLoader = new PGEftTexturePkgLoader(mContext);
        List<PGEft> results = new ArrayList<PGEft>();
        Cursor cursor = PGEftLoaderUtils.query(db, "eft", condition);
        // Starting before the first row, moveToNext also reads the first one; no match gives an
        // empty list.
        while(cursor.moveToNext()){
            PGEft eft = new PGEft();
            eft.eft_key = cursor.getString(cursor.getColumnIndex("eft_key"));
            eft.eft_pkg_key = cursor.getString(cursor.getColumnIndex("eft_pkg_key"));
            eft.gpu_cmd = cursor.getString(cursor.getColumnIndex("gpu_cmd"));
            eft.cpu_cmd = cursor.getString(cursor.getColumnIndex("cpu_cmd"));
            eft.preview_cmd = cursor.getString(cursor.getColumnIndex("preview_cmd"));
            eft.live_preview = cursor.getInt(cursor.getColumnIndex("live_preview"));
            eft.time_int = cursor.getInt(cursor.getColumnIndex("time_int"));

            // Parts are matched by eft_key alone, not by package.
            ContentValues key = new ContentValues();
            key.put("eft_key", eft.eft_key);
            eft.eft_disp_info = dispInfoLoader.load(key);
            for(Object param : paramLoader.loadList(key)){
                // A repeated param_key replaces the earlier param but keeps its place in the
                // LinkedHashMap.
                eft.eft_param_map.put(((PGParam) param).param_key, (PGParam) param);
            }
            eft.texture_pkg = texturePkgLoader.load(key);
            results.add(eft);
        }
        cursor.close();

        // Only a transaction begun here is committed and the database closed, so a caller's open
        // transaction is left alone.
        if(!isTransationInProcess){
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return results;
    }

    @Override
    public PGEft load(ContentValues condition) {
        return null;
    }
}

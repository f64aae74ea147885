/*
 * Loads effect packages from the eft_pkg table as PGEftPkg objects, each with its display info
 * attached. loadList builds an AND-joined equality where clause from the condition and reads each
 * row's key, type, group key, guid and integer version. It then calls PGEftPkgDispInfoLoader.load
 * with that row's eft_pkg_key. The database is committed and closed at the end only when this
 * method began the transaction itself. load always returns null.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftPkgLoader implements IPGEftLoader{

    private Context mContext;

    public PGEftPkgLoader(Context context){
        mContext = context;
    }

    @Override
    public List loadList(ContentValues condition) {
        if(mContext == null){
            // A missing context gives null, while a query with no matches gives an empty list.
            return null;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        // Checked before beginning so that an outer caller's transaction is neither committed nor
        // closed here.
        boolean isTransationInProcess = db.inTransaction();
        if(!isTransationInProcess)
            db.beginTransaction();

        StringBuilder whereString = new StringBuilder();
        String[] values = new String[condition.size()];
        int index = 0;
        // For condition {type=x} this produces "type = ?" with values [x]; with several keys, each
        // pair is joined by AND.
        for (Map.Entry<String, Object> entry : condition.valueSet()) {
            whereString.append(entry.getKey());
            whereString.append(" = ?");
            values[index] = String.valueOf(entry.getValue());
            ++index;
            if (index < condition.keySet().size()) whereString.append(" AND ");
        }

        PGEftPkgDispInfoLoader pkgDispInfoLoader = new PGEftPkgDispInfoLoader(mContext);
        List<PGEftPkg> results = new ArrayList<PGEftPkg>();
        Cursor cursor = db.query("eft_pkg",null,whereString.toString(),values,null,null,null);
        if(cursor != null){
            int rowNum = cursor.getCount();
            if(rowNum > 0){
                cursor.moveToFirst();
                do{
                    PGEftPkg pkg = new PGEftPkg();
                    pkg.eft_pkg_key = cursor.getString(cursor.getColumnIndex("eft_pkg_key"));
                    pkg.type = cursor.getString(cursor.getColumnIndex("type"));
                    pkg.pkg_group_key = cursor.getString(cursor.getColumnIndex("pkg_group_key"));
                    pkg.guid = cursor.getString(cursor.getColumnIndex("guid"));
                    // ver_int is the only column read as an int; the rest are read as strings.
                    pkg.ver_int = cursor.getInt(cursor.getColumnIndex("ver_int"));
                    ContentValues key = new ContentValues();
                    key.put("eft_pkg_key",pkg.eft_pkg_key);
                    // Null when the display table has no row for this eft_pkg_key.
                    pkg.eft_pkg_disp_info = pkgDispInfoLoader.load(key);

                    results.add(pkg);
                }while (cursor.moveToNext());
            }
        }

        if(cursor != null) cursor.close();
        if(!isTransationInProcess) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return results;
    }

    @Override
    public PGEftPkg load(ContentValues condition) {
        return null;
    }
}

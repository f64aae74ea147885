/*
 * Reads effect parameter rows from the eft_param table into PGParam objects and attaches each
 * one's display info. loadList turns the condition into an AND-joined equality where clause with
 * bound arguments and runs the query. For each row it calls PGEftParamDispInfoLoader.load with
 * that row's eft_key and param_key. It begins a transaction only when none is active on the
 * connection, and only then commits and closes the database, so a caller's own transaction and
 * connection are left alone. load always returns null.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftParamLoader implements IPGEftLoader{

    private Context mContext;

    public PGEftParamLoader(Context context){
        mContext = context;
    }

    @Override
    public List loadList(ContentValues condition) {
        // Without a context no database can be opened, so null is returned rather than an empty
        // list.
        if(mContext == null){
            return null;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        // Remembered so that the commit and close at the end happen only for a transaction begun
        // here.
        boolean isTransationInProcess = db.inTransaction();
        if(!isTransationInProcess)
            db.beginTransaction();
        StringBuilder whereString = new StringBuilder();
        String[] values = new String[condition.size()];
        int index = 0;
        // For condition {eft_key=a, param_key=b} this builds "eft_key = ? AND param_key = ?" with
        // values [a, b], in the map's iteration order; an empty condition leaves the where string
        // empty, so every row matches.
        for (Map.Entry<String, Object> entry : condition.valueSet()) {
            whereString.append(entry.getKey());
            whereString.append(" = ?");
            values[index] = String.valueOf(entry.getValue());
            ++index;
            if (index < condition.keySet().size()) whereString.append(" AND ");
        }
        PGEftParamDispInfoLoader dispInfoLoader = new PGEftParamDispInfoLoader(mContext);
        List<PGParam> resultList = new ArrayList<PGParam>();

        Cursor cursor = db.query("eft_param",null,whereString.toString(),values,null,null,null);
        if(cursor != null){
            int rowNum = cursor.getCount();
            // With no rows the list stays empty rather than null.
            if(rowNum > 0) {
                cursor.moveToFirst();
                do {
                    PGParam item = new PGParam();
                    item.param_key = cursor.getString(cursor.getColumnIndex("param_key"));
                    item.eft_gpu_cmd = cursor.getString(cursor.getColumnIndex("eft_gpu_cmd"));
                    item.eft_key = cursor.getString(cursor.getColumnIndex("eft_key"));
                    item.def_val = cursor.getString(cursor.getColumnIndex("def_val"));
                    item.max = cursor.getString(cursor.getColumnIndex("max"));
                    item.min = cursor.getString(cursor.getColumnIndex("min"));
                    item.val = cursor.getString(cursor.getColumnIndex("val"));
                    item.no_eft_val = cursor.getString(cursor.getColumnIndex("no_eft_val"));
                    item.param_type = cursor.getString(cursor.getColumnIndex("param_type"));
                    item.step = cursor.getString(cursor.getColumnIndex("step"));

                    //eft_gpu_cmd为空时使用eft_key
                    if(item.eft_gpu_cmd == null || "".equals(item.eft_gpu_cmd))
                        item.eft_gpu_cmd = item.eft_key;

                    // Display info is matched on both the eft_key and the param_key of this row.
                    ContentValues key = new ContentValues();
                    key.put("eft_key",item.eft_key);
                    key.put("param_key",item.param_key);
                    item.param_disp_info = dispInfoLoader.load(key);

                    resultList.add(item);
                } while (cursor.moveToNext());
            }
        }

        if(cursor != null) cursor.close();
        if(!isTransationInProcess){
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

        return resultList;
    }

    @Override
    public PGParam load(ContentValues condition) {
        // Always returns null; records are loaded through loadList.
        return null;
    }
}

/*
 * Loads one effect package's display info from the eft_pkg_disp_info table. load builds an
 * AND-joined equality where clause from the condition and takes eft_pkg_key, color and icon from
 * the first matching row only. It then gathers every matching row's name, desc and lang into
 * language entries keyed by the lang value. As in the other loaders, it begins, commits and closes
 * only when no transaction is already running.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftPkgDispInfoLoader implements IPGEftLoader{

    private Context mContext;

    public PGEftPkgDispInfoLoader(Context context){
        mContext = context;
    }

    @Override
    public List loadList(ContentValues condition) {
        // Always returns null; this loader yields a single record through load.
        return null;
    }

    @Override
    public PGEftPkgDispInfo load(ContentValues condition) {
        if(mContext == null){
            return null;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean isTransationInProcess = db.inTransaction();
        if(!isTransationInProcess)
            db.beginTransaction();
        StringBuilder whereString = new StringBuilder();
        String[] values = new String[condition.size()];
        int index = 0;
        for (Map.Entry<String, Object> entry : condition.valueSet()) {
            whereString.append(entry.getKey());
            whereString.append(" = ?");
            values[index] = String.valueOf(entry.getValue());
            ++index;
            if (index < condition.keySet().size()) whereString.append(" AND ");
        }
        // Stays null when no row matches, so PGEftPkgLoader stores null for a package without
        // display rows.
        PGEftPkgDispInfo result = null;
        Cursor cursor = db.query("eft_pkg_disp_info",null,whereString.toString(),values,null,null,null);
        if(cursor != null){
            int rowNum = cursor.getCount();
            if(rowNum > 0){
                cursor.moveToFirst();

                // Package-level fields come from the first row only; later rows contribute only
                // their language entries.
                result = new PGEftPkgDispInfo();
                result.eft_pkg_key = cursor.getString(cursor.getColumnIndex("eft_pkg_key"));
                result.color = cursor.getString(cursor.getColumnIndex("color"));
                result.icon = cursor.getString(cursor.getColumnIndex("icon"));

                do{
                    PGLanguageInfo languageInfo = new PGLanguageInfo();
                    languageInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                    languageInfo.desc = cursor.getString(cursor.getColumnIndex("desc"));
                    // The lang column becomes the locale key, so rows with locales x and y give
                    // two entries under those keys.
                    languageInfo.locale = cursor.getString(cursor.getColumnIndex("lang"));
                    result.language.put(languageInfo.locale, languageInfo);
                }while (cursor.moveToNext());
            }
        }

        if (cursor != null) cursor.close();

        if(!isTransationInProcess){
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

        return result;
    }
}

/*
 * Reads one effect parameter's display info from the eft_param_disp_info table in a single load
 * call; loadList returns null. load opens its own transaction on the holder's writable database
 * unless one is already running. In that case it commits and closes the database itself. Inside a
 * caller's transaction it leaves both open for the caller.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftParamDispInfoLoader implements IPGEftLoader{

    private Context mContext;

    public PGEftParamDispInfoLoader(Context context){
        mContext = context;
    }

    @Override
    public List loadList(ContentValues condition) {
        return null;
    }

    /** One param's display info with a language per row, or null when no row matches. */
    @Override
    public PGParamDispInfo load(ContentValues condition) {
        // Without a context no database can be opened, so null comes back just as for no match.
        if(mContext == null){
            return null;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        // When the caller already holds a transaction, this method neither begins nor ends one,
        // nor closes the database, so it can run as one step of a larger load.
        boolean isTransationInProcess = db.inTransaction();
        if(!isTransationInProcess)
            db.beginTransaction();

        PGParamDispInfo result = null;
        Cursor cursor = PGEftLoaderUtils.query(db, "eft_param_disp_info", condition);
        // The first row fills the shared fields. Every matching row, the first included, adds one
        // language keyed by its locale, so two rows with the same locale keep the later one.
        if(cursor.moveToFirst()){
            result = new PGParamDispInfo();
            result.eft_key = cursor.getString(cursor.getColumnIndex("eft_key"));
            result.param_key = cursor.getString(cursor.getColumnIndex("param_key"));
            result.color = cursor.getString(cursor.getColumnIndex("color"));
            result.icon = cursor.getString(cursor.getColumnIndex("icon"));
            do{
                PGLanguageInfo languageInfo = PGEftLoaderUtils.readLanguage(cursor);
                result.language.put(languageInfo.locale, languageInfo);
            }while (cursor.moveToNext());
        }
        cursor.close();

        if(!isTransationInProcess){
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return result;
    }
}

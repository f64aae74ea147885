/*
 * Helpers the loaders share to build equality queries from a ContentValues condition and to read
 * one locale from a display-info row.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGLanguageInfo;

/** What the loaders below share. */
class PGEftLoaderUtils {

    /** Rows of table where every condition column equals its value ("k1 = ? AND k2 = ?"). */
    static Cursor query(SQLiteDatabase db, String table, ContentValues condition) {
        StringBuilder whereString = new StringBuilder();
        String[] values = new String[condition.size()];
        int index = 0;
        // The clause and the values array are filled in the same loop, so each ? stays paired with
        // its value whatever order valueSet gives; {eft_key: a, lang: en} gives eft_key = ? AND
        // lang = ? with [a, en].
        for (Map.Entry<String, Object> entry : condition.valueSet()) {
            if (index > 0) whereString.append(" AND ");
            whereString.append(entry.getKey()).append(" = ?");
            // Values are bound as text, so an int 3 is compared as "3".
            values[index++] = String.valueOf(entry.getValue());
        }
        return db.query(table, null, whereString.toString(), values, null, null, null);
    }

    /** The name, desc and lang columns of a display-info row. */
    static PGLanguageInfo readLanguage(Cursor cursor) {
        PGLanguageInfo languageInfo = new PGLanguageInfo();
        languageInfo.name = cursor.getString(cursor.getColumnIndex("name"));
        languageInfo.desc = cursor.getString(cursor.getColumnIndex("desc"));
        // The locale comes from the lang column, the name the display tables use.
        languageInfo.locale = cursor.getString(cursor.getColumnIndex("lang"));
        return languageInfo;
    }
}

/*
 * Writes per-language display rows for an effect package into the eft_pkg_disp_info table, one row
 * for each entry in the item's language map, with each row carrying the package key, colour and
 * icon. install inserts rows and skips any that conflict, update rewrites only the fields that are
 * non-null, and unInstallAll empties the table. Each method gets the writable database from the
 * shared PGEftDbHolder and begins, commits and closes a transaction only when none is already
 * open. So when a caller such as the package installer already holds a transaction, these writes
 * run inside it and the caller decides commit and close.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Set;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftPkgDispInfoInstaller implements IPGEftInstaller<PGEftPkgDispInfo> {
    /**
     * Used only to reach the database; when null, install, update and unInstallAll return before
     * touching it.
     */
    private Context mContext;

    public PGEftPkgDispInfoInstaller(Context context) {
        this.mContext = context;
    }

    @Override
    public void install(PGEftPkgDispInfo item) {
        if(mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        // True means a caller owns the transaction, so this method must neither commit, end nor
        // close the database.
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }
        try {

            // One ContentValues is reused across languages: the package columns stay set while
            // name, desc and lang are overwritten on each pass. A map with two languages therefore
            // yields two rows that share the same eft_pkg_key, colour and icon.
            ContentValues values = new ContentValues();
            values.put("eft_pkg_key", item.eft_pkg_key);
            values.put("color",item.color);
            values.put("icon", item.icon);

            Set<String> keys = item.language.keySet();
            PGLanguageInfo info;
            for(String key : keys) {
                info = item.language.get(key);
                values.put("name", info.name);
                values.put("desc", info.desc);
                values.put("lang", info.locale);

                // If a row would violate a table constraint it is skipped rather than failing, and
                // the loop goes on to the next language.
                db.insertWithOnConflict("eft_pkg_disp_info", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }

            if(!origTransaction) {
                db.setTransactionSuccessful();
            }
        } finally {
            if(!origTransaction) {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public void update(PGEftPkgDispInfo item) {
        if(mContext == null) {
            return;
        }

        // The key is the first half of the row match below, so an item without one cannot be
        // updated.
        if(item.eft_pkg_key == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }

        // Colour and icon are put once and stay in values through the loop, so they are written to
        // every matched language row.
        ContentValues values = new ContentValues();
        if(item.color != null) {
            values.put("color",item.color);
        }

        if(item.icon != null) {
            values.put("icon", item.icon);
        }

        if(item.language != null) {
            Set<String> keys = item.language.keySet();
            PGLanguageInfo info;
            for(String key : keys) {
                info = item.language.get(key);
                // Entries without a locale are skipped because the locale selects which row to
                // change.
                if(info.locale != null) {
                    // Name and desc of an earlier language must not reach this language's row.
                    values.remove("name");
                    values.remove("desc");
                    if(info.name != null) {
                        values.put("name", info.name);
                    }
                    if(info.desc != null) {
                        values.put("desc", info.desc);
                    }

                    // Nothing to write for this language; update throws on empty values.
                    if(values.size() > 0) {
                        // Only rows that already exist for this key and language are changed; no
                        // row is inserted when none matches.
                        db.update("eft_pkg_disp_info", values, "eft_pkg_key = ? AND lang = ?", new String[] {item.eft_pkg_key, info.locale});
                    }
                }
            }
        }

        if(!origTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void unInstall(PGEftPkgDispInfo item) {
    }

    @Override
    public void unInstallAll() {
        if(mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }

        // A null where clause deletes every row in the table.
        db.delete("eft_pkg_disp_info", null, null);

        if(!origTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }
}

/*
 * Writes texture rows into eft_texture and stores each texture's package directory with the effect
 * resource folder from PGEftResMgrCfg prefixed to it. install inserts one row per texture. update
 * finds a row by that prefixed directory plus the name, then rewrites index and type when they are
 * supplied. unInstallAll deletes every row. Like the other installers, it begins, commits and
 * closes a transaction only when none is already open.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftTextureInstaller implements IPGEftInstaller<List<PGTexture>> {
    /**
     * When null, install, update and unInstallAll return without opening the database.
     */
    private final Context mContext;
    public PGEftTextureInstaller(Context context) {
        this.mContext = context;
    }

    @Override
    public void install(List<PGTexture> item) {
        if(mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }

        // Read once before the loop. If it returned "/res/" and a texture's dir were "a", the
        // stored path would be "/res/a", the same string update builds in its where clause.
        String eftDir = PGEftResMgrCfg.getEftResFolder(mContext);
        ContentValues values;
        for(PGTexture texture : item) {
            values = new ContentValues();

            values.put("eft_texture_pkg_dir", eftDir + texture.eft_texture_pkg_dir);
            values.put("texture_index", texture.index);
            values.put("name", texture.name);
            values.put("type", texture.type);

            // A plain insert: if a row violates a constraint, insert returns -1 and the loop
            // continues with the next texture.
            db.insert("eft_texture", null, values);
        }

        if(!origTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void update(List<PGTexture> item) {
        if(mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }

        ContentValues values;
        for(PGTexture texture : item) {
            // Directory and name together pick the row, so a texture missing either cannot be
            // matched and is skipped.
            if(texture.name == null || texture.eft_texture_pkg_dir == null) {
                continue;
            }

            values = new ContentValues();
            // Integer.MAX_VALUE marks a field as not supplied, so index 0 or type 0 is still
            // written.
            if(Integer.MAX_VALUE != texture.index) {
                values.put("texture_index", texture.index);
            }

            if(Integer.MAX_VALUE != texture.type) {
                values.put("type", texture.type);
            }

            // Neither index nor type was given; update throws on empty values.
            if(values.size() > 0) {
                // The folder prefix is added again so the match uses the same absolute form that
                // install stored.
                db.update("eft_texture", values, "eft_texture_pkg_dir = ? AND name = ?", new String[]{PGEftResMgrCfg.getEftResFolder(mContext) + texture.eft_texture_pkg_dir, texture.name});
            }
        }

        if(!origTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void unInstall(List<PGTexture> item) {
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

        db.delete("eft_texture", null, null);

        if(!origTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }
}

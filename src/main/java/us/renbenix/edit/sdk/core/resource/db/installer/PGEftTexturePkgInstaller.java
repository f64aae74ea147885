/*
 * Stores one texture package in eft_texture_pkg as key, prefixed directory and rule, and passes
 * its texture list to PGEftTextureInstaller. install inserts the package row and then its
 * textures, update rewrites the supplied package fields and updates the textures, and unInstallAll
 * clears the package table and then the texture table. Each method begins, commits and closes a
 * transaction only when none is open. When it does begin one, the texture installer's own
 * inTransaction check finds it open, and the package and its textures share it.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftTexturePkgInstaller implements IPGEftInstaller<PGTexturePkg> {
    /**
     * When null, install, update and unInstallAll return before touching the database.
     */
    private Context mContext;

    public PGEftTexturePkgInstaller(Context context) {
        this.mContext = context;
    }

    public void install(PGTexturePkg item) {
        if(mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }

        String eftDir = PGEftResMgrCfg.getEftResFolder(mContext);

        ContentValues values = new ContentValues();
        values.put("eft_key", item.eft_key);
        // Prefixed with the same resource folder that the texture installer uses, so the package
        // and texture paths start alike.
        values.put("dir", eftDir + item.dir);
        values.put("rule", item.rule);

        db.insert("eft_texture_pkg", null, values);

        // The texture installer joins this transaction when this method opened it, so the package
        // and its textures commit together. Textures are installed only when a list is supplied.
        if(item.items != null) {
            PGEftTextureInstaller textureInstaller = new PGEftTextureInstaller(mContext);
            textureInstaller.install(item.items);
        }

        if(!origTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    public void update(PGTexturePkg item) {

        if(mContext == null) {
            return;
        }

        // The key is the only row match, so without it nothing can be updated, textures included.
        if(item.eft_key == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }

        ContentValues values = new ContentValues();
        if(item.dir != null) {
            // The prefix is added again so an updated dir keeps the absolute form that install
            // stored.
            values.put("dir", PGEftResMgrCfg.getEftResFolder(mContext) + item.dir);
        }

        // Integer.MAX_VALUE marks the rule as not supplied; any other value is written.
        if(Integer.MAX_VALUE != item.rule) {
            values.put("rule", item.rule);
        }

        // Neither dir nor rule was given; update throws on empty values.
        if(values.size() > 0) {
            db.update("eft_texture_pkg", values, "eft_key = ?", new String[]{item.eft_key});
        }

        // Textures are matched by their own directory and name, not by eft_key, and are updated
        // even when the package row itself was left unchanged.
        if(item.items != null) {
            PGEftTextureInstaller textureInstaller = new PGEftTextureInstaller(mContext);
            textureInstaller.update(item.items);
        }

        if(!origTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    public void unInstall(PGTexturePkg item) {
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

        // Clears all package rows, then every texture row in eft_texture.
        db.delete("eft_texture_pkg", null, null);

        PGEftTextureInstaller textureInstaller = new PGEftTextureInstaller(mContext);
        textureInstaller.unInstallAll();

        if(!origTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }
}

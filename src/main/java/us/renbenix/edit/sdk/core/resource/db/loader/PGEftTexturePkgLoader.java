/*
 * Loads a texture package from eft_texture_pkg and then its textures from eft_texture, matched by
 * the package's dir. Both queries run on the same database. load starts, commits and closes a
 * transaction only when none is already running; a caller's transaction is left open. loadList
 * returns null.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftTexturePkgLoader implements IPGEftLoader{

    private Context mContext;

    public PGEftTexturePkgLoader(Context context){
        mContext = context;
    }

    @Override
    public List loadList(ContentValues condition) {
        return null;
    }

    /** The first matching texture package with its textures, or null when no row matches. */
    @Override
    public PGTexturePkg load(ContentValues condition) {
        if(mContext == null){
            return null;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean isTransationInProcess = db.inTransaction();
        if(!isTransationInProcess)
            db.beginTransaction();

        PGTexturePkg result = null;
        Cursor cursor = PGEftLoaderUtils.query(db, "eft_texture_pkg", condition);
        // Only the first matching row is read; further rows are ignored.
        if(cursor.moveToFirst()){
            result = new PGTexturePkg();
            result.eft_key = cursor.getString(cursor.getColumnIndex("eft_key"));
            result.dir = cursor.getString(cursor.getColumnIndex("dir"));
            result.rule = cursor.getInt(cursor.getColumnIndex("rule"));
        }
        cursor.close();

        // The texture query needs the package's dir, so it runs only after a package was found.
        // With no package, null is returned and eft_texture is not queried.
        if(result != null){
            // Textures belong to the package by its (absolute) dir.
            ContentValues key = new ContentValues();
            key.put("eft_texture_pkg_dir", result.dir);
            cursor = PGEftLoaderUtils.query(db, "eft_texture", key);
            // A fresh cursor sits before its first row, so moveToNext reaches that row first. With
            // no matching textures, nothing is added to items.
            while(cursor.moveToNext()){
                PGTexture texture = new PGTexture();
                // Each texture takes the package's dir instead of reading it back.
                // PGRenderStrategy later joins that dir with name to build the file path.
                texture.eft_texture_pkg_dir = result.dir;
                texture.name = cursor.getString(cursor.getColumnIndex("name"));
                // texture_index is the texture's own number; PGRenderStrategy loads it into slot
                // texture_index + 1.
                texture.index = cursor.getInt(cursor.getColumnIndex("texture_index"));
                texture.type = cursor.getInt(cursor.getColumnIndex("type"));
                result.items.add(texture);
            }
            cursor.close();
        }

        if(!isTransationInProcess){
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return result;
    }
}

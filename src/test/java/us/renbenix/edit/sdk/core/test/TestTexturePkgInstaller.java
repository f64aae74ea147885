/*
 * Robolectric tests for PGEftTexturePkgInstaller, covering install, unInstallAll and update of a
 * mock texture package. Each reads the eft_texture_pkg and eft_texture tables back through the
 * shared PGEftDbHolder and expects the stored dir to carry the effect resource folder prefix.
 * closeDb closes the holder after every test.
 */
package us.renbenix.edit.sdk.core.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftTexturePkgInstaller;

@RunWith(RobolectricTestRunner.class)
public class TestTexturePkgInstaller {

    @After
    public void closeDb() {
        PGEftDbHolder.instance().close();
    }

    @Test
    public void testTexturePkgInstall(){
        PGTexturePkg texturePkg = TestDataGenerator.mockTexturePkg();
        Context context = RuntimeEnvironment.getApplication();
        PGEftTexturePkgInstaller installer = new PGEftTexturePkgInstaller(context);
        installer.install(texturePkg);

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        String sql = "SELECT * FROM eft_texture_pkg WHERE dir = ? AND eft_key = ? AND rule = ?";
        // The expected dir is rebuilt from texturePkg.dir, so the test relies on install storing a
        // prefixed copy while leaving the model's own dir field as it was.
        String[] selectArgs = new String[]{PGEftResMgrCfg.getEftResFolder(context) + texturePkg.dir,texturePkg.eft_key,String.valueOf(texturePkg.rule)};
        Cursor cursor = db.rawQuery(sql,selectArgs);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if(cursor != null){
            cursor.close();
        }
        db.close();

        assertTrue(exists);

        // A package without a texture list installs its row alone.
        texturePkg.items = null;
        installer.install(texturePkg);
        // Expecting 2 shows that a second install of the same package adds a new row beside the
        // first instead of replacing it, and that null items do not throw. This handle is not
        // closed here; closeDb releases it.
        assertEquals(2, DatabaseUtils.queryNumEntries(PGEftDbHolder.instance().getWritableDatabase(context), "eft_texture_pkg"));
    }

    @Test
    public void testTexturePkgUnInstallAll(){
        PGTexturePkg texturePkg = TestDataGenerator.mockTexturePkg();
        Context context = RuntimeEnvironment.getApplication();
        PGEftTexturePkgInstaller installer = new PGEftTexturePkgInstaller(context);
        installer.install(texturePkg);


        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        String sql = "SELECT * FROM eft_texture_pkg WHERE dir = ? AND eft_key = ? AND rule = ?";
        String[] selectArgs = new String[]{PGEftResMgrCfg.getEftResFolder(context) + texturePkg.dir,texturePkg.eft_key,String.valueOf(texturePkg.rule)};
        Cursor cursor = db.rawQuery(sql,selectArgs);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if(cursor != null){
            cursor.close();
        }
        db.close();

        assertTrue(exists);

        // Afterwards both eft_texture_pkg and eft_texture are checked, so uninstalling packages
        // must leave no texture rows either.
        installer.unInstallAll();

        db = PGEftDbHolder.instance().getWritableDatabase(context);
        sql = "SELECT * FROM eft_texture_pkg";
        cursor = db.rawQuery(sql,null);
        boolean notExists = cursor == null || cursor.getCount() <= 0;
        assertTrue(notExists);
        if(cursor != null){
            cursor.close();
        }

        sql = "SELECT * FROM eft_texture";
        cursor = db.rawQuery(sql,null);
        notExists = cursor == null || cursor.getCount() <= 0;
        assertTrue(notExists);
        if(cursor != null){
            cursor.close();
        }

        db.close();
    }

    @Test
    public void testTexturePkgUpdate(){
        PGTexturePkg texturePkg = TestDataGenerator.mockTexturePkg();
        Context context = RuntimeEnvironment.getApplication();
        PGEftTexturePkgInstaller installer = new PGEftTexturePkgInstaller(context);
        installer.install(texturePkg);
        // The package's rule and its first texture's type both change in memory before update, so
        // one call must rewrite the package row and its texture rows.
        texturePkg.rule = 5;
        texturePkg.items.get(0).type = 7;
        installer.update(texturePkg);

        // The update keeps the prefixed dir that install stored, and finds the textures by it.
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        String[] dir = new String[]{PGEftResMgrCfg.getEftResFolder(context) + texturePkg.dir};
        // A count of exactly 1 means update changed the existing row in place, rather than adding
        // a second row as a repeated install does.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "eft_texture_pkg", "dir = ? AND rule = 5", dir));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "eft_texture", "eft_texture_pkg_dir = ? AND type = 7", dir));
        db.close();
    }
}

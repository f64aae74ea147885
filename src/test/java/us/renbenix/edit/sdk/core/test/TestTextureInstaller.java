/*
 * Robolectric tests for PGEftTextureInstaller. One installs a single mock texture and checks its
 * eft_texture row; the other also calls unInstallAll and expects the table to be empty. Both read
 * back through the shared PGEftDbHolder, which closeDb closes after each test.
 */
package us.renbenix.edit.sdk.core.test;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftTextureInstaller;

@RunWith(RobolectricTestRunner.class)
public class TestTextureInstaller {

    @After
    public void closeDb() {
        PGEftDbHolder.instance().close();
    }

    @Test
    public void testTextureInstall(){
        PGTexture texture = TestDataGenerator.mockTexture();
        ArrayList<PGTexture> textures = new ArrayList<PGTexture>();
        textures.add(texture);
        Context context = RuntimeEnvironment.getApplication();
        PGEftTextureInstaller installer = new PGEftTextureInstaller(context);
        installer.install(textures);

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        String sql = "SELECT * FROM eft_texture WHERE eft_texture_pkg_dir = ? AND texture_index = ? AND name = ? AND type = ?";
        // The expected eft_texture_pkg_dir is the app's effect resource folder prefixed to the
        // texture's own dir, so install must store that full path. The model field index lands in
        // the column texture_index, and the numeric index and type are bound as strings.
        String[] selectArgs = new String[]{PGEftResMgrCfg.getEftResFolder(context) + texture.eft_texture_pkg_dir,String.valueOf(texture.index),texture.name,String.valueOf(texture.type)};
        Cursor cursor = db.rawQuery(sql,selectArgs);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if(cursor != null){
            cursor.close();
        }
        db.close();
        assertTrue(exists);
    }

    @Test
    public void testTextureUnInstallAll(){
        PGTexture texture = TestDataGenerator.mockTexture();
        ArrayList<PGTexture> textures = new ArrayList<PGTexture>();
        textures.add(texture);
        Context context = RuntimeEnvironment.getApplication();
        PGEftTextureInstaller installer = new PGEftTextureInstaller(context);
        installer.install(textures);

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        String sql = "SELECT * FROM eft_texture WHERE eft_texture_pkg_dir = ? AND texture_index = ? AND name = ? AND type = ?";
        String[] selectArgs = new String[]{PGEftResMgrCfg.getEftResFolder(context) + texture.eft_texture_pkg_dir,String.valueOf(texture.index),texture.name,String.valueOf(texture.type)};
        Cursor cursor = db.rawQuery(sql,selectArgs);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if(cursor != null){
            cursor.close();
        }
        db.close();
        assertTrue(exists);

        // Called only after the row is confirmed, so the later empty check shows the removal
        // itself.
        installer.unInstallAll();

        db = PGEftDbHolder.instance().getWritableDatabase(context);
        // No WHERE clause: every texture row, not just the mock one, must be gone.
        sql = "SELECT * FROM eft_texture";
        cursor = db.rawQuery(sql,null);
        boolean notExists = cursor == null || cursor.getCount() <= 0;
        assertTrue(notExists);
        if(cursor != null){
            cursor.close();
        }
        db.close();
    }
}

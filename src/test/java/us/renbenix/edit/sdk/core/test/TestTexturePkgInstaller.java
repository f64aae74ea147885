package us.renbenix.edit.sdk.core.test;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftTexturePkgInstaller;

public class TestTexturePkgInstaller extends InstrumentationTestCase{

    public void testTexturePkgInstall(){
        PGTexturePkg texturePkg = TestDataGenerator.mockTexturePkg();
        Context context = getInstrumentation().getTargetContext();
        PGEftTexturePkgInstaller installer = new PGEftTexturePkgInstaller(context);
        installer.install(texturePkg);

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        String sql = "SELECT * FROM eft_texture_pkg WHERE dir = ? AND eft_key = ? AND rule = ?";
        String[] selectArgs = new String[]{texturePkg.dir,texturePkg.eft_key,String.valueOf(texturePkg.rule)};
        Cursor cursor = db.rawQuery(sql,selectArgs);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if(cursor != null){
            cursor.close();
        }
        db.close();

        assertTrue(exists);
    }

    public void testTexturePkgUnInstallAll(){
        PGTexturePkg texturePkg = TestDataGenerator.mockTexturePkg();
        Context context = getInstrumentation().getTargetContext();
        PGEftTexturePkgInstaller installer = new PGEftTexturePkgInstaller(context);
        installer.install(texturePkg);


        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        String sql = "SELECT * FROM eft_texture_pkg WHERE dir = ? AND eft_key = ? AND rule = ?";
        String[] selectArgs = new String[]{texturePkg.dir,texturePkg.eft_key,String.valueOf(texturePkg.rule)};
        Cursor cursor = db.rawQuery(sql,selectArgs);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if(cursor != null){
            cursor.close();
        }
        db.close();

        assertTrue(exists);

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
}

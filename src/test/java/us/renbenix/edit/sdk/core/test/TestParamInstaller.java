/*
 * Robolectric tests for PGEftParamInstaller. Each installs one mock parameter keyed by eft_key +
 * param_key, then queries the eft_param table through the shared PGEftDbHolder to check the row.
 * The second test also calls unInstallAll and expects the table to be empty. closeDb runs after
 * every test, so the holder's database is closed even when an assertion fails.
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

import java.util.TreeMap;

import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftParamInstaller;

@RunWith(RobolectricTestRunner.class)
public class TestParamInstaller {

    @After
    public void closeDb() {
        PGEftDbHolder.instance().close();
    }

    @Test
    public void testParamWithOutDispInfoInstall(){
        PGParam param = TestDataGenerator.mockParamWithOutDispInfo();
        TreeMap<String,PGParam> paramTreeMap = new TreeMap<String, PGParam>();
        // The map key joins eft_key and param_key, so parameters of one effect with different
        // param_key values stay separate entries, kept by the TreeMap in key order.
        paramTreeMap.put(param.eft_key + param.param_key, param);
        Context context = RuntimeEnvironment.getApplication();
        PGEftParamInstaller installer = new PGEftParamInstaller(context);
        installer.install(paramTreeMap);
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        // Matching on all nine columns at once shows each field was stored unchanged, not just
        // that some row exists.
        String sql = "SELECT * FROM eft_param WHERE def_val = ? AND eft_key = ? AND max = ? AND min = ? AND no_eft_val = ? AND param_key = ? AND param_type = ? AND step = ? AND val = ?";
        String[] selectArgs = new String[]{param.def_val,param.eft_key,param.max,param.min,param.no_eft_val,param.param_key,param.param_type,param.step,param.val};
        Cursor cursor = db.rawQuery(sql,selectArgs);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if(cursor != null){
            cursor.close();
        }
        db.close();
        assertTrue(exists);
    }

    @Test
    public void testParamUnInstallAll(){
        PGParam param = TestDataGenerator.mockParamWithOutDispInfo();
        TreeMap<String,PGParam> paramTreeMap = new TreeMap<String, PGParam>();
        paramTreeMap.put(param.eft_key + param.param_key, param);
        Context context = RuntimeEnvironment.getApplication();
        PGEftParamInstaller installer = new PGEftParamInstaller(context);
        installer.install(paramTreeMap);
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        String sql = "SELECT * FROM eft_param WHERE def_val = ? AND eft_key = ? AND max = ? AND min = ? AND no_eft_val = ? AND param_key = ? AND param_type = ? AND step = ? AND val = ?";
        String[] selectArgs = new String[]{param.def_val,param.eft_key,param.max,param.min,param.no_eft_val,param.param_key,param.param_type,param.step,param.val};
        Cursor cursor = db.rawQuery(sql,selectArgs);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if(cursor != null){
            cursor.close();
        }
        db.close();
        assertTrue(exists);

        // Runs only after the row was confirmed, so an empty table afterwards proves unInstallAll
        // removed it rather than install having failed.
        installer.unInstallAll();

        db = PGEftDbHolder.instance().getWritableDatabase(context);
        // With no WHERE clause any row at all fails the test, so unInstallAll must clear eft_param
        // entirely, not just this parameter.
        sql = "SELECT * FROM eft_param";
        cursor = db.rawQuery(sql,null);
        boolean notExists = cursor == null || cursor.getCount() <= 0;
        assertTrue(notExists);
        if(cursor != null){
            cursor.close();
        }
        db.close();

    }
}

/*
 * Deletes chosen entries under one folder in the background. startClearCacheService packs a root
 * path and a list of names into the intent, and onHandleIntent, run on the IntentService worker
 * thread, reads them back and removes each root/name in turn.
 */
package us.renbenix.edit.sdk.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class PGEditClearCacheService extends IntentService {

    private static final String ROOT_PATH = "root_path";
    private static final String CLEAR_NAME = "clear_name";

    public PGEditClearCacheService() {
        super("PGEditClearCacheService");
    }

    public static void startClearCacheService(String rootPath,String[] names,Context ctx){
        Intent intent = new Intent(ctx, PGEditClearCacheService.class);
        intent.putExtra(ROOT_PATH, rootPath);
        intent.putExtra(CLEAR_NAME,names);
        ctx.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String rootPath = intent.getStringExtra(ROOT_PATH);
        String[] names = intent.getStringArrayExtra(CLEAR_NAME);

        if (rootPath == null) {//根路径为空 直接返回
            return;
        }

        File rootFile = new File(rootPath);//获取根路径

        if (names != null) {//如果名字列表不为空 则依次删除子路径
            for (String name : names) {
                // Each target is root + separator + name, e.g. root /c and name tmp give /c/tmp. A
                // null names array deletes nothing.
                PGEditTools.deleteFileAndFolder(rootFile + File.separator + name);
            }
        }
    }
}

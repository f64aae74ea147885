/*
 * Holds one process-wide list of the fonts in the watermark/font assets, each loaded when init
 * first runs. Display names are resolved to typefaces through a cache map that is built lazily.
 * Until init has run, getsInstance returns null, and so do TextMark's font lookups.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文字类型管理类
 *
 * @see android.graphics.Typeface
 */
public class TypefaceManager {

    /**
     * 日志TAG标识
     */
    static final String TAG = "TypefaceManager";

    /**
     * TypefaceManager单例
     */
    private static TypefaceManager sInstance;

    /**
     * 字体列表
     */
    private List typefaceInfoList = new ArrayList();

    /**
     * 字体Map
     */
    private Map mTypefaceMap;

    /**
     * 构造方法
     * @param context
     */
    private TypefaceManager(Context context) {
        AssetManager mgr = context.getAssets();
        try {
            // An exception while listing or loading ends the loop; fonts added before it stay in
            // the list.
            String[] fontAssets = mgr.list("watermark/font");

            for (String fontAsset : fontAssets) {
                TypefaceInfo tpi = new TypefaceInfo(fontAsset);
                tpi.loadTypeface(context);
                typefaceInfoList.add(tpi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化TypefaceManager单例，加载 assets 中的全部字体
     * @param context
     */
    public static void init(Context context) {
        // Only the first call builds the instance; later calls keep it, whatever context they
        // pass.
        if (sInstance == null) {
            synchronized (TypefaceManager.class) {
                if (sInstance == null) {
                    sInstance = new TypefaceManager(context);
                }
            }
        }
    }

    /**
     * 获取TypefaceManager单例
     * @return TypefaceManager
     */
    public static TypefaceManager getsInstance() {
        return sInstance;
    }

    /**
     * 获取所有字体定义
     * @return TypefaceInfo列表
     */
    public List getAllTypeface() {
        return typefaceInfoList;
    }

    /**
     * 根据字体名称获取字体定义
     * @param name 字体名称
     * @return Typeface
     */
    public Typeface findByName(String name) {
        // The first call only creates the map and goes on to the scan. Later calls check for a
        // cached hit first.
        if (null == mTypefaceMap) {
            mTypefaceMap = new HashMap();
        } else {
            Typeface result = (Typeface) mTypefaceMap.get(name);
            if (result != null) {
                return result;
            }
        }

        for (TypefaceInfo tpi : (List<TypefaceInfo>) typefaceInfoList) {
            // The first match in asset listing order wins and is cached, so a second lookup of the
            // same name hits the map. A miss is not cached, so each lookup of an unknown name
            // rescans the list.
            if (tpi.getName().equals(name)) {
                mTypefaceMap.put(name, tpi.getTypeface());
                return tpi.getTypeface();
            }
        }

        Log.d(TAG, "Not find typeface named:" + name);
        return null;
    }
}

/*
 * Builds and keeps one shared set of watermark sources for a given image size: template WaterMarks
 * parsed from a JSON array asset, and 30 shape marks sized to a fraction of the image width. init
 * creates the instance, and rebuilds it only when the size changes. defaultManager and the list
 * getters read that instance. Templates load only after ResConfig has been initialized.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 水印模板管理类
 */
public final class TemplateManager {

    /**
     * 日志TAG标识
     */
    static final String TAG = "TemplateManager";

    /**
     * TemplateManager单例
     */
    private static TemplateManager sInstance;

    /**
     * 水印模板列表
     */
    private List mWaterMarkList;

    /**
     * 形状水印列表
     */
    private List mShapeMarkList;

    /**
     * 形状水印默认个数
     */
    private static final int SHAPE_COUNT = 30;

    /**
     * 图片默认宽
     */
    private int mWidth;

    /**
     * 图片默认高
     */
    private int mHeight;

    /**
     * 构造方法加载数据
     */
    private TemplateManager(int width, int height) {
        // Both lists are built from the requested size before the size fields are stored. init
        // only compares those fields to decide whether to rebuild.
        mWaterMarkList = extractTemplate(width, height);
        mShapeMarkList = prepareShapeMarks(width, height);
        mWidth = width;
        mHeight = height;
    }

    /**
     * 读取模板
     * 
     * @param name assets 下的模板路径
     * @return 模板内容，失败时为 null
     */
    private String readTemplate(String name) {
        StringBuilder sb = new StringBuilder();
        // A missing asset gives a null stream, so the reader constructor throws, the catch
        // logs it and the method returns null. Both are closed however the read ends.
        try (InputStream inputStream = getClass().getResourceAsStream("/assets/" + name);
             BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            // readLine strips line breaks, so the lines are joined with no separator; JSON accepts
            // this because newlines between tokens are only whitespace.
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载水印模板
     * 
     * @param width 图片默认宽
     * @param height 图片默认高
     * @return `List<WaterMark>`
     */
    private List extractTemplate(int width, int height) {
        List list = new ArrayList();

        // Without ResConfig the asset is never read and the caller gets an empty list rather than
        // null.
        if (null == ResConfig.getsInstance()) {
            Log.e(TAG, "ResConfig getInstance return null.Please class ResConfig.init() first");
            return list;
        }

        final String templateJson = readTemplate("watermark/template/waterTemplate.json");
        // A malformed or unreadable template throws here or inside the loop; the catch logs it and
        // returns the WaterMarks added before the failure.
        try {
            JSONArray jsonArray = new JSONArray(templateJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // Each array element is turned back into a JSON string and passed with the image
                // size to WaterMark.fromJson.
                list.add(WaterMark.fromJson(jsonObj.toString(), width, height));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed extractTemplate" + e.getMessage());
        }
        return list;
    }

    /**
     * 加载形状水印
     * 
     * @param width 图片默认宽
     * @param height 图片默认高
     * @return `List<Mark>`
     */
    private List prepareShapeMarks(int width, int height) {

        List list = new ArrayList();
        for (int i = 0; i < SHAPE_COUNT; i++) {
            String key = "MIX_Water_Shape_" + i;

            ShapeMark mark = new ShapeMark();
            mark.setKey(key);

            // Subclass groups shapes by tens: indices 0-9 get 0, 10-19 get 1, 20-29 get 2.
            mark.setSubclass(i / 10);
            mark.loadSVG();
            mark.initOriginSize();

            // id为23和28的只占 1/2
            int dimen = (i == 23 || i == 28) ? 2 : 4;

            // id为27 只占 1/8
            dimen = i == 27 ? 8 : dimen;
            // With an image width of 1080, most shapes get 270, shapes 23 and 28 get 540, and
            // shape 27 gets 135.
            int realWidth = width / dimen;

            // 保持宽高比不变
            float ratio = mark.mHeight / mark.mWidth;
            // The ratio is read from the size left by loadSVG and initOriginSize, so those calls
            // must stay before this for the height to keep the shape's own proportions.
            mark.setWidth(realWidth);
            mark.setHeight(realWidth * ratio);

            mark.translateXY(0, 0);

            mark.setIconName("mix_water_shape_" + (i));
            list.add(mark);
        }
        return list;
    }

    /**
     * TemplateManager单例初始化
     * 
     * @param width 图片默认宽
     * @param height 图片默认高
     */
    public static void init(int width, int height) {
        // init(1080, 1920) called twice reuses the first instance, while a later init(720, 1280)
        // rebuilds both lists and replaces it.
        if (sInstance == null || sInstance.mHeight != height || sInstance.mWidth != width) {
            sInstance = new TemplateManager(width, height);
        }
    }

    /**
     * 获取单例
     * 
     * @return TemplateManager
     */
    public static TemplateManager defaultManager() {
        // Returns null until init has run.
        return sInstance;
    }

    /**
     * 获取水印模板列表
     * 
     * @return `List<WaterMark>`
     */
    public final List getTemplates() {
        return mWaterMarkList;
    }

    /**
     * 获取形状水印列表
     * 
     * @return `List<Mark>`
     */
    public final List getShapeMarks() {
        return mShapeMarkList;
    }

}

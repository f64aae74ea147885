/*
 * Builds a watermark template from JSON and draws its marks in list order, so later marks paint
 * over earlier ones. fromJson turns each entry into a ShapeMark or a TextMark, scales fractional
 * sizes by the image size and translates the mark to its position.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水印模板：一组文字与形状水印
 */
public class WaterMark {

    /**
     * `List<Mark>`
     */
    private List mMarks = new ArrayList();

    /**
     * 解析一个模板。JSON 形如 {"marks":[{"type":"Text","content":"..","font":"..","size":0.05,
     * "color":"#FFFFFF","x":0.1,"y":0.8,"shadow":true,"alpha":1},{"type":"Shape",
     * "key":"MIX_Water_Shape_3","x":0.1,"y":0.1,"width":0.25}]}；x、size、width 为图片宽的比例，
     * y 为图片高的比例。
     *
     * @param json 模板内容
     * @param width 图片宽
     * @param height 图片高
     * @return WaterMark
     */
    public static WaterMark fromJson(String json, int width, int height) throws JSONException {
        WaterMark waterMark = new WaterMark();
        JSONArray marks = new JSONObject(json).getJSONArray("marks");
        for (int i = 0; i < marks.length(); i++) {
            JSONObject obj = marks.getJSONObject(i);
            Mark mark;
            // Any type other than Shape is read as text.
            if ("Shape".equals(obj.getString("type"))) {
                ShapeMark shape = new ShapeMark();
                String key = obj.getString("key");
                shape.setKey(key);
                // The subclass is the number after the key's last underscore divided by ten:
                // MIX_Water_Shape_3 gives 3 / 10 = 0, a suffix of 25 gives 2.
                shape.setSubclass(Integer.parseInt(key.substring(key.lastIndexOf('_') + 1)) / 10);
                shape.loadSVG();
                shape.initOriginSize();
                float realWidth = (float) obj.getDouble("width") * width;
                // Height must be set before width, because it scales the SVG's aspect ratio
                // through the original mWidth, which setWidth then overwrites; a 200 by 100 shape
                // at width 0.25 of a 1000-pixel image becomes 250 by 125.
                shape.setHeight(realWidth * shape.mHeight / shape.mWidth);
                shape.setWidth(realWidth);
                mark = shape;
            } else {
                TextMark text = new TextMark();
                text.setContent(obj.getString("content"));
                text.setFontName(obj.optString("font", null));
                text.setFontSize((float) obj.getDouble("size") * width);
                text.setTextColor(Color.parseColor(obj.getString("color")));
                // A missing shadow means false and a missing alpha means fully opaque.
                text.mShadow = obj.optBoolean("shadow");
                text.mAlpha = (float) obj.optDouble("alpha", 1);
                text.commit();
                mark = text;
            }
            // With x 0.1 and y 0.8 on a 1000 by 500 image the mark moves 100 pixels right and 400
            // down.
            mark.translateXY((float) obj.getDouble("x") * width, (float) obj.getDouble("y") * height);
            waterMark.mMarks.add(mark);
        }
        return waterMark;
    }

    public List getMarks() {
        return mMarks;
    }

    public void onDraw(Canvas canvas) {
        for (Object mark : mMarks) {
            ((Mark) mark).onDraw(canvas);
        }
    }
}

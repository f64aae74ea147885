package us.renbenix.edit.sdk.core.model.watermark;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaterMarkTest {

    /** Records drawn paths and glyphs in canvas coordinates, tracking the transform itself. */
    static class RecordingCanvas extends Canvas {
        final List<Object[]> mCalls = new ArrayList<>();
        Matrix mMatrix = new Matrix();
        final ArrayDeque<Matrix> mStack = new ArrayDeque<>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        }

        private int push() {
            mStack.push(new Matrix(mMatrix));
            return mStack.size();
        }

        @Override public int save() { return push(); }
        @Override public int save(int flags) { return push(); }
        @Override public int saveLayerAlpha(RectF r, int a, int f) { return push(); }
        @Override public int saveLayerAlpha(float l, float t, float r, float b, int a, int f) { return push(); }
        @Override public void restore() { mMatrix = mStack.pop(); }
        @Override public void concat(Matrix m) { mMatrix.preConcat(m); }
        @Override public void translate(float x, float y) { mMatrix.preTranslate(x, y); }
        @Override public void scale(float x, float y) { mMatrix.preScale(x, y); }
        @Override public void rotate(float d) { mMatrix.preRotate(d); }
        @Override public void getMatrix(Matrix m) { m.set(mMatrix); }
        @Override public void setMatrix(Matrix m) { mMatrix.set(m); }

        @Override
        public void drawPath(Path path, Paint paint) {
            RectF r = new RectF();
            path.computeBounds(r, true);
            mMatrix.mapRect(r);
            mCalls.add(new Object[] {r, Integer.toHexString(paint.getColor())});
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            float[] xy = {x, y};
            mMatrix.mapPoints(xy);
            mCalls.add(new Object[] {text.substring(start, end), xy[0], xy[1],
                    Integer.toHexString(paint.getColor()), paint.getTypeface()});
        }
    }

    @Test
    public void templatesAndShapes() throws Exception {
        Field f = ResConfig.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        TemplateManager.init(401, 300);
        assertTrue(TemplateManager.defaultManager().getTemplates().isEmpty());

        ResConfig.init(RuntimeEnvironment.getApplication());
        TemplateManager.init(400, 300);
        TemplateManager manager = TemplateManager.defaultManager();
        List templates = manager.getTemplates();
        List<Mark> shapes = manager.getShapeMarks();
        assertEquals(3, templates.size());
        assertEquals(2, ((WaterMark) templates.get(0)).getMarks().size());
        assertEquals(30, shapes.size());
        float[][] sizes = {{0, 100, 100}, {2, 100, 66.67f}, {23, 200, 40}, {27, 50, 50}, {28, 200, 31.25f}};
        for (float[] s : sizes) {
            assertEquals(s[1], shapes.get((int) s[0]).mWidth, 0.01);
            assertEquals(s[2], shapes.get((int) s[0]).mHeight, 0.01);
        }
        TemplateManager.init(400, 300);
        assertSame(templates, TemplateManager.defaultManager().getTemplates());
        assertSame(shapes, TemplateManager.defaultManager().getShapeMarks());

        TemplateManager.init(800, 600);
        assertNotSame(templates, TemplateManager.defaultManager().getTemplates());
        manager = TemplateManager.defaultManager();
        shapes = manager.getShapeMarks();
        assertEquals(200, shapes.get(0).mWidth, 0.01);

        // the circle (shape 1) and template 0: yellow banner, dark text in its font, on the banner
        RecordingCanvas canvas = new RecordingCanvas();
        shapes.get(1).translateXY(600, 0);
        shapes.get(1).onDraw(canvas);
        ((WaterMark) manager.getTemplates().get(0)).onDraw(canvas);
        Typeface font = TypefaceManager.getsInstance().findByName("HYHeiLiZhiTiJ");
        assertEquals("[[RectF(600.0, 0.0, 800.0, 200.0), ff1e88e5], [RectF(40.0, 480.0, 440.0, 560.0), "
                + "fffdd835], [H, 80.5, 495.0, ff212121, " + font + "], [E, 81.5, 495.0, ff212121, " + font
                + "]]", Arrays.deepToString(canvas.mCalls.subList(0, 4).toArray()));
        assertEquals(7, canvas.mCalls.size());
    }

    @Test
    public void typefacesAndTextMark() {
        Application app = RuntimeEnvironment.getApplication();
        TypefaceManager.init(app);
        String[] names = {"FZFYSJW--GB1-0", "FZLTXHK--GBK1-0", "FZQKBYSJW--GB1-0",
                "SentyMARUKO-Elementary", "HYChengXingJ", "HYHeiLiZhiTiJ"};
        for (String name : names) {
            assertNotNull(name, TypefaceManager.getsInstance().findByName(name));
        }
        assertNull(TypefaceManager.getsInstance().findByName("Unknown"));

        TextMark mark = new TextMark();
        mark.setContent("Hi\nAB");
        mark.setFontName("HYHeiLiZhiTiJ");
        mark.setFontSize(30);
        mark.setTextColor(Color.RED);
        mark.setLineSpace(20);
        mark.translateXY(10, 10);
        mark.commit();
        // Robolectric's legacy Paint measures each glyph 1 wide, with zero font metrics
        assertEquals(2, mark.mWidth, 0.01);
        assertEquals(20, mark.mHeight, 0.01);
        RecordingCanvas canvas = new RecordingCanvas();
        mark.onDraw(canvas);
        Typeface font = TypefaceManager.getsInstance().findByName("HYHeiLiZhiTiJ");
        String drawn = "[[H, 10.5, 10.0, ffff0000, " + font + "], [i, 11.5, 10.0, ffff0000, " + font
                + "], [A, 10.5, 30.0, ffff0000, " + font + "], [B, 11.5, 30.0, ffff0000, " + font + "]]";
        assertEquals(drawn, Arrays.deepToString(canvas.mCalls.toArray()));
        canvas = new RecordingCanvas();
        ((TextMark) mark.clone()).onDraw(canvas);
        assertEquals(drawn, Arrays.deepToString(canvas.mCalls.toArray()));
    }
}

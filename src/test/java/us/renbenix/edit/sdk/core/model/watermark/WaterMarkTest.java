/*
 * Checks watermark templates, shape marks and text marks through what they draw on a
 * RecordingCanvas. The first test resets the ResConfig singleton, then initialises TemplateManager
 * at several sizes to see when its lists are built again and how shape sizes scale. It then draws
 * a shape and a template. The second test loads the bundled typefaces and lays out a two-line text
 * mark, then compares the recorded glyph positions of the mark and of its clone.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingCanvas.class)
public class WaterMarkTest {

    private static Canvas newCanvas() {
        // Building the Canvas runs RecordingCanvas's constructor, so each call starts with an
        // empty call list.
        return new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
    }

    private static List<Object[]> calls(Canvas canvas) {
        // Shadow.extract returns the RecordingCanvas that Robolectric paired with this canvas.
        return ((RecordingCanvas) Shadow.extract(canvas)).mCalls;
    }

    @Test
    public void templatesAndShapes() throws Exception {
        // Clearing the singleton by reflection means the init just below runs with no ResConfig,
        // and it must then yield no templates.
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
        // Each row is {shape index, expected width, expected height} at a 400x300 size.
        float[][] sizes = {{0, 100, 100}, {2, 100, 66.67f}, {23, 200, 40}, {27, 50, 50}, {28, 200, 31.25f}};
        for (float[] s : sizes) {
            assertEquals(s[1], shapes.get((int) s[0]).mWidth, 0.01);
            assertEquals(s[2], shapes.get((int) s[0]).mHeight, 0.01);
        }
        // The same size again must keep the very same lists, which assertSame checks by identity.
        TemplateManager.init(400, 300);
        assertSame(templates, TemplateManager.defaultManager().getTemplates());
        assertSame(shapes, TemplateManager.defaultManager().getShapeMarks());

        // Doubling the size rebuilds the lists; shape 0 goes from 100 wide to 200.
        TemplateManager.init(800, 600);
        assertNotSame(templates, TemplateManager.defaultManager().getTemplates());
        manager = TemplateManager.defaultManager();
        shapes = manager.getShapeMarks();
        assertEquals(200, shapes.get(0).mWidth, 0.01);

        // the circle (shape 1) and template 0: yellow banner, dark text in its font, on the banner
        Canvas canvas = newCanvas();
        // Shape 1 is 200 wide at this size, so moving it to x 600 puts its right edge on the
        // 800-pixel edge of the canvas.
        shapes.get(1).translateXY(600, 0);
        shapes.get(1).onDraw(canvas);
        ((WaterMark) manager.getTemplates().get(0)).onDraw(canvas);
        Typeface font = TypefaceManager.getsInstance().findByName("HYHeiLiZhiTiJ");
        // Only the first four calls are compared: circle, banner, then the first two glyphs.
        assertEquals("[[RectF(600.0, 0.0, 800.0, 200.0), ff1e88e5], [RectF(40.0, 480.0, 440.0, 560.0), "
                + "fffdd835], [H, 80.5, 495.0, ff212121, " + font + "], [E, 81.5, 495.0, ff212121, " + font
                + "]]", Arrays.deepToString(calls(canvas).subList(0, 4).toArray()));
        assertEquals(7, calls(canvas).size());
    }

    @Test
    public void typefacesAndTextMark() {
        Application app = RuntimeEnvironment.getApplication();
        // Loads the typefaces from the app's assets before any lookup by name.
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
        // commit works out mWidth and mHeight from the content, font and line space.
        mark.commit();
        // Robolectric's legacy Paint measures each glyph 1 wide, with zero font metrics
        assertEquals(2, mark.mWidth, 0.01);
        // Two lines with zero metrics are split only by the 20 line space.
        assertEquals(20, mark.mHeight, 0.01);
        Canvas canvas = newCanvas();
        mark.onDraw(canvas);
        Typeface font = TypefaceManager.getsInstance().findByName("HYHeiLiZhiTiJ");
        // The second line sits 20 below the first (10 to 30), which is the line space.
        String drawn = "[[H, 10.5, 10.0, ffff0000, " + font + "], [i, 11.5, 10.0, ffff0000, " + font
                + "], [A, 10.5, 30.0, ffff0000, " + font + "], [B, 11.5, 30.0, ffff0000, " + font + "]]";
        assertEquals(drawn, Arrays.deepToString(calls(canvas).toArray()));
        canvas = newCanvas();
        ((TextMark) mark.clone()).onDraw(canvas);
        assertEquals(drawn, Arrays.deepToString(calls(canvas).toArray()));
        // A mark with no font set clones too.
        mark.setFontName(null);
        assertEquals("Hi\nAB", ((TextMark) mark.clone()).getContent());
    }
}

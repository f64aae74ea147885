package us.renbenix.edit.sdk.core.model.watermark;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarkTest {

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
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

        // the circle (shape 1) and template 0 (yellow banner with dark text) drawn
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shapes.get(1).translateXY(600, 0);
        shapes.get(1).onDraw(canvas);
        assertEquals(0xFF1E88E5, bitmap.getPixel(700, 100));
        assertEquals(0, bitmap.getPixel(601, 1));
        ((WaterMark) manager.getTemplates().get(0)).onDraw(canvas);
        assertEquals(0xFFFDD835, bitmap.getPixel(400, 520));
        assertTrue(count(bitmap, 0xFF212121) > 20);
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
        mark.translateXY(10, 10);
        mark.commit();
        assertTrue(mark.mWidth > 20 && mark.mHeight > 60);
        Bitmap bitmap = Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
        mark.onDraw(new Canvas(bitmap));
        assertTrue(count(bitmap, Color.RED) > 50);
        Bitmap copy = Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
        ((TextMark) mark.clone()).onDraw(new Canvas(copy));
        assertTrue(bitmap.sameAs(copy));
    }
}

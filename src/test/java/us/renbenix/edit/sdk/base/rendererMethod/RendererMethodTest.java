/*
 * Drives MakePhotoProcess's renderer methods and the proxies through a PGImageSDK or a
 * PGGLSurfaceView, using two-tone bitmaps from CoreApiTestBase. Afterwards it checks output files,
 * EXIF orientation, gallery inserts, handed-back bitmaps, drawn pixels and the effect string each
 * run leaves on its method. One Listener records every success and fail callback in a single
 * string, so each check on mCalls also counts all callbacks so far in that test. Colour checks
 * allow a loose per-channel difference, because JPEG encoding and rendering shift exact values.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PortraitSkinMakePhotoBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.base.utils.Exif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static us.renbenix.edit.sdk.core.CoreApiTestBase.twoTone;

@RunWith(RobolectricTestRunner.class)
public class RendererMethodTest {

    // APP1 segment: "Exif", big-endian TIFF, IFD0 with Orientation = 6 (90 degrees clockwise)
    private static final String APP1 = "FFE100224578696600004D4D002A00000008000101120003000000010006000000000000";

    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();

    private final Application mApp = RuntimeEnvironment.getApplication();

    private final PGImageSDK mSdk = new PGImageSDK(mApp, null, new byte[0]);

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty mCalls and no
     * bitmap.
     */
    private final Listener mListener = new Listener();

    @Test
    public void bigPhotoFromPathIsAdjustedGivenExifAndAddedToGallery() throws Exception {
        // The source is 200 x 300, red in the top half over blue in the bottom half, saved without
        // EXIF.
        String src = save(twoTone(200, 300), "src.jpg");
        String dst = mDir.getRoot() + "/out/dst.jpg";
        MakePhotoBean bean = new MakePhotoBean();
        bean.setGpuCmd("Effect=Normal");
        bean.setPGRect(new PGRect(0, 0, 0.5f, 1));
        bean.setRotate(90);
        bean.setMirrorX(true);
        bean.setDstMaxWH(150);
        // The EXIF segment bytes and a scratch path go in with the job, and the orientation check
        // below reads them back from dst.
        mSdk.renderAction(MakePhotoProcess.getMakeBigPhotoRendererMethodWithAddGallery(src, dst, bean, 90,
                mListener, 1234L, hex(APP1), mDir.getRoot() + "/tmp/exif.jpg", mApp));

        assertEquals("success;", mListener.mCalls);
        // left half (red over blue), turned clockwise, then mirrored left-right, then capped at 150
        Bitmap out = BitmapFactory.decodeFile(dst);
        // The left half is 100 x 300; turned, it is 300 x 100, and the 150 cap halves both sides
        // to 150 x 50. The turn puts the red top on the right and the mirror brings it back left,
        // hence red at x 20 and blue at x 130.
        assertEquals(150, out.getWidth());
        assertEquals(50, out.getHeight());
        assertNear(Color.RED, out.getPixel(20, 25));
        assertNear(Color.BLUE, out.getPixel(130, 25));
        assertEquals(90, Exif.getPhotoOrientation(dst));
        // Adding to the gallery shows up as an insert on the shadow content resolver, whose DATA
        // column holds the output path.
        List<ShadowContentResolver.InsertStatement> inserts = Shadows.shadowOf(mApp.getContentResolver()).getInsertStatements();
        assertEquals(dst, inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void smallPhotoRendersFromMemoryIntoANewFolderAndMissingTurnedSourceFails() throws Exception {
        String src = save(twoTone(120, 80), "small.jpg");
        // The out folder named "new" does not exist yet, so the job must create it before writing,
        // or there is no file to decode.
        String dst = mDir.getRoot() + "/new/small_out.jpg";
        MakePhotoBean bean = new MakePhotoBean();
        bean.setGpuCmd("Effect=Normal");
        bean.setMirrorY(true);
        mSdk.renderAction(MakePhotoProcess.getMakeBigPhotoRendererMethodWithNormal(src, dst, bean, 90,
                mListener, hex(APP1), mDir.getRoot() + "/tmp/exif.jpg"));
        assertEquals("success;", mListener.mCalls);
        Bitmap out = BitmapFactory.decodeFile(dst);
        // There is no rotate or cap, so the width stays 120. MirrorY flips top and bottom, putting
        // blue at y 10 and red at y 70.
        assertEquals(120, out.getWidth());
        assertNear(Color.BLUE, out.getPixel(60, 10));
        assertNear(Color.RED, out.getPixel(60, 70));
        assertEquals(90, Exif.getPhotoOrientation(dst));

        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
        MakePhotoBean normal = new MakePhotoBean();
        normal.setGpuCmd("Effect=Normal");
        normal.setRotate(90);
        // With rotate 90 and a source that decodes to null, the run calls fail, which is appended
        // after the first run's success.
        mSdk.renderAction(MakePhotoProcess.getMakeBigPhotoRendererMethodWithNormal(mDir.getRoot() + "/missing.jpg",
                dst + "2", normal, 90, mListener, null, null));
        assertEquals("success;fail;", mListener.mCalls);
    }

    @Test
    public void tiltShiftBigPhotoRunsBothPassesIntoTheFile() throws Exception {
        String src = save(twoTone(200, 300), "tilt.jpg");
        String dst = mDir.getRoot() + "/tilt/out.jpg";
        TiltShiftMakePhotoBean bean = tiltShiftBean();
        bean.setRotate(90);
        // The 200 x 300 source turned 90 is 300 wide. As in the first test, the red top ends up on
        // the right, at x 250.
        BaseRendererMethod method = MakePhotoProcess.getMakeTiltShiftBigPhotoRendererMethod(src, dst, bean, 100, mListener);
        mSdk.renderAction(method);

        assertEquals("success;", mListener.mCalls);
        // The method is left holding the blur command and its params, so the blur pass is the last
        // one set on it.
        assertEquals("Effect=TiltShiftCircle_BBlur [TiltShiftCircle_BBlur:tiltShiftCircleParam=0.5,0.5,0.1,0.3]",
                method.getEffectAndParams());
        Bitmap out = BitmapFactory.decodeFile(dst);
        assertEquals(300, out.getWidth());
        assertNear(Color.RED, out.getPixel(250, 100));
    }

    @Test
    public void bitmapProxiesHandBackTheMadeBitmap() {
        MakePhotoBean bean = new MakePhotoBean();
        // The command is given without the Effect= prefix, yet the effect string checked below
        // carries it.
        bean.setGpuCmd("LightZ_Base");
        bean.setParams("LightZ_Base", "Temperature", "12");
        bean.setRotate(270);
        bean.setDstMaxWH(30);
        BaseRendererMethod method = bitmapMethod(new InputBitmapRendererMethodProxy(), bean);
        mSdk.renderAction(method);
        assertEquals("Effect=LightZ_Base [LightZ_Base:Temperature=12]", method.getEffectAndParams());
        // 60 x 40 turned 270 is 40 x 60, and the 30 cap scales that to 20 x 30. A turn the other
        // way moves the red top to the left, hence red at x 3 and blue at x 17.
        assertEquals(20, mListener.mBitmap.getWidth());
        assertEquals(30, mListener.mBitmap.getHeight());
        assertNear(Color.RED, mListener.mBitmap.getPixel(3, 15));
        assertNear(Color.BLUE, mListener.mBitmap.getPixel(17, 15));

        // The tilt-shift proxy gets no rotate or cap, so the bitmap stays 60 wide, with blue in
        // its lower half at y 35.
        mSdk.renderAction(bitmapMethod(new TiltShiftInputBitmapRendererMethodProxy(), tiltShiftBean()));
        assertEquals("success;success;", mListener.mCalls);
        assertEquals(60, mListener.mBitmap.getWidth());
        assertNear(Color.BLUE, mListener.mBitmap.getPixel(30, 35));
    }

    @Test
    public void surfaceViewProxiesShowTheImageAndReadItBack() {
        PGGLSurfaceView view = new PGGLSurfaceView(mApp);
        MakePhotoBean bean = new MakePhotoBean();
        bean.setGpuCmd("Effect=Normal");
        GLSurfaceViewInputBitmapRendererMethodProxy show = new GLSurfaceViewInputBitmapRendererMethodProxy();
        show.setShowWidthHeight(30, 20);
        view.renderAction(bitmapMethod(show, bean));
        // The 60 x 40 bitmap is shown at 30 x 20: red above row 10 and blue below it, while (40,
        // 30) lies outside the shown area and stays transparent.
        Bitmap screen = drawn(view);
        assertNear(Color.RED, screen.getPixel(5, 5));
        assertNear(Color.BLUE, screen.getPixel(5, 15));
        assertEquals(0, screen.getPixel(40, 30));

        TiltShiftGLSurfaceViewRendererMethodProxy tilt = new TiltShiftGLSurfaceViewRendererMethodProxy();
        tilt.setShowWidthHeight(60, 40);
        view.renderAction(bitmapMethod(tilt, tiltShiftBean()));
        // Shown at 60 x 40 the tilt-shifted image fills the capture, with blue at (40, 30) in its
        // lower half.
        assertNear(Color.BLUE, drawn(view).getPixel(40, 30));

        GLSurfaceViewOutputBitmapRendererMethodProxy read = new GLSurfaceViewOutputBitmapRendererMethodProxy();
        read.setSize(15, 10);
        BaseRendererMethod method = new BaseRendererMethod();
        method.setRendererMethodProxy(read);
        // The read proxy gets no bean or bitmap, so the listener is set on it directly rather than
        // through bitmapMethod.
        read.setActionListener(mListener);
        view.renderAction(method);
        assertEquals("success;success;success;", mListener.mCalls);
        // The read-back bitmap is 60 wide with red at the top, and after the read the view no
        // longer draws at (20, 5).
        assertEquals(60, mListener.mBitmap.getWidth());
        assertNear(Color.RED, mListener.mBitmap.getPixel(30, 5));
        assertEquals(0, drawn(view).getPixel(20, 5));
    }

    @Test
    public void makePhotoStepsRunInsideARendererAction() {
        final List<Object> seen = new ArrayList<Object>();
        // Each step runs inside rendererAction on the engine, and its return value or buffer size
        // is collected in seen in call order.
        mSdk.renderAction(new BaseRendererMethod() {
            @Override
            public boolean setEffectParams(String effectKey, String params) {
                // Refusing the Unknown key makes setEffectParams fail, which lets the first
                // makePhotoNormal show that a refused param makes it return false.
                return !"Unknown".equals(effectKey) && super.setEffectParams(effectKey, params);
            }

            @Override
            public void rendererAction() {
                // Slot 0 holds the 60 x 40 two-tone before any step. clearImage(0) near the end
                // empties it, so the last makeEffectNormal returns false.
                setImageFromBitmap(0, twoTone(60, 40));
                MakePhotoBean rejected = new MakePhotoBean();
                rejected.setGpuCmd("Effect=LightZ_Base");
                rejected.setParams("Unknown", "Level", "1");
                seen.add(MakePhotoProcess.makePhotoNormal(this, rejected));
                MakePhotoBean bean = new MakePhotoBean();
                bean.setGpuCmd("Effect=LightZ_Base");
                bean.setEffectKey("LightZ_Base");
                // The single-string form is tied to the effect key set just before, giving
                // LightZ_Base:Exposure=0.5 next to the Temperature param.
                bean.setParams("Exposure=0.5");
                bean.setParams("LightZ_Base", "Temperature", "12");
                seen.add(MakePhotoProcess.makePhotoNormal(this, bean));
                seen.add(getEffectAndParams());
                PortraitSkinMakePhotoBean skin = new PortraitSkinMakePhotoBean();
                skin.setFirstGpuCmd("Effect=Portrait_Skin");
                skin.setFirstMakeWidthAndHeight(30, 20);
                skin.setGpuCmd("Effect=SkinSoft2");
                // The skin pass's first stage is made at 30 x 20, yet the made buffer afterwards
                // reads 60 x 40, the source size.
                seen.add(MakePhotoProcess.makePortraitSkinPhoto(this, skin));
                seen.add(size(getMakedImage2Buffer()));
                // Rotating by 90 swaps the made buffer from 60 x 40 to 40 x 60.
                seen.add(MakePhotoProcess.makeEffectNormalForRotate(this, 90));
                seen.add(size(getMakedImage2Buffer()));
                seen.add(MakePhotoProcess.makeEffectNormal(this));
                clearImage(0);
                seen.add(MakePhotoProcess.makeEffectNormal(this));
            }
        });
        assertEquals(Arrays.<Object>asList(false, true, "Effect=LightZ_Base [LightZ_Base:Exposure=0.5, LightZ_Base:Temperature=12]",
                true, "60x40", true, "40x60", true, false), seen);
    }

    /**
     * Wires a proxy into a fresh method with the bean and the shared listener, and gives it a 60 x
     * 40 two-tone. Any proxy that is not an InputBitmapRendererMethodProxy is cast to the
     * GLSurfaceView input type, so only those two families may be passed.
     */
    private BaseRendererMethod bitmapMethod(BaseRendererMethodProxy proxy, MakePhotoBean bean) {
        BaseRendererMethod method = new BaseRendererMethod();
        method.setRendererMethodProxy(proxy);
        proxy.setMakePhotoBean(bean);
        proxy.setActionListener(mListener);
        if (proxy instanceof InputBitmapRendererMethodProxy) {
            ((InputBitmapRendererMethodProxy) proxy).setBitmap(twoTone(60, 40));
        } else {
            ((GLSurfaceViewInputBitmapRendererMethodProxy) proxy).setBitmap(twoTone(60, 40));
        }
        return method;
    }

    /**
     * The mask pass has its own command, params and a max make size of 10, kept apart from the
     * blur pass set after it.
     */
    private static TiltShiftMakePhotoBean tiltShiftBean() {
        TiltShiftMakePhotoBean bean = new TiltShiftMakePhotoBean();
        bean.setFirstGpuCmd("Effect=TiltShiftCircle_Mask");
        bean.setFirstParams("TiltShiftCircle_Mask", "tiltShiftCircleParam", "0.5,0.5,0.1,0.3");
        bean.setFirstMaxMakeSize(10);
        bean.setGpuCmd("Effect=TiltShiftCircle_BBlur");
        bean.setParams("TiltShiftCircle_BBlur", "tiltShiftCircleParam", "0.5,0.5,0.1,0.3");
        return bean;
    }

    /**
     * Writes a quality-95 JPEG with no EXIF, unlike CoreApiTestBase.photo, which adds make and
     * orientation tags.
     */
    private String save(Bitmap bitmap, String name) throws Exception {
        String path = mDir.getRoot() + "/" + name;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return path;
    }

    /**
     * Draws the view onto a fresh 60 x 40 bitmap, so any pixel the view leaves untouched reads 0.
     */
    private static Bitmap drawn(PGGLSurfaceView view) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String size(PGColorBuffer buffer) {
        return buffer.getImageWidth() + "x" + buffer.getImageHeight();
    }

    /**
     * Parses two hex digits per byte. A trailing odd digit is dropped, because the length is
     * halved with integer division.
     */
    private static byte[] hex(String s) {
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Compares red, green and blue within 60 each and ignores alpha. The failure message is the
     * actual colour in hex.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 60
                && Math.abs(Color.green(expected) - Color.green(actual)) < 60
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 60);
    }

    /**
     * One object serves both file outputs and bitmap outputs. Both success forms append the same
     * token, and only the bitmap form keeps its result.
     */
    private static class Listener implements OutputRendererMethodActionListener, OutputBitmapRendererMethodActionListener {
        String mCalls = "";
        Bitmap mBitmap;

        @Override
        public void success() {
            mCalls += "success;";
        }

        @Override
        public void success(Bitmap bitmap) {
            mBitmap = bitmap;
            mCalls += "success;";
        }

        @Override
        public void fail() {
            mCalls += "fail;";
        }
    }
}

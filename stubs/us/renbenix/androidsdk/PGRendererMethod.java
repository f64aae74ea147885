// Stand-in for the native GPU renderer (us.renbenix.androidsdk), which is not rebuilt here:
// plain android.graphics work on the calling thread; effects leave pixels as they are.
package us.renbenix.androidsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A job run by PGImageSDK or PGGLSurfaceView. Its calls work on the engine it is bound to.
 */
public abstract class PGRendererMethod {

    private Engine mEngine = new Engine(null);

    public abstract void rendererAction();

    void bind(Engine engine) {
        mEngine = engine;
    }

    public boolean setImageFromPath(int index, String path) {
        return mEngine.load(index, BitmapFactory.decodeFile(path));
    }

    public boolean setSupportImageFromPNGPath(int index, String path) {
        return mEngine.load(index, BitmapFactory.decodeFile(path));
    }

    public boolean setImageFromJPEG(int index, byte[] jpeg) {
        return jpeg != null && mEngine.load(index, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    public boolean setImageFromARGB(int index, int[] argb, int width, int height) {
        if (argb == null || width <= 0 || height <= 0 || argb.length < width * height) {
            return false;
        }
        return mEngine.load(index, Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888));
    }

    /**
     * A camera frame held in a SurfaceTexture's GL texture. This stand-in cannot read GL pixels,
     * so a blank width x height image takes the frame's place.
     */
    public boolean setImageFromSurfaceTexture(int index, SurfaceTexture texture, int width, int height) {
        return texture != null && width > 0 && height > 0
                && mEngine.load(index, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public void clearImage(int index) {
        mEngine.mSlots.remove(index);
    }

    public boolean setResultImageToInput(int index) {
        return mEngine.mMade != null && mEngine.load(index, mEngine.mMade);
    }

    /**
     * Records for make(): crop (normalised, null = whole), clockwise rotation, mirrors in the
     * rotated frame, then a cap on the longer side (0 = none). swapWH and the last flag follow
     * from the others.
     */
    public boolean adjustImage(int index, boolean swapWH, int rotate, PGRect crop, boolean mirrorX,
                               boolean mirrorY, int maxSide, boolean b) {
        Slot slot = mEngine.mSlots.get(index);
        if (slot == null) {
            return false;
        }
        slot.mCrop = crop;
        slot.mRotate = rotate;
        slot.mMirrorX = mirrorX;
        slot.mMirrorY = mirrorY;
        slot.mMaxSide = maxSide;
        return true;
    }

    public boolean setEffect(String effect) {
        if (effect == null || effect.isEmpty()) {
            return false;
        }
        mEngine.mEffect = effect;
        mEngine.mParams.clear();
        return true;
    }

    public boolean setEffectParams(String effectKey, String params) {
        if (mEngine.mEffect == null) {
            return false;
        }
        mEngine.mParams.add(effectKey + ":" + params);
        return true;
    }

    /**
     * The effect last set and the parameters set since, e.g. "Effect=X [X:a=1]".
     */
    public String getEffectAndParams() {
        return mEngine.mEffect + " " + mEngine.mParams;
    }

    public boolean make() {
        Slot slot = mEngine.mSlots.get(0);
        if (slot == null || mEngine.mEffect == null) {
            return false;
        }
        Bitmap src = slot.mImage;
        int x0 = 0, y0 = 0, w = src.getWidth(), h = src.getHeight();
        if (slot.mCrop != null) {
            x0 = Math.round(slot.mCrop.getX_1() * src.getWidth());
            y0 = Math.round(slot.mCrop.getY_1() * src.getHeight());
            w = Math.max(1, Math.round(slot.mCrop.getX_2() * src.getWidth()) - x0);
            h = Math.max(1, Math.round(slot.mCrop.getY_2() * src.getHeight()) - y0);
        }
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, x0, y0, w, h);
        // Pixel by pixel, so that it also runs where Bitmap matrices are not drawn.
        int rotate = (slot.mRotate % 360 + 360) % 360;
        boolean swap = rotate == 90 || rotate == 270;
        int outW = swap ? h : w, outH = swap ? w : h;
        int[] out = new int[outW * outH];
        for (int y = 0; y < outH; y++) {
            for (int x = 0; x < outW; x++) {
                int rx = slot.mMirrorX ? outW - 1 - x : x;
                int ry = slot.mMirrorY ? outH - 1 - y : y;
                int sx = rotate == 90 ? ry : rotate == 180 ? w - 1 - rx : rotate == 270 ? w - 1 - ry : rx;
                int sy = rotate == 90 ? h - 1 - rx : rotate == 180 ? h - 1 - ry : rotate == 270 ? rx : ry;
                out[y * outW + x] = in[sy * w + sx];
            }
        }
        Bitmap made = Bitmap.createBitmap(out, outW, outH, Bitmap.Config.ARGB_8888);
        int longer = Math.max(outW, outH);
        if (slot.mMaxSide > 0 && longer > slot.mMaxSide) {
            float scale = slot.mMaxSide / (float) longer;
            made = Bitmap.createScaledBitmap(made, Math.max(1, Math.round(outW * scale)),
                    Math.max(1, Math.round(outH * scale)), true);
        }
        mEngine.mMade = made;
        return true;
    }

    public boolean makeWithSize(int width, int height) {
        if (!make()) {
            return false;
        }
        if (width > 0 && height > 0) {
            mEngine.mMade = Bitmap.createScaledBitmap(mEngine.mMade, width, height, true);
        }
        return true;
    }

    public PGColorBuffer getMakedImage2Buffer() {
        Bitmap made = mEngine.mMade;
        if (made == null) {
            return null;
        }
        int[] argb = new int[made.getWidth() * made.getHeight()];
        made.getPixels(argb, 0, made.getWidth(), 0, 0, made.getWidth(), made.getHeight());
        return new PGColorBuffer(argb, made.getWidth(), made.getHeight());
    }

    public boolean getMakedImage2JpegFile(String path, int quality) {
        return write(mEngine.mMade, Bitmap.CompressFormat.JPEG, quality, path);
    }

    public boolean getMakedImage2PngFile(String path, boolean b) {
        return write(mEngine.mMade, Bitmap.CompressFormat.PNG, 100, path);
    }

    /**
     * On a PGGLSurfaceView, keeps the made image at width x height (as made if either is 0) as
     * the view's screen image, drawn at x, y. False on a PGImageSDK.
     */
    public boolean getMakedImage2Screen(int mirror, int x, int y, int width, int height) {
        Engine engine = mEngine;
        if (engine.mView == null || engine.mMade == null) {
            return false;
        }
        engine.mScreen = width > 0 && height > 0
                ? Bitmap.createScaledBitmap(engine.mMade, width, height, true) : engine.mMade;
        engine.mScreenX = x;
        engine.mScreenY = y;
        engine.mView.postInvalidate();
        return true;
    }

    static boolean write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) {
        if (bitmap == null) {
            return false;
        }
        File parent = new File(path).getAbsoluteFile().getParentFile();
        parent.mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static class Slot {
        Bitmap mImage;
        PGRect mCrop;
        int mRotate;
        boolean mMirrorX;
        boolean mMirrorY;
        int mMaxSide;
    }

    /**
     * The state of one PGImageSDK or PGGLSurfaceView: image slots, effect, made and screen image.
     */
    static class Engine {
        final Map<Integer, Slot> mSlots = new HashMap<Integer, Slot>();
        final List<String> mParams = new ArrayList<String>();
        final android.view.View mView;
        String mEffect;
        Bitmap mMade;
        Bitmap mScreen;
        int mScreenX;
        int mScreenY;
        boolean mDestroyed;

        Engine(android.view.View view) {
            mView = view;
        }

        boolean load(int index, Bitmap bitmap) {
            if (bitmap == null) {
                return false;
            }
            Slot slot = new Slot();
            slot.mImage = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            mSlots.put(index, slot);
            return true;
        }

        synchronized void run(PGRendererMethod method) {
            if (!mDestroyed) {
                method.bind(this);
                method.rendererAction();
            }
        }

        synchronized void destroy() {
            mDestroyed = true;
            mSlots.clear();
            mMade = null;
            mScreen = null;
        }
    }
}

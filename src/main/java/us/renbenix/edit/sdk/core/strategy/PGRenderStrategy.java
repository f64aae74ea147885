/*
 * Holds one render job's input, output and callback in fields that must be set before processImage
 * or renderImage, because the renderer reads them when it runs the action. Both entry points wrap
 * the same render steps in a PGRendererMethod. render returns a step code; finish logs it and
 * hands the callback either the result that output stored or null. Effect entries are split into
 * command entries, chained into one effect string, and watermark entries, drawn on a Bitmap after
 * make.
 */
package us.renbenix.edit.sdk.core.strategy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.watermark.WaterMark;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Turns an input (a path, a Bitmap or a camera SurfaceTexture), its bundles and a list of PGEft
 * into one renderer job, run off screen on a PGImageSDK or on screen on a PGGLSurfaceView, in the
 * order clear, input, effect, adjust, params, textures, make (with the watermarks drawn over),
 * output. It calls back once: 0 with the path, a new Bitmap or the screen Rect; else the number of
 * the step that failed, with null.
 */
public class PGRenderStrategy {

    private static final String TAG = "PGRenderStrategy";

    /**
     * result is 0 on success, -1 when no renderer was given, else the failing step's code from
     * render. output is non-null only with 0.
     */
    public interface IPGRenderStrategyCallback {
        void onRenderStrategyFinish(int result, Object output);
    }

    private IPGRenderStrategyCallback mCallback;
    private Object mInput;
    private Bundle mInputBundle;
    private Object mOutput;
    private Bundle mOutputBundle;
    /**
     * Set by output: the output object itself, or for a Bitmap output a new Bitmap of the made
     * image. finish passes it on only when the result is 0.
     */
    private Object mResult;

    public void setRenderStrategyCallback(IPGRenderStrategyCallback callback) {
        mCallback = callback;
    }

    public void setInputImage(Object input, Bundle inputBundle) {
        mInput = input;
        mInputBundle = inputBundle;
    }

    public void setOutputImage(Object output, Bundle outputBundle) {
        mOutput = output;
        mOutputBundle = outputBundle;
    }

    /** Off screen: an entry's command is its gpu_cmd, else its preview_cmd. */
    public void processImage(PGImageSDK sdk, List effects) {
        if (sdk == null) {
            // Without an SDK nothing is queued and the callback gets -1 at once, on the calling
            // thread.
            finish(-1);
        } else {
            sdk.renderAction(newMethod(effects, false));
        }
    }

    /** On screen: an entry's command is its preview_cmd, else its gpu_cmd. */
    public void renderImage(PGGLSurfaceView view, List effects) {
        if (view == null) {
            finish(-1);
        } else {
            view.renderAction(newMethod(effects, true));
        }
    }

    /**
     * The list is captured by reference and only read when the renderer runs the action, so
     * changes made to it before then reach the job.
     */
    private PGRendererMethod newMethod(final List effects, final boolean onScreen) {
        return new PGRendererMethod() {
            @Override
            public void rendererAction() {
                finish(render(this, effects, onScreen));
            }
        };
    }

    private void finish(int result) {
        SdkLog.i(TAG, "render result:" + result);
        if (mCallback != null) {
            mCallback.onRenderStrategyFinish(result, result == 0 ? mResult : null);
        }
    }

    /**
     * Steps run in order and stop at the first failure. The codes are 1 input, 2 command or effect
     * chain, 3 adjust, 4 params, 5 textures, 6 make or watermarks, 7 output.
     */
    private int render(PGRendererMethod method, List effects, boolean onScreen) {
        // The input bundle must be set: loadInput and the adjust step call it without a null
        // check.
        Bundle in = mInputBundle;
        method.clearImage(0);
        if (!loadInput(method)) {
            return 1;
        }

        // Null entries (face effects) are skipped. The watermark's fields hold data, not commands:
        // it is drawn over the made image, if it has its JSON.
        List<PGEft> efts = new ArrayList<PGEft>();
        List<PGEft> marks = new ArrayList<PGEft>();
        String chain = "";
        for (Object o : effects) {
            PGEft eft = (PGEft) o;
            // A watermark without cpu_cmd is dropped entirely: it is neither drawn nor chained.
            if (eft != null && "WaterMark".equals(eft.eft_pkg_key) && eft.cpu_cmd != null) {
                marks.add(eft);
            }
            if (eft == null || "WaterMark".equals(eft.eft_pkg_key)) {
                continue;
            }
            eft = withTemplate(eft);
            // Example: an entry with preview_cmd "A" and gpu_cmd "B" gives A on screen and B off
            // screen. With only one of them set, both modes use it.
            String cmd = onScreen ? first(eft.preview_cmd, eft.gpu_cmd) : first(eft.gpu_cmd, eft.preview_cmd);
            if (cmd == null) {
                return 2;
            }
            // Each command gets an "Effect=" prefix unless it already starts with one, and
            // commands are joined with "|". For example, "X" then "Effect=Y" gives
            // "Effect=X|Effect=Y".
            chain += (chain.isEmpty() ? "" : "|") + (cmd.startsWith("Effect=") ? cmd : "Effect=" + cmd);
            efts.add(eft);
        }
        // With no command entries left, the chain is Effect=Normal, so the picture still goes
        // through.
        if (!method.setEffect(chain.isEmpty() ? "Effect=Normal" : chain)) {
            return 2;
        }

        int orientation = in.getInt("orientation");
        // max_length wins when present; otherwise the longer preview side is used, e.g. preview
        // 1080 x 1920 gives 1920. With none of these keys, getInt yields 0.
        int maxLength = in.getInt("max_length", Math.max(in.getInt("preview_width"), in.getInt("preview_height")));
        // An orientation of 90 or 270 makes orientation % 180 nonzero and sets the second
        // argument; 0 and 180 leave it false. Boolean.TRUE.equals treats a missing or non-Boolean
        // mirror value as false.
        if (!method.adjustImage(0, orientation % 180 != 0, orientation, (PGRect) in.getSerializable("input_adjust_rect"),
                Boolean.TRUE.equals(in.getSerializable("input_mirror_x")),
                Boolean.TRUE.equals(in.getSerializable("input_mirror_y")), maxLength, true)) {
            return 3;
        }

        for (PGEft eft : efts) {
            // Each param is sent as "param_key=val" to the effect named by its eft_gpu_cmd, in map
            // order. withTemplate's LinkedHashMap keeps template params first, and an overridden
            // one stays at its template position.
            for (PGParam p : eft.eft_param_map.values()) {
                if (!method.setEffectParams(p.eft_gpu_cmd, p.param_key + "=" + p.val)) {
                    return 4;
                }
            }
        }

        // Texture slots follow slot 0, which holds the picture.
        for (PGEft eft : efts) {
            // The null check in the loop condition skips entries without a texture package.
            for (int i = 0; eft.texture_pkg != null && i < eft.texture_pkg.items.size(); i++) {
                PGTexture t = eft.texture_pkg.items.get(i);
                String path = t.eft_texture_pkg_dir + t.name;
                // texture_index 0 goes to slot 1, and so on. The .png test here is case-sensitive,
                // while loadInput and output lower-case the path first.
                if (!(path.endsWith(".png") ? method.setSupportImageFromPNGPath(t.index + 1, path)
                        : method.setImageFromPath(t.index + 1, path))) {
                    return 5;
                }
            }
        }

        // && binds before ||, so watermarks are drawn only after a successful make and only when
        // there are any. Either failing gives 6.
        if (!method.make() || !marks.isEmpty() && !drawMarks(method, marks)) {
            return 6;
        }
        return output(method) ? 0 : 7;
    }

    /**
     * Draws each watermark, read from its JSON (cpu_cmd) for a picture of gpu_cmd x preview_cmd,
     * over the made image scaled to it, then makes that image again as it is.
     */
    private static boolean drawMarks(PGRendererMethod method, List<PGEft> marks) {
        // The made image comes back as ARGB ints. The same array is refilled from the bitmap after
        // drawing and sent back as slot 0.
        PGColorBuffer buffer = method.getMakedImage2Buffer();
        if (buffer == null) {
            return false;
        }
        int w = buffer.getImageWidth();
        int h = buffer.getImageHeight();
        int[] argb = buffer.getColorBuffer();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(argb, 0, w, 0, 0, w, h);
        Canvas canvas = new Canvas(bitmap);
        for (PGEft eft : marks) {
            try {
                // gpu_cmd and preview_cmd carry the size the watermark was laid out for, and the
                // scale maps it onto the made image. For example, a 1000 x 1000 layout on a 2000 x
                // 1500 image scales by 2 and 1.5.
                int width = Integer.parseInt(eft.gpu_cmd);
                int height = Integer.parseInt(eft.preview_cmd);
                WaterMark waterMark = WaterMark.fromJson(eft.cpu_cmd, width, height);
                canvas.save();
                canvas.scale(w / (float) width, h / (float) height);
                waterMark.onDraw(canvas);
                canvas.restore();
            } catch (JSONException | NumberFormatException e) {
                SdkLog.e(TAG, "bad watermark: " + e);
                return false;
            }
        }
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        // Resetting the effect to Normal keeps the earlier chain from running again on the already
        // made pixels.
        return method.setImageFromARGB(0, argb, w, h) && method.setEffect("Effect=Normal") && method.make();
    }

    /**
     * An entry with no command takes them from the installed template of its eft_key, with its
     * own params over the template's.
     */
    private static PGEft withTemplate(PGEft eft) {
        // An entry keeps its own data when it has any command, or when it has no eft_key to look
        // up.
        if (eft.gpu_cmd != null || eft.preview_cmd != null || eft.eft_key == null) {
            return eft;
        }
        PGEft template = PGEftResMgr.instance().loadEftByEftKey(eft.eft_key);
        Map<String, PGParam> params = new LinkedHashMap<String, PGParam>();
        for (PGParam p : template.eft_param_map.values()) {
            // The key joins the effect command and the param key, so the same param_key under two
            // effects stays apart. The entry's own params, put second, replace the template's.
            params.put(p.eft_gpu_cmd + ";" + p.param_key, p);
        }
        for (PGParam p : eft.eft_param_map.values()) {
            params.put(p.eft_gpu_cmd + ";" + p.param_key, p);
        }
        template.eft_param_map = params;
        return template;
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    /**
     * A path loads as it is, unless "image_background" asks for its transparent parts in a
     * colour: then it goes, like a Bitmap, through ARGB laid over that colour.
     */
    private boolean loadInput(PGRendererMethod method) {
        Object input = mInput;
        // Only containsKey is checked, so any image_background value, 0 included, sends the input
        // down the ARGB path.
        boolean background = mInputBundle.containsKey("image_background");
        if (input instanceof String && !background) {
            String path = (String) input;
            return path.toLowerCase().endsWith(".png") ? method.setSupportImageFromPNGPath(0, path)
                    : method.setImageFromPath(0, path);
        }
        if (input instanceof SurfaceTexture) {
            // The size comes from texture_width and texture_height in the input bundle; no
            // background colour is applied here.
            return method.setImageFromSurfaceTexture(0, (SurfaceTexture) input,
                    mInputBundle.getInt("texture_width"), mInputBundle.getInt("texture_height"));
        }
        if (input instanceof String) {
            // A path that fails to decode gives null, which fails the next check and so the input
            // step.
            input = BitmapFactory.decodeFile((String) input);
        }
        if (!(input instanceof Bitmap)) {
            return false;
        }
        Bitmap bitmap = (Bitmap) input;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        if (background) {
            int bg = mInputBundle.getInt("image_background");
            for (int i = 0; i < argb.length; i++) {
                int a = Color.alpha(argb[i]);
                // Source over background per channel: (src * a + bg * (255 - a)) / 255. For
                // example, red at alpha 128 over opaque white gives alpha 255, red 255, and green
                // and blue 127. Alpha 0 gives the plain background colour.
                argb[i] = Color.argb(a + Color.alpha(bg) * (255 - a) / 255,
                        (Color.red(argb[i]) * a + Color.red(bg) * (255 - a)) / 255,
                        (Color.green(argb[i]) * a + Color.green(bg) * (255 - a)) / 255,
                        (Color.blue(argb[i]) * a + Color.blue(bg) * (255 - a)) / 255);
            }
        }
        return method.setImageFromARGB(0, argb, w, h);
    }

    private boolean output(PGRendererMethod method) {
        // The output object itself is the result, except that a Bitmap output is replaced by a new
        // Bitmap of the made image; the Bitmap passed in is not written to.
        mResult = mOutput;
        if (mOutput instanceof String) {
            String path = (String) mOutput;
            return path.toLowerCase().endsWith(".png") ? method.getMakedImage2PngFile(path, true)
                    : method.getMakedImage2JpegFile(path, 95);
        }
        if (mOutput instanceof Bitmap) {
            PGColorBuffer buffer = method.getMakedImage2Buffer();
            if (buffer == null) {
                return false;
            }
            mResult = Bitmap.createBitmap(buffer.getColorBuffer(), buffer.getImageWidth(), buffer.getImageHeight(),
                    Bitmap.Config.ARGB_8888);
            return true;
        }
        if (mOutput instanceof Rect) {
            Rect r = (Rect) mOutput;
            // The Rect gives the screen position and size; mirror comes from the output bundle, 0
            // when missing.
            return method.getMakedImage2Screen(mOutputBundle.getInt("mirror"), r.left, r.top, r.width(), r.height());
        }
        return false;
    }
}

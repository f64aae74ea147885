/*
 * Draws one live camera frame per call on the surface view set beforehand. NV21 byte frames are
 * converted to an ARGB Bitmap here, and texture frames are passed on as they are. Both reach the
 * private live, which builds the effect list, an input bundle of rotation, size, crop and mirror
 * flags, and an output rect that fits the cropped, rotated frame into the surface. A new
 * PGRenderStrategy renders each frame, and the crop used is kept for getCropRect.
 */
package us.renbenix.edit.sdk.core.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdjust;
import us.renbenix.edit.sdk.core.effect.PGNormalEffect;
import us.renbenix.edit.sdk.core.strategy.PGRenderStrategy;

/**
 * Live camera preview: each frame is made with the render builds of the effects (Normal when
 * none), under the adjust, turned by the rotation and drawn on the surface view, fitted in the
 * surface and centred.
 */
public class PGLiveEffectAPIImpl {

    private PGGLSurfaceView mPGGLSurfaceView;

    /**
     * Updated on every drawn frame; left unchanged while no surface view is set.
     */
    private PGRect mCropRect;

    public void setPGGLSurfaceView(PGGLSurfaceView view) {
        mPGGLSurfaceView = view;
    }

    /** The crop of the last frame, in 0..1 of the frame; null for the whole frame. */
    public PGRect getCropRect() {
        return mCropRect;
    }

    /** An NV21 camera frame of width x height. */
    public void live(byte[] frame, int width, int height, int surfaceWidth, int surfaceHeight, int rotation,
                     int mirror, Object[] sortedEffects, PGAdjust adjust) {
        // NV21 layout: width*height luma bytes, then one interleaved V,U row, width bytes long,
        // for every two luma rows. The frame must hold at least width*height*3/2 bytes.
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = frame[y * width + x] & 0xff;
                // Each 2x2 block of pixels shares one V,U pair: y>>1 picks the chroma row and x&~1
                // the even column of the pair. For example, pixel (5, 3) of a 640-wide frame reads
                // V at width*height + 644 and U in the byte after.
                int uv = width * height + (y >> 1) * width + (x & ~1);
                int v = (frame[uv] & 0xff) - 128;
                int u = (frame[uv + 1] & 0xff) - 128;
                // BT.601 full-range conversion. With v 10 and u 0, a luma of 100 gives red 114,
                // green 93 and blue 100.
                argb[y * width + x] = Color.rgb(clamp(luma + 1.402f * v),
                        clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
            }
        }
        live(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888), width, height, surfaceWidth,
                surfaceHeight, rotation, mirror, sortedEffects, adjust);
    }

    /** A camera frame of width x height in the texture, which only the renderer reads. */
    public void live(SurfaceTexture texture, int width, int height, int surfaceWidth, int surfaceHeight,
                     int rotation, int meta, int mirror, Object[] sortedEffects, PGAdjust adjust) {
        live((Object) texture, width, height, surfaceWidth, surfaceHeight, rotation, mirror, sortedEffects, adjust);
    }

    private void live(Object frame, int width, int height, int surfaceWidth, int surfaceHeight, int rotation,
                      int mirror, Object[] sortedEffects, PGAdjust adjust) {
        if (mPGGLSurfaceView == null) {
            return;
        }
        // Kept in the order the array gives; this method does not sort.
        List effects = new ArrayList();
        if (sortedEffects == null) {
            effects.add(new PGNormalEffect().buildRenderEft());
        } else {
            for (Object o : sortedEffects) {
                effects.add(((PGAbsEffect) o).buildRenderEft());
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("orientation", rotation);
        bundle.putInt("texture_width", width);
        bundle.putInt("texture_height", height);
        // Set even when there is no crop, so getCropRect turns null once the adjust drops its
        // crop.
        mCropRect = adjust == null ? null : adjust.getCropRect();
        float w = width;
        float h = height;
        if (mCropRect != null) {
            bundle.putSerializable("input_adjust_rect", mCropRect);
            // The crop fractions shrink the size used for fitting: a 1280x720 frame cropped to x
            // 0.25..0.75 is fitted as 640x720.
            w *= mCropRect.getX_2() - mCropRect.getX_1();
            h *= mCropRect.getY_2() - mCropRect.getY_1();
        }
        if (adjust != null && adjust.isEnableMirror()) {
            bundle.putSerializable("input_mirror_x", adjust.isMirrorX());
            bundle.putSerializable("input_mirror_y", adjust.isMirrorY());
        }
        // A quarter turn swaps the sides, so 640x720 turned by 90 is fitted as 720x640.
        if (rotation % 180 != 0) {
            float t = w;
            w = h;
            h = t;
        }

        // The made frame, fitted in the surface and centred.
        float scale = Math.min(surfaceWidth / w, surfaceHeight / h);
        // Continuing on a 1080x1920 surface: the scale is min(1.5, 3) = 1.5, so the output is
        // 1080x960.
        int outW = Math.round(w * scale);
        int outH = Math.round(h * scale);
        // Centred: left is (1080-1080)/2 = 0 and top is (1920-960)/2 = 480, giving right 1080 and
        // bottom 1440.
        Rect rect = new Rect((surfaceWidth - outW) / 2, (surfaceHeight - outH) / 2, 0, 0);
        rect.right = rect.left + outW;
        rect.bottom = rect.top + outH;

        PGRenderStrategy strategy = new PGRenderStrategy();
        strategy.setInputImage(frame, bundle);
        // A fresh Bundle keeps the output options apart from the one already handed over as input.
        bundle = new Bundle();
        bundle.putInt("mirror", mirror);
        strategy.setOutputImage(rect, bundle);
        strategy.renderImage(mPGGLSurfaceView, effects);
    }

    /**
     * Rounds to nearest, then pins to 0..255, so 114.02 becomes 114 and -7 becomes 0.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}

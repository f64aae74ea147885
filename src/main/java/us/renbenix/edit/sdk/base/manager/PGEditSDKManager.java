/*
 * Ties an image SDK instance and an optional GL surface view to the activity lifecycle. onResume
 * builds a new PGImageSDK from the current key and shader file and resumes the surface; onPause
 * destroys that SDK and pauses the surface. makePhoto renders through the SDK instance, so
 * onResume must come first. showPhoto renders through the surface view, so it needs the
 * two-argument constructor with a non-null view.
 */
package us.renbenix.edit.sdk.base.manager;

import android.content.Context;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.androidsdk.PGShaderHolder;
import us.renbenix.edit.sdk.base.PGEditSDK;

public class PGEditSDKManager {
    private PGGLSurfaceView mGlSurfaceView;
    private PGImageSDK mPGImageSDK;
    private Context mContext;

    public PGEditSDKManager(Context context) {
        // Without a surface view, only makePhoto can render.
        this(context, null);
    }

    public PGEditSDKManager(Context context, PGGLSurfaceView glSurfaceView) {
        mContext = context;
        mGlSurfaceView = glSurfaceView;
        if (mGlSurfaceView != null) {
            // The key is set here and set again on each onResume.
            mGlSurfaceView.setKey(PGEditSDK.instance().getKey(mContext));
        }
    }

    public void onResume() {
        String key = PGEditSDK.instance().getKey(mContext);
        // A fresh instance on each resume pairs with destroySDK in onPause.
        mPGImageSDK = new PGImageSDK(mContext, key, PGShaderHolder.getShaderFile(mContext));
        if (mGlSurfaceView != null) {
            mGlSurfaceView.setKey(key);
            mGlSurfaceView.onResume();
        }
    }

    public void onPause() {
        mPGImageSDK.destroySDK();
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onPause();
        }
    }

    public void makePhoto(PGRendererMethod method) {
        mPGImageSDK.renderAction(method);
    }

    public void showPhoto(PGRendererMethod method) {
        mGlSurfaceView.renderAction(method);
    }
}

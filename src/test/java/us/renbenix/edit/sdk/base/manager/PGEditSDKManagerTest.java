/*
 * Checks PGEditSDKManager's two render paths. makePhoto renders a file off screen through the
 * big-photo method. showPhoto draws a given bitmap into the view at a given size through a
 * renderer method proxy. Both report to one listener that appends to mCalls, so a single string
 * records each call's order and result.
 */
package us.renbenix.edit.sdk.base.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.GLSurfaceViewInputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.MakePhotoProcess;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;
import us.renbenix.edit.sdk.core.CoreApiTestBase;

import static org.junit.Assert.assertEquals;

/** PGEditSDKManager makes a photo off screen and shows one on its view. */
@RunWith(RobolectricTestRunner.class)
public class PGEditSDKManagerTest extends CoreApiTestBase {

    /**
     * "success;success;" means both renders succeeded and neither reported a failure.
     */
    private String mCalls = "";

    private final OutputRendererMethodActionListener mListener = new OutputRendererMethodActionListener() {
        @Override
        public void success() {
            mCalls += "success;";
        }

        @Override
        public void fail() {
            mCalls += "fail;";
        }
    };

    @Test
    public void makePhotoWritesAFileAndShowPhotoShowsOneOnTheView() throws Exception {
        PGEditSDKManager manager = new PGEditSDKManager(mActivity, mView);
        // The manager is resumed before rendering and paused at the end, as an activity would do.
        manager.onResume();
        MakePhotoBean bean = new MakePhotoBean();
        bean.setGpuCmd("Effect=Normal");
        bean.setRotate(90);
        String out = mDir.getRoot() + "/made/out.jpg";
        // With rotate 90 in the bean, the 300x200 source is written as 200x300.
        manager.makePhoto(MakePhotoProcess.getMakeBigPhotoRendererMethodWithNormal(
                photo(twoTone(300, 200), "in.jpg"), out, bean, 90, mListener, null, null));
        Bitmap made = BitmapFactory.decodeFile(out);
        assertEquals(200, made.getWidth());
        assertEquals(300, made.getHeight());
        // The middle pixel of the turned photo is compared with a tolerance, because JPEG is
        // lossy.
        assertNear(Color.RED, made.getPixel(150, 150));

        GLSurfaceViewInputBitmapRendererMethodProxy show = new GLSurfaceViewInputBitmapRendererMethodProxy();
        show.setBitmap(twoTone(60, 40));
        // The 60x40 bitmap is asked for at 30x20, and the view reports drawing it at that size
        // from the origin.
        show.setShowWidthHeight(30, 20);
        show.setMakePhotoBean(bean);
        show.setActionListener(mListener);
        BaseRendererMethod method = new BaseRendererMethod();
        method.setRendererMethodProxy(show);
        manager.showPhoto(method);
        // showPhoto has already reported by the time it returns, so the listener string can be
        // checked right away.
        assertEquals("success;success;", mCalls);
        assertEquals("30x20@0,0", drawn(mView));
        manager.onPause();
    }
}

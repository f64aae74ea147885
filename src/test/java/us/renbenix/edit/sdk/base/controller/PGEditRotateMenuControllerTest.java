/*
 * Runs PGEditRotateMenuController inside a minimal activity that plays the PGEditView part: a
 * compare view above a menu bar, a 3x2 bitmap with six distinct pixels, a sized photo area and
 * init. Each test opens the rotate menu from a bean tree built from firstMenu.rotateClass and
 * clicks items found through their view tags. It then saves or backs out and checks the pixels,
 * the view tree, the progress flag and whether the activity finishes. Saving finishes off the main
 * thread, so saveAndWait polls the looper until the listener fires.
 */
package us.renbenix.edit.sdk.base.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.base.config.secondMenu;
import us.renbenix.edit.sdk.base.manager.PGEditBitmapManager;
import us.renbenix.edit.sdk.base.manager.PGEditPhotoSizeManager;
import us.renbenix.edit.sdk.base.manager.PGEditSDKManager;
import us.renbenix.edit.sdk.base.view.PGEditCompareGLSurfaceView;
import us.renbenix.edit.sdk.base.view.PGEditRotateView;

@RunWith(RobolectricTestRunner.class)
public class PGEditRotateMenuControllerTest {
    /**
     * Opaque black plus 1 to 6 gives six pixels that differ only in their low byte, so the
     * original position of each pixel can be read back after a turn.
     */
    private static final int P = 0xff000000;

    /** The host's part: an edit screen with a photo area, a menu bar and a 3x2 photo. */
    public static class EditActivity extends Activity implements PGEditView {
        PGEditCompareGLSurfaceView mCompareView;
        LinearLayout mMenuBar;
        PGEditBitmapManager mBitmapManager = new PGEditBitmapManager();
        PGEditSDKManager mSDKManager;
        PGEditRotateMenuController mController = new PGEditRotateMenuController();
        boolean mProgressing;
        int mSaved;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            mCompareView = new PGEditCompareGLSurfaceView(this);
            mMenuBar = new LinearLayout(this);
            root.addView(mCompareView, new LinearLayout.LayoutParams(-1, 0, 1f));
            root.addView(mMenuBar, -1, 200);
            setContentView(root);
            // Row order puts P+1, P+2, P+3 on the top row and P+4, P+5, P+6 below.
            mBitmapManager.showBitmap = Bitmap.createBitmap(new int[]{P + 1, P + 2, P + 3, P + 4, P + 5, P + 6}, 3, 2, Bitmap.Config.ARGB_8888);
            PGEditPhotoSizeManager sizeManager = new PGEditPhotoSizeManager(getResources().getDisplayMetrics(), this);
            // The size manager is given the bitmap's 3x2 size, so the compare view's image area
            // has the photo's proportions.
            sizeManager.countPhotoSize(3, 2);
            mCompareView.setImageViewLayoutParam(sizeManager.getPhotoShowWidth(), sizeManager.getPhotoShowHeight());
            mCompareView.setImageViewPhoto(mBitmapManager.showBitmap);
            mSDKManager = new PGEditSDKManager(this);
            // init takes the views, managers and menu bar, so it runs last, after all of them
            // exist.
            mController.init(this, this, sizeManager, mBitmapManager, mSDKManager, mMenuBar);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // setup() drives onResume, so the SDK manager is resumed before any menu runs; onPause
            // below pauses it before the activity itself.
            mSDKManager.onResume();
        }

        @Override
        protected void onPause() {
            mSDKManager.onPause();
            super.onPause();
        }

        /**
         * The flag is set before saving, and the first test expects it false afterwards, which
         * only hideProgress does here.
         */
        void save() {
            mProgressing = true;
            mController.saveEffectPhoto(new PGEditMenuActionListener() {
                @Override
                public void saveEffectEnd() {
                    mSaved++;
                    // Only single menu mode quits the menu after a save; the last test shows this
                    // ends with the activity finishing.
                    if (PGEditSharedPreferences.getEditMenuMode(EditActivity.this) == PGEditSharedPreferences.MENU_MODE_SINGLE) {
                        mController.quitMenu();
                    }
                }
            });
        }

        @Override
        public PGEditCompareGLSurfaceView getCompareGLSurfaceView() {
            return mCompareView;
        }

        @Override
        public boolean isInProgressing() {
            return mProgressing;
        }

        @Override
        public void hideProgress() {
            mProgressing = false;
        }
    }

    private static void idle() {
        // Moves the main looper's clock 400 ms ahead, running the delayed posts due by then, such
        // as the menu animations.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static EditActivity openRotateMenu() {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        PGEditMenuBean menu = new PGEditMenuBean(activity);
        menu.setEffect(firstMenu.rotateClass);
        List children = new ArrayList();
        for (secondMenu sm : firstMenu.rotateClass.getChildArray()) {
            PGEditMenuBean child = new PGEditMenuBean(activity);
            child.setEffect(sm);
            children.add(child);
        }
        menu.setChildList(children);
        // Opening the second menu fills the menu bar with the children and puts the rotate view
        // over the photo, as the first test checks.
        activity.mController.showBottomSecondMenuWithAnimation(menu);
        idle();
        return activity;
    }

    private static void click(EditActivity activity, secondMenu effect) {
        for (int i = 0; i < activity.mMenuBar.getChildCount(); i++) {
            View item = activity.mMenuBar.getChildAt(i);
            // Each item view carries its bean as the tag, so items are found by effect rather than
            // position; assertTrue also checks that a click listener is attached.
            if (((PGEditMenuBean) item.getTag()).getEffect() == effect) {
                assertTrue(item.performClick());
            }
        }
        idle();
    }

    private static void saveAndWait(EditActivity activity) throws InterruptedException {
        activity.save();
        // Up to 500 rounds of 10 ms sleep and a looper idle, about 5 seconds, wait for the save
        // callback; exactly one save must be counted.
        for (int i = 0; i < 500 && activity.mSaved == 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.mSaved);
    }

    @Test
    public void rotateRightAndMirrorThenSaveShowsTheTurnedPhotoAndQuits() throws Exception {
        EditActivity activity = openRotateMenu();
        // The menu bar holds one item for each rotate child.
        assertEquals(4, activity.mMenuBar.getChildCount());
        // While the menu is open the rotate view is the compare view's second child, and the plain
        // image view is hidden behind it.
        assertTrue(activity.mCompareView.getChildAt(1) instanceof PGEditRotateView);
        assertEquals(View.INVISIBLE, activity.mCompareView.getImageView().getVisibility());
        Bitmap old = activity.mBitmapManager.showBitmap;
        click(activity, secondMenu.rotateRight);
        click(activity, secondMenu.rotateX);
        saveAndWait(activity);

        // A right turn and a left-right mirror give the transposed photo.
        Bitmap shown = activity.mBitmapManager.showBitmap;
        assertEquals(2, shown.getWidth());
        assertEquals(3, shown.getHeight());
        int[] pixels = new int[6];
        shown.getPixels(pixels, 0, 2, 0, 0, 2, 3);
        // Turning the 3x2 photo right gives rows [P+4, P+1], [P+5, P+2], [P+6, P+3]; mirroring
        // each row then gives [P+1, P+4], [P+2, P+5], [P+3, P+6].
        assertArrayEquals(new int[]{P + 1, P + 4, P + 2, P + 5, P + 3, P + 6}, pixels);
        // The image view shows the new bitmap and the old one is recycled, so the manager keeps a
        // single live show bitmap.
        assertSame(shown, ((BitmapDrawable) activity.mCompareView.getImageView().getDrawable()).getBitmap());
        assertTrue(old.isRecycled());
        assertFalse(activity.mProgressing);
        // In the default multiple mode the save itself takes the rotate view off and shows the
        // image again, and the activity keeps running.
        assertEquals(1, activity.mCompareView.getChildCount());
        assertEquals(View.VISIBLE, activity.mCompareView.getImageView().getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keyBackQuitsTheMenuUnlessInProgress() {
        EditActivity activity = openRotateMenu();
        activity.mProgressing = true;
        activity.mController.keyBack();
        // keyBack is ignored while progress is on: the rotate view stays in place.
        assertEquals(2, activity.mCompareView.getChildCount());
        activity.mProgressing = false;
        activity.mController.keyBack();
        idle();
        // Once progress is off, keyBack removes the rotate view, shows the image, empties and
        // hides the menu bar, and does not finish the activity.
        assertEquals(1, activity.mCompareView.getChildCount());
        assertEquals(View.VISIBLE, activity.mCompareView.getImageView().getVisibility());
        assertEquals(0, activity.mMenuBar.getChildCount());
        assertEquals(View.GONE, activity.mMenuBar.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savingInSingleMenuModeFinishesTheActivity() throws Exception {
        // The preference is set before the menu opens, so the save listener reads single mode and
        // calls quitMenu.
        PGEditSharedPreferences.setEditMenuMode(RuntimeEnvironment.getApplication(), PGEditSharedPreferences.MENU_MODE_SINGLE);
        EditActivity activity = openRotateMenu();
        click(activity, secondMenu.rotateLeft);
        saveAndWait(activity);
        // A left turn makes the 3-wide photo 3 high.
        assertEquals(3, activity.mBitmapManager.showBitmap.getHeight());
        assertTrue(activity.isFinishing());
        // The closing screen still shows the rotate view: it must hold no recycled bitmap.
        Bitmap onScreen = ((BitmapDrawable) ((PGEditRotateView) activity.mCompareView.getChildAt(1)).getDrawable()).getBitmap();
        // A drawable with no bitmap also passes; only a recycled one fails.
        assertTrue(onScreen == null || !onScreen.isRecycled());
    }
}

/*
 * FrameLayout that owns one centred ImageView for the shown photo. Callers swap its bitmap, resize
 * it, and hide or show it, and a flag decides whether touches that reach the frame itself are
 * claimed. Views that menus add later sit above the ImageView, because it is added first.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The edit screen's photo area: holds the ImageView of the shown photo, centred. Menus may add
 * their own views over it.
 */
public class PGEditCompareGLSurfaceView extends FrameLayout {
    private ImageView mImageView;
    private boolean mTouchOpen = true;

    public PGEditCompareGLSurfaceView(Context context) {
        this(context, null);
    }

    public PGEditCompareGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        // Added first, so it is child 0 and lies under every later view; CENTER gravity keeps it
        // centred at any size.
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void hideCompareView() {
        // INVISIBLE rather than GONE, so the photo's space stays reserved and nothing shifts.
        mImageView.setVisibility(View.INVISIBLE);
    }

    public void showCompareView() {
        mImageView.setVisibility(View.VISIBLE);
    }

    /**
     * While touch is closed the photo area takes no gestures of its own; its children still get
     * theirs.
     */
    public void closeTouch() {
        mTouchOpen = false;
    }

    public void openTouch() {
        mTouchOpen = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only reached for touches no child handled: true claims the gesture here, false passes it
        // on to the parent.
        return mTouchOpen;
    }

    public void setImageViewLayoutParam(int width, int height) {
        // Reuses the params set in the constructor, so the cast holds and the CENTER gravity is
        // kept; setLayoutParams then requests a new layout.
        LayoutParams params = (LayoutParams) mImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        mImageView.setLayoutParams(params);
    }

    public void setImageViewPhoto(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }
}

/*
 * Shows a line of text that fades out and disappears about a second after the latest show request.
 * setTextForShow stamps mLastShowTime and queues a delayed message. When the handler runs, it
 * hides the text only if a full HIDE_TIME has passed since the newest stamp, so checks queued by
 * earlier shows fall through. hideAnimation fades alpha over 200 ms and then sets the view GONE;
 * showing again cancels a running fade and makes the view visible.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public class PGEditAutoHideTextView extends TextView {
    long mLastShowTime;
    private static final long HIDE_TIME = 1 * 1000;
    /**
     * Every message is checked against the latest show time, not its own; e.g. shows at 0 and 600
     * ms queue checks at 1001 and 1601 ms, the first sees 401 ms elapsed and does nothing, the
     * second sees 1001 and fades.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void dispatchMessage(Message message) {
            long curTime = System.currentTimeMillis();
            if (curTime - mLastShowTime >= HIDE_TIME) {
                hideAnimation();
            }
        }
    };


    public PGEditAutoHideTextView(Context context) {
        super(context);
    }

    public PGEditAutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PGEditAutoHideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextForShow(String text){
        mLastShowTime = System.currentTimeMillis();
        // The extra millisecond keeps the delay past HIDE_TIME, so the handler's elapsed-time test
        // passes for the newest show.
        mHandler.sendEmptyMessageDelayed(1, HIDE_TIME + 1);
        setText(text);
        // A fade-out still running is dropped, so its end does not hide the new text.
        Animation fading = getAnimation();
        if (fading != null) {
            fading.setAnimationListener(null);
            clearAnimation();
        }
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hideForNow(){
        // A time of -1 makes the elapsed time far above HIDE_TIME, so the immediate message fades
        // the text without waiting.
        mLastShowTime = -1;
        mHandler.sendEmptyMessage(1);
    }

    final void hideAnimation(){
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // GONE is set in a posted runnable, so it runs after this animation
                        // callback returns.
                        setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }
}

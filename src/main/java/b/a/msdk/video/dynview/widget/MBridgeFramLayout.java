/*
 * Starts an optional AnimatorSet whenever the layout is attached to a window and cancels it
 * whenever it is detached.
 */
package b.a.msdk.video.dynview.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 监听生命周期的FrameLayout
 */
public class MBridgeFramLayout extends FrameLayout {
    /**
     * Null until setAnimatorSet is called; both window hooks skip it while null.
     */
    private AnimatorSet animatorSet;
    public MBridgeFramLayout(Context context) {
        super(context);
    }

    public MBridgeFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MBridgeFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animatorSet != null) {
            try {
                // Runs on every attach, so a set cancelled by a detach starts again on reattach;
                // failures are printed, not thrown.
                animatorSet.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            try {
                animatorSet.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting it while already attached does not start it; that waits for the next attach.
     */
    public void setAnimatorSet(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

}

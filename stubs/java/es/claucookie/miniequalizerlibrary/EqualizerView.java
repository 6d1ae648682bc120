// Stand-in for es.claucookie.miniequalizerlibrary.EqualizerView (a library no registry serves): a few bars that rise and fall while animating.
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Three bars; after animateBars their heights change every frame step while the view is attached. */
public class EqualizerView extends View {

    private static final int BAR_COUNT = 3;
    private static final long FRAME_MILLIS = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private int frame;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub paints every bar white and passes attrs only to View, whereas the library
        // reads its foregroundColor and animDuration attributes from attrs to set the bar colour
        // and the animation length.
        barPaint.setColor(Color.WHITE);
    }

    public void animateBars() {
        if (animating) {
            return;
        }
        animating = true;
        if (isAttachedToWindow()) {
            post(step);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) {
            removeCallbacks(step);
            post(step);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = width / (float) BAR_COUNT;
        float gap = slot / 4f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar follows its own phase; still bars stand at half height.
            float level = animating
                    ? 0.2f + 0.8f * (float) Math.abs(Math.sin((frame + i * 3) * 0.45))
                    : 0.5f;
            float barLeft = left + i * slot + gap / 2f;
            canvas.drawRect(barLeft, top + height * (1f - level), barLeft + slot - gap, top + height, barPaint);
        }
    }
}

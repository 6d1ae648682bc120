/*
 * Draws its children as cards folded around an axis with android.graphics.Camera, turning about X
 * when rotateV is set and about Y otherwise. onLayout stacks every child in one centered rectangle
 * sized by the width and height ratios and records that card size. dispatchDraw then draws four
 * slots around currentIndex, each with its own camera fold plus the shared scrollOffset angle.
 * scrollTick, posted every 1000 / frameRate ms while autoscroll is on, lowers scrollOffset by one
 * degree, advances currentIndex once per full step and redraws. All touches are intercepted.
 */
package b.a.msdk.video.dynview.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBRotationView extends FrameLayout {
    private Camera camera;
    private Matrix matrix;

    private int cardHeight;
    private int cardWidth;
    /**
     * Degrees between neighbouring cards, and also ticks per card step, since scrollOffset moves
     * one degree per tick; with 40, the carousel advances one card every 40 ticks.
     */
    private int itemSize = 40;
    /**
     * Ticks per second; the tick delay is 1000 / frameRate ms, 50 ms for 20, so with itemSize 40
     * one card step takes 2 seconds.
     */
    private int frameRate = 20;
    private int lastIndex;
    /**
     * Current rotation in degrees; after each tick it lies between -(itemSize - 1) and 0.
     */
    private int scrollOffset = 0;
    /**
     * Counts card steps without bound; computeChildIndex wraps it by the child count.
     */
    private int currentIndex = 0;
    /**
     * Child index of the card drawn on top, updated by each tick.
     */
    private int selectedIndex = 0;

    private float widthRatio = 0.5f;
    private float heightRatio = 0.9f;

    private boolean autoscroll = true;
    private boolean rotateV = false;
    /**
     * Flips the neighbour slots in computeChildIndex and the fold direction chosen when distance
     * is 0.
     */
    private boolean reversed = false;

    public MBRotationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MBRotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MBRotationView(Context context) {
        super(context);
        init();
    }


    /**
     * Maps a slot (0..3) to a child index relative to the current index, wrapping around the child count.
     *
     * @param relIndex slot to draw
     * @return index of the child to draw in that slot
     */
    private int computeChildIndex(int relIndex) {
        int index = 0;
        // Slot 3 is the current card, slot 2 the next, slot 1 the previous and slot 0 two ahead;
        // reversed swaps the signs.
        switch (relIndex) {
            case 0:
                index = reversed ? (currentIndex - 2) : (currentIndex + 2);
                break;
            case 1:
                index = reversed ? (currentIndex + 1) : (currentIndex - 1);
                break;
            case 2:
                index = reversed ? (currentIndex - 1) : (currentIndex + 1);
                break;
            case 3:
                index = currentIndex;
                break;
            default:
                break;
        }

        // Wrap negative results back into range
        index = index % getChildCount();
        if (index < 0) {
            index = index + getChildCount();
        }

        return index;
    }

    private void init() {
        camera = new Camera();
        matrix = new Matrix();

        setWillNotDraw(false);
    }

    /**
     * Applies the X-axis rotation of a slot to the camera.
     *
     * @param distance card height used for the translation
     * @param degree rotation angle per slot
     * @param relIndex slot (0..3)
     */
    private void applyRotationX(int distance, int degree, int relIndex) {
        // Each fold translates half a card, rotates by one slot angle and translates another half;
        // slot 0 gets two folds, slots 1 and 2 one fold each in opposite directions, and slot 3
        // none.
        switch (relIndex) {
            case 0:
                camera.translate(0, -distance / 2.0f, 0);
                camera.rotateX(-degree);
                camera.translate(0, -distance / 2.0f, 0);
                camera.translate(0, -distance / 2.0f, 0);
                camera.rotateX(-degree);
                camera.translate(0, -distance / 2.0f, 0);
                break;
            case 1:
                camera.translate(0, distance / 2.0f, 0);
                camera.rotateX(degree);
                camera.translate(0, distance / 2.0f, 0);
                break;
            case 2:
                camera.translate(0, -distance / 2.0f, 0);
                camera.rotateX(-degree);
                camera.translate(0, -distance / 2.0f, 0);
                break;
            case 3:
                camera.rotateX(0);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the child of a slot rotated around the X axis.
     *
     * @param distance Y axis offset derived from the scroll offset
     * @param y Y axis center
     * @param relIndex slot (0..3)
     */
    private void drawChildRotatedX(Canvas canvas, int distance, int y, int relIndex) {
        canvas.save();
        camera.save();
        matrix.reset();

        // Translating, rotating by scrollOffset and translating again turns all slots by the
        // current scroll angle before this slot's own fold is added.
        camera.translate(0, distance, 0);
        camera.rotateX(scrollOffset);
        camera.translate(0, distance, 0);
        // The sign of distance, which follows scrollOffset, picks the fold direction; at 0 the
        // reversed flag decides.
        if (distance == 0) {
            if (reversed) {
                applyRotationX(cardHeight, itemSize, relIndex);
            } else {
                applyRotationX(-cardHeight, -itemSize, relIndex);
            }
        } else if (distance > 0) {
            applyRotationX(cardHeight, itemSize, relIndex);
        } else if (distance < 0)
        {
            applyRotationX(-cardHeight, -itemSize, relIndex);
        }
        // camera.restore undoes this slot's transforms so the next slot starts from the saved
        // camera state.
        camera.getMatrix(matrix);
        camera.restore();
        // Camera transforms turn about the origin, so the matrix shifts the pivot to (width / 2,
        // y) before the transform and moves it back afterwards.
        matrix.preTranslate(-getWidth() / 2, -y);
        matrix.postTranslate(getWidth() / 2, y);
        canvas.concat(matrix);
        View child = getChildAt(computeChildIndex(relIndex));
        if (child != null) {
            // Drawn with drawing time 0 under the concatenated matrix; canvas.restore then drops
            // that transform for the next slot.
            drawChild(canvas, child, 0);
        }
        canvas.restore();
    }

    /**
     * Applies the Y-axis rotation of a slot to the camera.
     *
     * @param distance card width used for the translation
     * @param degree rotation angle per slot
     * @param relIndex slot (0..3)
     */
    private void applyRotationY(int distance, int degree, int relIndex) {
        // Mirrors applyRotationX on the Y axis with the card width; distance / 2 is integer
        // division here.
        switch (relIndex) {
            case 0:
                camera.translate(-distance / 2, 0, 0);
                camera.rotateY(-degree);
                camera.translate(-distance / 2, 0, 0);
                camera.translate(-distance / 2, 0, 0);
                camera.rotateY(-degree);
                camera.translate(-distance / 2, 0, 0);
                break;
            case 1:
                camera.translate(distance / 2, 0, 0);
                camera.rotateY(degree);
                camera.translate(distance / 2, 0, 0);
                break;
            case 2:
                camera.translate(-distance / 2, 0, 0);
                camera.rotateY(-degree);
                camera.translate(-distance / 2, 0, 0);
                break;
            case 3:
                camera.rotateY(0);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the child of a slot rotated around the Y axis.
     *
     * @param distance X axis offset derived from the scroll offset
     * @param y X axis center
     * @param relIndex slot (0..3)
     */
    private void drawChildRotatedY(Canvas canvas, int distance, int y, int relIndex) {
        canvas.save();
        camera.save();
        matrix.reset();

        camera.translate(distance, 0, 0);
        camera.rotateY(scrollOffset);
        camera.translate(distance, 0, 0);
        if (distance == 0) {
            if (reversed) {
                applyRotationY(cardWidth, itemSize, relIndex);
            } else {
                applyRotationY(-cardWidth, -itemSize, relIndex);
            }
        } else if (distance > 0) {
            applyRotationY(cardWidth, itemSize, relIndex);
        } else if (distance < 0) {
            applyRotationY(-cardWidth, -itemSize, relIndex);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Here y carries the horizontal center passed from dispatchDraw, so the pivot is (y,
        // height / 2).
        matrix.preTranslate(-y, -getHeight() / 2);
        matrix.postTranslate(y, getHeight() / 2);
        canvas.concat(matrix);
        View child = getChildAt(computeChildIndex(relIndex));
        if (child != null) {
            drawChild(canvas, child, 0);
        }
        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from ACTION_DOWN onward keeps every touch from the children and routes it
        // to this view's own onTouchEvent.
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Returning early also keeps computeChildIndex from taking a modulo by zero.
        if (getChildCount() == 0) {
            return;
        }
        if (rotateV) {
            int cy = getHeight() / 2;
            // Multiplying before dividing keeps integer precision; e.g. scrollOffset -20,
            // cardHeight 900 and itemSize 40 give -20 * 900 / 2 / 40 = -225.
            int distance = scrollOffset * cardHeight / 2 / itemSize;
            // The far slots 0 and 1 are drawn first so later slots paint over them.
            drawChildRotatedX(canvas, distance, cy, 0);
            drawChildRotatedX(canvas, distance, cy, 1);
            // Past half a step, e.g. scrollOffset -25 with itemSize 40, slot 2 is drawn last to
            // sit on top, otherwise slot 3; super.dispatchDraw is never called, and with fewer
            // than four children one child is drawn more than once.
            if (Math.abs(scrollOffset) > (itemSize / 2)) {
                drawChildRotatedX(canvas, distance, cy, 3);
                drawChildRotatedX(canvas, distance, cy, 2);
            } else {
                drawChildRotatedX(canvas, distance, cy, 2);
                drawChildRotatedX(canvas, distance, cy, 3);
            }
        } else {
            int cx = getWidth() / 2;
            int distance = scrollOffset * cardWidth / 2 / itemSize;
            drawChildRotatedY(canvas, distance, cx, 0);
            drawChildRotatedY(canvas, distance, cx, 1);
            if (Math.abs(scrollOffset) > (itemSize / 2)) {
                drawChildRotatedY(canvas, distance, cx, 3);
                drawChildRotatedY(canvas, distance, cx, 2);
            } else {
                drawChildRotatedY(canvas, distance, cx, 2);
                drawChildRotatedY(canvas, distance, cx, 3);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Example: width 1000 and widthRatio 0.5 give insetX 250 and cardWidth 500; height 1000
        // and heightRatio 0.9 give insetY 50 and cardHeight 900.
        int insetX = (int) ((width) * (1 - widthRatio) / 2);
        int height = b - t;
        int insetY = (int) ((height) * (1 - heightRatio) / 2);
        cardHeight = (int) (height * heightRatio);
        cardWidth = (int) (width * widthRatio);
        View child;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            // Every child gets the same centered rectangle; only the camera transforms at draw
            // time separate the slots.
            child.layout(insetX, insetY, width - insetX, height - insetY);
            child.setClickable(true);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only a width change rewrites the params; setLayoutParams requests another layout,
            // and once the width matches the loop stops requesting it.
            if (params.width != (cardWidth)) {
                params.width = cardWidth;
                params.height = (cardHeight);
                child.setLayoutParams(params);
            }
        }

    }

    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollTick(MBRotationView.this);
        }
    };

    /**
     * Advances the rotation by one step and schedules the next step while autoscroll is on.
     */
    public static void scrollTick(MBRotationView view) {
        // With no children the tick returns without posting again, so autoscroll stops until
        // setAutoscroll(true) posts a new tick.
        if (view.getChildCount() == 0) {
            return;
        }
        view.scrollOffset--;
        view.lastIndex = view.currentIndex;
        // scrollOffset / itemSize becomes -1 only when the offset reaches -itemSize, so
        // currentIndex grows by one every itemSize ticks; the modulo then resets the offset, e.g.
        // -40 % 40 = 0.
        view.currentIndex -= view.scrollOffset / view.itemSize;
        view.scrollOffset %= view.itemSize;
        int newIndex;
        // Uses the same half-step test as dispatchDraw, so selectedIndex names the child drawn on
        // top.
        if (Math.abs(view.scrollOffset) > (view.itemSize / 2)) {
            newIndex = view.computeChildIndex(2);
        } else {
            newIndex = view.computeChildIndex(3);
        }
        if (view.selectedIndex != newIndex) {
            view.selectedIndex = newIndex;
        }
        view.invalidate();
        if (view.autoscroll) {
            // Reschedules itself, so ticks form a chain that ends at the first tick that finds
            // autoscroll false.
            view.postDelayed(view.autoScrollRunnable, 1000 / view.frameRate);
        }
    }

    public void setAutoscroll(boolean autoscroll) {
        if (autoscroll) {
            // Each call with true starts one more tick chain; a call with false leaves the pending
            // tick to run once before its chain ends.
            postDelayed(autoScrollRunnable, 1000 / frameRate);
        }
        this.autoscroll = autoscroll;
    }

    public void setRotateV(boolean rotateV) {
        // invalidate redraws with the other rotation axis.
        this.rotateV = rotateV;
        invalidate();
    }

    public void setWidthRatio(float widthRatio) {
        // Read only in onLayout, so the new ratio, like one from setHeightRatio, applies at the
        // next layout pass.
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }
}

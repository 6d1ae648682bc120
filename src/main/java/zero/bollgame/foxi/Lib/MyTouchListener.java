/*
 * A GestureDetector fed from onInterceptTouchEvent does the recognising. Its callbacks map each
 * gesture to the row under the touch point and call whichever listener the public constructor set;
 * the other listener stays null and its gestures are ignored. Intercept always returns false, so
 * the RecyclerView and its rows still get every event for scrolling.
 */
package zero.bollgame.foxi.Lib;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns touches on a RecyclerView's rows into row events: a tap, a horizontal swipe left or right
 * ({@link OnTouchActionListener}), or a tap, double tap and long press ({@link ClickListener}).
 * Each event carries the row's view and adapter position.
 */
public class MyTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Used by the first constructor: taps arrive without waiting to rule out a double tap, and
     * horizontal flings become swipes.
     */
    public interface OnTouchActionListener {
        void onClick(View view, int position);

        void onLeftSwipe(View view, int position);

        void onRightSwipe(View view, int position);
    }

    /**
     * Used by the second constructor; single taps are delayed until the detector rules out a
     * double tap.
     */
    public interface ClickListener {
        void onItemClick(View view, int position);

        void onItemDoubleClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Minimum horizontal travel in pixels, and minimum horizontal speed in pixels per second, for
     * a fling to count as a swipe.
     */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;
    private OnTouchActionListener touchActionListener;
    private ClickListener clickListener;

    public MyTouchListener(Activity activity, RecyclerView recyclerView, OnTouchActionListener listener) {
        this(activity, recyclerView);
        touchActionListener = listener;
    }

    public MyTouchListener(Activity activity, RecyclerView recyclerView, ClickListener listener) {
        this(activity, recyclerView);
        clickListener = listener;
    }

    /**
     * Shared setup; each public constructor sets its one listener after this returns.
     */
    private MyTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps, flings and long
                // presses for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A touch between rows or below the last row finds no child and is ignored.
                View row = rowAt(e);
                if (row == null || touchActionListener == null) return false;
                touchActionListener.onClick(row, positionOf(row));
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                View row = rowAt(e);
                if (row == null || clickListener == null) return false;
                clickListener.onItemClick(row, positionOf(row));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                View row = rowAt(e);
                if (row == null || clickListener == null) return false;
                clickListener.onItemDoubleClick(row, positionOf(row));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View row = rowAt(e);
                if (row != null && clickListener != null) clickListener.onItemLongClick(row, positionOf(row));
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // The detector can pass a null start event, and that fling is dropped.
                if (start == null || touchActionListener == null) return false;
                float dx = end.getX() - start.getX();
                // A fling counts only when it is mostly horizontal, travels at least 100 px and
                // moves at least 100 px/s sideways; for example dx -150, dy 40 at 500 px/s is a
                // left swipe.
                if (Math.abs(dx) < Math.abs(end.getY() - start.getY()) || Math.abs(dx) < SWIPE_DISTANCE
                        || Math.abs(velocityX) < SWIPE_VELOCITY) return false;
                // The row is the one under the start point, because the end may lie over another
                // row or outside the list.
                View row = rowAt(start);
                if (row == null) return false;
                if (dx < 0) touchActionListener.onLeftSwipe(row, positionOf(row));
                else touchActionListener.onRightSwipe(row, positionOf(row));
                return true;
            }
        });
    }

    private View rowAt(MotionEvent e) {
        return recyclerView.findChildViewUnder(e.getX(), e.getY());
    }

    private int positionOf(View row) {
        // May be RecyclerView.NO_POSITION (-1) when the row is being removed or the adapter
        // changed since the last layout.
        return recyclerView.getChildAdapterPosition(row);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Never claims the stream, so this listener only observes touches.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

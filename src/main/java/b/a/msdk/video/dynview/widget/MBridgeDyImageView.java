/*
 * Runs the standard ImageView drawing inside a catch of Throwable and logs the message under a
 * debug tag, so a failure while drawing does not propagate out of the draw pass.
 */
package b.a.msdk.video.dynview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import android.util.Log;

public class MBridgeDyImageView extends ImageView {
    public MBridgeDyImageView(Context context) {
        super(context);
    }

    public MBridgeDyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MBridgeDyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try { super.onDraw(canvas); } catch (Throwable e) {
            Log.d("MBridgeDyImageView", e.getMessage());
        }
    }
}

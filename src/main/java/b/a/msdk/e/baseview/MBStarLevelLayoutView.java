/*
 * Renders a row of five star images in this linear layout, selected up to a given rating and
 * unselected after it, and offers a dp-to-pixel helper that sets the gap between stars.
 */
package b.a.msdk.e.baseview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.msdk.foundation.controller.SdkController;
import app.ads.msdk.foundation.tools.ResourceUtils;

public class MBStarLevelLayoutView extends MBLinearLayout {

    public MBStarLevelLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 when the context or its resources are null; otherwise it scales by screen density
     * and rounds half up, e.g. 5 dp at density 2.0 gives (int)(10.5) = 10.
     */
    public static int dip2px(Context context, float dpValue) {
        if(context == null) {
            return 0;
        }
        Resources r = context.getResources();
        if(r == null) {
            return 0;
        }
        return (int)(dpValue * r.getDisplayMetrics().density + 0.5F);
    }

    public void setRating(int level) {
        // Clearing first makes repeated calls replace the row rather than append more stars.
        this.removeAllViews();
        int rating = level;
        // A level of 0 shows all five stars selected; any level above 5 also fills every star, and
        // a negative level fills none.
        if(level == 0) {
            rating = 5;
        }

        int i = 0;
        while(i < 5) {
            ImageView v = new ImageView(this.getContext());
            // Stars are 30 by 30 raw pixels, not density scaled, unlike the left margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
            if(i < rating) {
                v.setImageResource(ResourceUtils.getResourceId(SdkController.getInstance().getContext(), "mbridge_demo_star_sel", "drawable"));
            }
            else {
                v.setImageResource(ResourceUtils.getResourceId(SdkController.getInstance().getContext(), "mbridge_demo_star_nor", "drawable"));
            }

            lp.leftMargin = dip2px(this.getContext(), 5f);
            this.addView(v, lp);
            ++i;
        }
    }
}

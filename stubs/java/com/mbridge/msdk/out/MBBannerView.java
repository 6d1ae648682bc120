// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot that stays empty; load() reports a load failure to the listener. */
public class MBBannerView extends FrameLayout {

    private MBridgeIds ids = new MBridgeIds("", "");
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public MBBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final BannerAdListener l = listener;
        final MBridgeIds loadIds = ids;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onLoadFailed(loadIds, "no fill"));
        }
    }

    /** After this the view reports nothing more. */
    public void release() {
        listener = null;
    }
}

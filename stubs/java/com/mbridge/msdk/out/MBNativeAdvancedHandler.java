// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Native advanced ad: its view group stays empty and every load reports no fill. */
public class MBNativeAdvancedHandler {

    private final MBridgeIds ids;
    private final ViewGroup adViewGroup;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
        adViewGroup = new FrameLayout(context);
    }

    public void setNativeViewSize(int width, int height) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int muteState) {
    }

    public void autoLoopPlay(int loopType) {
    }

    public ViewGroup getAdViewGroup() {
        return adViewGroup;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final NativeAdvancedAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onLoadFailed(ids, "no fill"));
        }
    }

    public void release() {
        listener = null;
    }
}

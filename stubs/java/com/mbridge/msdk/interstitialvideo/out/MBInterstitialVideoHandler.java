// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;

/** Interstitial video: every load reports no fill, and show() reports a show failure. */
public class MBInterstitialVideoHandler {

    private final MBridgeIds ids;
    private InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final InterstitialVideoListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onVideoLoadFail(ids, "no fill"));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        final InterstitialVideoListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onShowFail(ids, "no ad loaded"));
        }
    }

    public void clearVideoCache() {
    }

    public void playVideoMute(int muteState) {
    }
}

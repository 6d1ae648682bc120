// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.MBridgeConstans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Custom-layout native ads: every load reports an error through the listener. */
public class MBNativeHandler {

    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MBridgeConstans.PLACEMENT_ID, placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final NativeListener.NativeAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadError("no fill"));
        }
    }

    public void registerView(View view, Campaign campaign) {
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
    }
}

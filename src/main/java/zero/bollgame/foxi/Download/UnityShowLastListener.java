/*
 * Unity Ads show listener for UnityLoadLastListener, reading the timer and flag from that
 * listener's owner as outer.outer and the activity one step further. A show start cancels the
 * timer so it cannot open the link mid-ad. Completion opens the first download link only while the
 * flag is false, and a show failure opens it directly.
 */
package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityShowLastListener implements IUnityAdsShowListener {


     final UnityLoadLastListener outer;

    public UnityShowLastListener(UnityLoadLastListener unityLoadLastListener) {

        this.outer = unityLoadLastListener;

    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {


        outer.outer.outer.activity.UnDirectLinkOpen(outer.outer.outer.activity.downloadUrlFirst);
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {


        outer.outer.countDownTimer.cancel();
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {

    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

        if (!outer.outer.countDownComplete[0]) {
            outer.outer.outer.activity.UnDirectLinkOpen(outer.outer.outer.activity.downloadUrlFirst);
        }
    }
}

/*
 * Sends each Unity show result back to the Mintegral interstitial listener's click listener, timer
 * and flag, reached through loadListener.interstitialListener.
 */
package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Show-side callbacks for the Unity ad used after the Mintegral
 * interstitial video fails to load.
 */
public class InterstitialUnityShowListener implements IUnityAdsShowListener {
    /**
     * Load listener that built this object; it is the only path to the activity, the timer and the
     * flag.
     */
    public final InterstitialUnityLoadFallbackListener loadListener;

    public InterstitialUnityShowListener(InterstitialUnityLoadFallbackListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // The timer is not cancelled on this path, so the countdown keeps running after the switch
        // to the own link.
        loadListener.interstitialListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        // Cancelling the shared countdown here stops its finish callback while the Unity ad plays.
        loadListener.interstitialListener.countDownTimer.cancel();

    }

    @Override
    public void onUnityAdsShowClick(String placementId) {

    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Completion switches to the own link only while the shared flag is false; with the flag
        // true this callback does nothing.
        if (!loadListener.interstitialListener.countDownComplete[0]) {

            loadListener.interstitialListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
        }
    }
}

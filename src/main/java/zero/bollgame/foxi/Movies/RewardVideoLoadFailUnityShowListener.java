/*
 * Follows the Unity ad shown after an MBridge reward video failed to load, reaching the timer,
 * dialog, flag and activity through two levels of listener. Starting the show cancels the timer
 * and the dialog. A show failure or a completed show each run afterAdCall when firstCall[0] is
 * true, so the flow moves on whether or not the ad played.
 */
package zero.bollgame.foxi.Movies;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class RewardVideoLoadFailUnityShowListener implements IUnityAdsShowListener {

    public final RewardVideoLoadFailUnityListener loadListener;

    public RewardVideoLoadFailUnityShowListener(RewardVideoLoadFailUnityListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
        if (loadListener.listener.firstCall[0]) {
            loadListener.listener.activity.afterAdCall(loadListener.listener.countDownTimer, loadListener.listener.progressDialog);
        }

    }

    @Override
    public void onUnityAdsShowStart(String s) {
        // Matches what RewardVideoAdListener.onAdShow does, so both ad sources clear the waiting
        // UI the same way.
        loadListener.listener.countDownTimer.cancel();
        loadListener.listener.progressDialog.cancel();
    }

    @Override
    public void onUnityAdsShowClick(String s) {

    }

    @Override
    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        // The completion state is ignored, so skipped and finished ads are treated alike.
        if (loadListener.listener.firstCall[0]) {
            loadListener.listener.activity.afterAdCall(loadListener.listener.countDownTimer, loadListener.listener.progressDialog);
        }

    }

}

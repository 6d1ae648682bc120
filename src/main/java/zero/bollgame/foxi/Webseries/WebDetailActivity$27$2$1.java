/*
 * Listens to the Unity ad shown for the $27 flow, reaching the activity, timer, dialog and flag
 * through the load listener's parent. Start stops the timer and dismisses the dialog. Failure and
 * completion both call afterAdCall when firstCall[0] is true. Unlike the $26 show listener, no
 * other ad network is tried after a failed show.
 */
package zero.bollgame.foxi.Webseries;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class WebDetailActivity$27$2$1 implements IUnityAdsShowListener {
    public final WebDetailActivity$27$2 loadListener;

    public WebDetailActivity$27$2$1(WebDetailActivity$27$2 loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        this.loadListener.parent.countDownTimer.cancel();
        this.loadListener.parent.progressDialog.cancel();
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        if (this.loadListener.parent.firstCall[0]) {
            this.loadListener.parent.activity.afterAdCall(this.loadListener.parent.countDownTimer, this.loadListener.parent.progressDialog);
        }
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        if (this.loadListener.parent.firstCall[0]) {
            this.loadListener.parent.activity.afterAdCall(this.loadListener.parent.countDownTimer, this.loadListener.parent.progressDialog);
        }
    }
}

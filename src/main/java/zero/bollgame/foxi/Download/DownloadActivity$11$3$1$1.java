package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * This Unity show listener stops the shared timer when the ad starts. A show failure opens the
 * link at once; completion opens it only if the timeout has not already.
 */
public class DownloadActivity$11$3$1$1 implements IUnityAdsShowListener {
    public final DownloadActivity$11$3$1 this$3;

    public DownloadActivity$11$3$1$1(DownloadActivity$11$3$1 this$3) {
        this.this$3 = this$3;
    }

    public void onUnityAdsShowFailure(String p0, UnityAds.UnityAdsShowError p1, String p2) {
        this.this$3.this$2.this$1.this$0.DirectLinkOpen(false);
    }

    public void onUnityAdsShowStart(String p0) {
        this.this$3.this$2.val$countDownTimer.cancel();
    }

    public void onUnityAdsShowClick(String p0) {
    }

    public void onUnityAdsShowComplete(String p0, UnityAds.UnityAdsShowCompletionState p1) {
        if (!this.this$3.this$2.val$countDownComplete[0]) {
            this.this$3.this$2.this$1.this$0.DirectLinkOpen(false);
        }
    }
}

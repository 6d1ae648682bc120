/*
 * Show listener for a Unity ad in the second-button flow; it reaches the timer, the flag and the
 * activity through enclosing.loadListener. Show start cancels the timer, completion opens the link
 * with DirectLinkOpen(false) only while the shared flag is false, and a show failure opens it at
 * once.
 */
package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class DownloadActivity$11$3$1$1 implements IUnityAdsShowListener {
    public final DownloadActivity$11$3$1 enclosing;

    public DownloadActivity$11$3$1$1(DownloadActivity$11$3$1 enclosing) {
        this.enclosing = enclosing;
    }

    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        this.enclosing.loadListener.clickListener.activity.DirectLinkOpen(false);
    }

    public void onUnityAdsShowStart(String placementId) {
        this.enclosing.loadListener.countDownTimer.cancel();
    }

    public void onUnityAdsShowClick(String placementId) {
    }

    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        if (!this.enclosing.loadListener.countDownComplete[0]) {
            this.enclosing.loadListener.clickListener.activity.DirectLinkOpen(false);
        }
    }
}

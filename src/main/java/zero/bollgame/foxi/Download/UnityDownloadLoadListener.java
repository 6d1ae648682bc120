/*
 * Handles Unity load results for the download screen and holds the click listener, timer and
 * shared flag that later listeners read through it. A successful load builds
 * UnityDownloadShowOnLoad from this object. A failed load falls back to Mintegral, choosing
 * interstitial or rewarded video from a string flag, with fallback listeners that take this object
 * as their source of state.
 */
package zero.bollgame.foxi.Download;

import android.os.CountDownTimer;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.TrueOrFalseData;

public class UnityDownloadLoadListener implements IUnityAdsLoadListener {
    // Click listener that owns the activity reference.
    public final DownloadClickListener clickListener;

    // Completion flag shared with the click listener's countdown.
    public final boolean[] countDownComplete;

    /**
     * Countdown passed in by the creator; UnityFallbackRewardVideoListener cancels it through this
     * field when its ad shows.
     */
    public final CountDownTimer countDownTimer;

    public UnityDownloadLoadListener(DownloadClickListener clickListener, CountDownTimer countDownTimer, boolean[] countDownComplete) {
        this.clickListener = clickListener;
        this.countDownTimer = countDownTimer;
        this.countDownComplete = countDownComplete;
    }


    /**
     * Fetches the Unity download id and builds UnityDownloadShowOnLoad with this object, so show
     * callbacks can reach the same timer and flag.
     */
    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        // Fetches the placement id and builds show options and listener without showing.
        AdIdList.getUnityDownloadIntestitialId(clickListener.activity);
        new UnityAdsShowOptions();
        new UnityDownloadShowOnLoad(this);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // Only a case-insensitive "true" picks the interstitial; any other value goes to rewarded
        // video.
        if (TrueOrFalseData.getMintegralDownloadInterstitialFlag(clickListener.activity).equalsIgnoreCase("true")) {
            MBInterstitialVideoHandler mbInterstitialVideoHandler = new MBInterstitialVideoHandler(clickListener.activity,
                    AdIdList.getMintegralPlacementDownloadScreenInerstitialID(clickListener.activity),
                    AdIdList.getMintegralUnitDownloadScreenInerstitialID(clickListener.activity));
            // The fallback listener gets only this object and the handler; it reaches the
            // activity, timer and flag through this listener's fields.
            mbInterstitialVideoHandler.setInterstitialVideoListener(new UnityFallbackInterstitialVideoListener(this, mbInterstitialVideoHandler));
            mbInterstitialVideoHandler.playVideoMute(1);
        } else {
            MBRewardVideoHandler mbRewardVideoHandler = new MBRewardVideoHandler(clickListener.activity
                    , AdIdList.getMintegralPlacementDownloadScreenRewardedID(clickListener.activity),
                    AdIdList.getMintegralUnitDownloadScreenRewardedID(clickListener.activity));
            mbRewardVideoHandler.setRewardVideoListener(new UnityFallbackRewardVideoListener(this, mbRewardVideoHandler));
            // load() runs after the listener is attached; UnityFallbackRewardVideoListener calls
            // show() from its video-load callback once the handler is ready.
            mbRewardVideoHandler.load();
            mbRewardVideoHandler.playVideoMute(1);
        }
    }
}

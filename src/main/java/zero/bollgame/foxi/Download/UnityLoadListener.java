/*
 * First stage of the ad chain behind the download button: a Unity Ads load listener that holds the
 * click listener, the countdown timer and the one-element completion flag. When the Unity ad fails
 * to load, a stored true/false setting picks a Mintegral interstitial or a Mintegral rewarded
 * video. Each Mintegral option gets a listener that points back here for the timer and flag. When
 * the Unity ad loads, it creates a UnityShowListener that reads the same fields.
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

public class UnityLoadListener implements IUnityAdsLoadListener {

    /**
     * Gives access to the activity that opens the link and supplies the Mintegral ids.
     */
    final DownloadClickListener outer;

    UnityLoadListener(DownloadClickListener downloadAdRunner, CountDownTimer countDownTimer, boolean[] countDownComplete) {

        outer = downloadAdRunner;
        this.countDownTimer = countDownTimer;
        this.countDownComplete = countDownComplete;
    }

    /**
     * Every listener built from this one reads these two fields. They must be the same instances
     * the click listener started, or cancel and the flag check act on the wrong timer.
     */
    public final CountDownTimer countDownTimer;
    public final boolean[] countDownComplete;

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

        // The setting is compared ignoring case, so "TRUE" or "True" also choose the interstitial;
        // any other text, empty included, chooses the rewarded video.
        if (TrueOrFalseData.getDownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded(outer.activity).equalsIgnoreCase("true")) {
            MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(outer.activity,
                    AdIdList.getMintegralPlacementDownloadScreenInerstitialID(outer.activity), AdIdList.getMintegralUnitDownloadScreenInerstitialID(outer.activity));
            // Passing this listener lets the Mintegral callbacks cancel this timer and read this
            // flag.
            mInterstitalVideoHandler.setInterstitialVideoListener(new MintegralInterstitialFallbackListener(UnityLoadListener.this, mInterstitalVideoHandler));
            mInterstitalVideoHandler.playVideoMute(1);
        } else {
            MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(outer.activity,
                    AdIdList.getMintegralPlacementDownloadScreenRewardedID(outer.activity), AdIdList.getMintegralUnitDownloadScreenRewardedID(outer.activity));
            mMBRewardVideoHandler.setRewardVideoListener(new MintegralRewardFallbackListener(UnityLoadListener.this, mMBRewardVideoHandler));
            // The rewarded handler is loaded here, and MintegralRewardFallbackListener shows the
            // video from onVideoLoadSuccess once isReady is true.
            mMBRewardVideoHandler.load();
            mMBRewardVideoHandler.playVideoMute(1);

        }
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {

        AdIdList.getUnityDownloadIntestitialId(outer.activity);
        UnityAdsShowOptions unityAdsShowOptions = new UnityAdsShowOptions();
        UnityShowListener unityShowListener = new UnityShowListener(UnityLoadListener.this);
    }
}

/*
 * Listens to a Mintegral interstitial video in the download click flow and decides when the first
 * download link opens. The countdown timer and the one-element flag come from the creator. Showing
 * the ad cancels the timer, and closing it opens the link only if the timer has not already done
 * so. Load and show failures look up the Unity Ads download interstitial id and create a Unity
 * load listener: the fallback one for a failed load, the retry one for a failed show.
 */
package zero.bollgame.foxi.Download;

import android.os.CountDownTimer;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import zero.bollgame.foxi.Models.AdIdList;

public class MintegralInterstitialDownloadListener implements InterstitialVideoListener {


    final DownloadClickListener outer;

    private final MBInterstitialVideoHandler mInterstitalVideoHandler;

    /**
     * Must be the timer running for this click, since cancelling a different one would leave the
     * real one free to open the link mid-ad.
     */
    final CountDownTimer countDownTimer;

    /**
     * One-element array shared with the timer; index 0 turns true once the timer's onFinish has
     * opened the link.
     */
    final boolean[] countDownComplete;

    MintegralInterstitialDownloadListener(DownloadClickListener downloadAdRunner, MBInterstitialVideoHandler mBInterstitialVideoHandler, CountDownTimer countDownTimer, boolean[] countDownComplete) {

        outer = downloadAdRunner;
        mInterstitalVideoHandler = mBInterstitialVideoHandler;
        this.countDownTimer = countDownTimer;
        this.countDownComplete = countDownComplete;
    }

    @Override
    public void onLoadSuccess(MBridgeIds placementId) {

    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds placementId) {

        if (mInterstitalVideoHandler.isReady()) {
            MBInterstitialVideoHandler handler = mInterstitalVideoHandler;
        }
    }

    @Override
    public void onVideoLoadFail(MBridgeIds placementId, String message) {

        AdIdList.getUnityDownloadIntestitialId(outer.activity);
        new UnityLoadFallbackListener(MintegralInterstitialDownloadListener.this);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds placementId) {

    }

    @Override
    public void onVideoComplete(MBridgeIds placementId) {

    }

    @Override
    public void onEndcardShow(MBridgeIds placementId) {

    }

    @Override
    public void onShowFail(MBridgeIds placementId, String message) {

        AdIdList.getUnityDownloadIntestitialId(outer.activity);
        new UnityLoadRetryListener(MintegralInterstitialDownloadListener.this);
    }

    @Override
    public void onAdShow(MBridgeIds placementId) {

        // Stopping the timer keeps its onFinish from opening the link while the ad is on screen;
        // the flag then stays false, so onAdClose opens it.
        countDownTimer.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {

        // When the timer finished first it has already opened the link, so this check avoids
        // opening it a second time.
        if (!countDownComplete[0]) {
            outer.activity.UnDirectLinkOpen(outer.activity.downloadUrlFirst);
        }
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds placementId, RewardInfo rewardInfo) {

    }
}

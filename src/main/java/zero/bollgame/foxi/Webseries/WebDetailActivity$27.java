/*
 * Handles the lifecycle of an MBridge interstitial video that WebDetailActivity opens, and falls
 * back to a Unity Ads interstitial when the MBridge video fails to load or to show. A successful
 * load leads to show on the main thread. Once either network starts showing, the waiting countdown
 * and progress dialog are cancelled. MBridge close, Unity show completion or failure, and Unity
 * load failure each hand control back to activity.afterAdCall with the same timer and dialog, but
 * only while firstCall[0] is true.
 */
package zero.bollgame.foxi.Webseries;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import zero.bollgame.foxi.Models.AdIdList;

public class WebDetailActivity$27 implements InterstitialVideoListener {
    public final WebDetailActivity activity;
    public final MBInterstitialVideoHandler mInterstitalVideoHandler;
    /**
     * A one-element array rather than a plain boolean, so other code holding the same array can
     * change it and each callback reads the value current when it fires; while it is false,
     * nothing here calls afterAdCall.
     */
    public final boolean[] firstCall;
    /**
     * Cancelled as soon as an ad starts showing, so its onTick and onFinish do not run while the
     * ad is on screen; it is also passed on to afterAdCall.
     */
    public final CountDownTimer countDownTimer;
    public final ProgressDialog progressDialog;

    public WebDetailActivity$27(WebDetailActivity activity, MBInterstitialVideoHandler mInterstitalVideoHandler, boolean[] firstCall, CountDownTimer countDownTimer, ProgressDialog progressDialog) {
        this.activity = activity;
        this.mInterstitalVideoHandler = mInterstitalVideoHandler;
        this.firstCall = firstCall;
        this.countDownTimer = countDownTimer;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {

    }


    @Override
    public void onAdShow(MBridgeIds ids) {
        // The wait that the timer and dialog covered ends once the video is visible.
        countDownTimer.cancel();
        progressDialog.cancel();
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {

    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        // This is the normal end of a shown MBridge video; the reward info is ignored.
        if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
    }

    /**
     * MBridge loaded a video but could not display it, so a Unity Ads interstitial is tried
     * instead; the timer and dialog stay active until Unity starts showing.
     */
    @Override
    public void onShowFail(MBridgeIds ids, String s) {
        AdIdList.getUnityDownloadIntestitialId(activity);
        // Unity passes the loaded placement id back to onUnityAdsAdLoaded, and that id is reused
        // for show.
        IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdIdList.getUnityDownloadIntestitialId(activity);
                UnityAdsShowOptions showOptions = new UnityAdsShowOptions();
                IUnityAdsShowListener showListener = new IUnityAdsShowListener() {

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // Every completion state, skipped included, is handled the same way.
                        if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
                    }

                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        // A show failure ends like a completed show, so the activity continues
                        // even when neither network displayed an ad.
                        if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
                    }

                    @Override
                    public void onUnityAdsShowStart(String s) {
                        countDownTimer.cancel();
                        progressDialog.cancel();
                    }

                    @Override
                    public void onUnityAdsShowClick(String s) {

                    }
                };
                // Uses default show options and the activity as the host.
                UnityAds.show(activity, placementId, showOptions, showListener);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // This is the last fallback: with no Unity ad either, control returns to the
                // activity while firstCall[0] holds.
                if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
            }
        };
        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity), unityAdsLoadListener);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
    }

    /**
     * Runs the same Unity fallback as onShowFail, reached when the MBridge video never loaded.
     */
    @Override
    public void onVideoLoadFail(MBridgeIds ids, String s) {
        AdIdList.getUnityDownloadIntestitialId(activity);
        IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdIdList.getUnityDownloadIntestitialId(activity);
                UnityAdsShowOptions showOptions = new UnityAdsShowOptions();
                IUnityAdsShowListener showListener = new IUnityAdsShowListener() {

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
                    }

                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
                    }

                    @Override
                    public void onUnityAdsShowStart(String s) {
                        countDownTimer.cancel();
                        progressDialog.cancel();
                    }

                    @Override
                    public void onUnityAdsShowClick(String s) {

                    }
                };
                UnityAds.show(activity, placementId, showOptions, showListener);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
            }
        };
        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity), unityAdsLoadListener);
    }

    @Override
    public void onLoadSuccess(MBridgeIds ids) {
    }

    @Override
    public void onVideoLoadSuccess(final MBridgeIds ids) {

        // Posting to the main looper runs isReady and show on the main thread, whatever thread
        // delivered the load callback; if the handler is no longer ready by then, nothing happens
        // here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (mInterstitalVideoHandler.isReady()) {
                    mInterstitalVideoHandler.show();

                }

            }
        });

    }
}

/*
 * Handles the lifecycle of an MBridge rewarded video that WebDetailActivity opens, with a Unity
 * Ads interstitial as the fallback when the video fails to load or to show. A successful load
 * leads to show on the main thread. The countdown and progress dialog are cancelled when either
 * network starts showing. MBridge close, the end or failure of a Unity show, and a failed Unity
 * load each return control to activity.afterAdCall, passing the same timer and dialog, only while
 * the shared firstCall[0] flag is true.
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

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import zero.bollgame.foxi.Models.AdIdList;

public class WebDetailActivity$29 implements RewardVideoListener {
    public final WebDetailActivity activity;
    public final MBRewardVideoHandler mMBRewardVideoHandler;
    /**
     * The flag is shared with other code through this one-element array and read afresh in each
     * callback; while it is false, no path here reaches afterAdCall.
     */
    public final boolean[] firstCall;
    /**
     * Cancelling it on ad start keeps the countdown from finishing while a video is visible.
     */
    public final CountDownTimer countDownTimer;
    public final ProgressDialog progressDialog;

    public WebDetailActivity$29(WebDetailActivity activity, MBRewardVideoHandler mMBRewardVideoHandler, boolean[] firstCall, CountDownTimer countDownTimer, ProgressDialog progressDialog) {
        this.activity = activity;
        this.mMBRewardVideoHandler = mMBRewardVideoHandler;
        this.firstCall = firstCall;
        this.countDownTimer = countDownTimer;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        // Both objects only cover the wait before an ad appears, so they are stopped here.
        countDownTimer.cancel();
        progressDialog.cancel();
    }

    /**
     * The loaded rewarded video could not be displayed, so a Unity interstitial is loaded instead,
     * with the placement id taken from AdIdList for this activity.
     */
    @Override
    public void onShowFail(MBridgeIds ids, String s) {
        AdIdList.getUnityDownloadIntestitialId(activity);
        // This listener must exist before UnityAds.load below, because the load result arrives
        // only through it.
        IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdIdList.getUnityDownloadIntestitialId(activity);
                UnityAdsShowOptions showOptions = new UnityAdsShowOptions();
                IUnityAdsShowListener showListener = new IUnityAdsShowListener() {

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // Skipped and completed shows are treated alike, so no reward check
                        // happens on the Unity path.
                        if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
                    }

                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        // Control returns to the activity even when the fallback ad cannot be
                        // displayed, so the user is not left waiting.
                        if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
                    }

                    @Override
                    public void onUnityAdsShowStart(String s) {
                        // This mirrors onAdShow for the Unity path.
                        countDownTimer.cancel();
                        progressDialog.cancel();
                    }

                    @Override
                    public void onUnityAdsShowClick(String s) {

                    }
                };
                // Shows the placement Unity just reported as loaded, with default options.
                UnityAds.show(activity, placementId, showOptions, showListener);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // Neither network produced an ad, so the flow ends here.
                if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
            }
        };
        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity), unityAdsLoadListener);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
    }

    /**
     * Runs the same Unity fallback as onShowFail, used when the rewarded video never loaded.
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
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        // The rewardInfo argument is not read, so afterAdCall runs whether or not a reward was
        // earned.
        if (firstCall[0]) activity.afterAdCall(countDownTimer, progressDialog);
    }

    @Override
    public void onLoadSuccess(MBridgeIds ids) {
    }

    @Override
    public void onVideoLoadSuccess(final MBridgeIds ids) {

        // Handing the work to the main looper keeps isReady and show on the main thread; if the
        // handler is not ready when the runnable runs, the video is simply not shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (mMBRewardVideoHandler.isReady()) {
                    mMBRewardVideoHandler.show();

                }

            }

        });

    }
}

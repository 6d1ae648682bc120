/*
 * Handles a tap on the download option by closing the bottom sheet, showing a progress dialog that
 * cannot be dismissed, starting a countdown and then choosing one of three ad paths from string
 * flags read through TrueOrFalseData. The same CountDownTimer and a one-element boolean array go
 * to whichever ad listener is built, so that listener can cancel the timer when its ad appears and
 * check the flag when the ad closes. From then on the ad listeners decide when the activity
 * switches to its own download link; onClick itself never does.
 */
package zero.bollgame.foxi.Download;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;

public class DownloadClickListener implements android.view.View.OnClickListener {

    public DownloadClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * Activity whose bottom sheet, progress dialog and ad ids every branch of onClick uses; the ad
     * listeners reach the activity through this field.
     */
    public final DownloadActivity activity;

    @Override
    public void onClick(View view) {
        // Dismiss the sheet and show the progress dialog.
        activity.bottomSheetDialog.cancel();

        // A dialog still showing from an earlier tap is cancelled before the field is overwritten,
        // so a second tap does not leave the first dialog on screen with no reference to it.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        // With both settings false, neither the back key nor a tap outside can close the dialog;
        // it stays until code cancels it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setMessage("Please Wait Link Fetching...");
        try {
            // show() throws BadTokenException when the activity's window is no longer valid;
            // catching it lets the countdown and ad request still start.
            activity.progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

        // 10s countdown; its completion flag is shared with the ad callbacks.
        final boolean[] isCountDownComplete = {false};

        // 10000 ms in total with a 1000 ms interval gives about ten one-second ticks; the same
        // flag array goes to the timer and to the listener built below, which is how they share
        // state.
        final CountDownTimer countDownTimer = new DownloadCountDownTimer(this, 10000, 1000, isCountDownComplete);
        countDownTimer.start();
        try {
            // equalsIgnoreCase means "TRUE" or "True" also puts Unity first; any other value moves
            // on to the Mintegral checks, and a null return throws NullPointerException into the
            // outer catch.
            if (TrueOrFalseData.getDownloadActivityFirstButtonWhichAdShowFirstUnityOrMintegral(activity).equalsIgnoreCase("true")) {
                try {
                    // Fetches the Unity placement id and builds its load listener without loading.
                    AdIdList.getUnityDownloadIntestitialId(activity);
                    new UnityLoadListener(this, countDownTimer, isCountDownComplete);

                } catch (RuntimeException e) {
                    // A runtime failure in the Unity branch is handled here, so neither Mintegral
                    // branch runs for this tap.
                    e.printStackTrace();
                    PublicMethod.AdsInit(activity);
                }
            } else if (TrueOrFalseData.getDownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded(activity).equalsIgnoreCase("true")) {
                MBInterstitialVideoHandler mbInterstitialVideoHandler = new MBInterstitialVideoHandler(activity,
                        AdIdList.getMintegralPlacementDownloadScreenInerstitialID(activity),
                        AdIdList.getMintegralUnitDownloadScreenInerstitialID(activity));
                // The listener is attached before playing so that every callback, including the
                // Unity fallbacks it starts on load or show failure, reaches the shared timer and
                // flag.
                mbInterstitialVideoHandler.setInterstitialVideoListener(new MintegralInterstitialVideoListener(this, mbInterstitialVideoHandler, countDownTimer, isCountDownComplete));
                mbInterstitialVideoHandler.playVideoMute(1);
            } else {
                MBRewardVideoHandler mbRewardVideoHandler = new MBRewardVideoHandler(activity
                        , AdIdList.getMintegralPlacementDownloadScreenRewardedID(activity),
                        AdIdList.getMintegralUnitDownloadScreenRewardedID(activity));
                mbRewardVideoHandler.setRewardVideoListener(new MintegralRewardVideoListener(this, mbRewardVideoHandler, countDownTimer, isCountDownComplete));
                // The listener is set before load(), and
                // MintegralRewardVideoListener.onVideoLoadSuccess is the step that calls show()
                // once the handler reports ready.
                mbRewardVideoHandler.load();
                mbRewardVideoHandler.playVideoMute(1);
            }
        } catch (RuntimeException e) {
            // Any other runtime failure while choosing or starting an ad is only logged; the
            // progress dialog stays up and the timer keeps running.
            e.printStackTrace();
        }
    }
}

/*
 * Timeout for the second download button's ad flow: onTick does nothing, and onFinish sets the
 * shared flag to true and then opens the link with DirectLinkOpen(false).
 */
package zero.bollgame.foxi.Download;

import android.os.CountDownTimer;

public class DownloadActivity$11$1 extends CountDownTimer {
    public final DownloadActivity$11 clickListener;
    public final boolean[] countDownComplete;

    public DownloadActivity$11$1(DownloadActivity$11 clickListener, long millisInFuture, long countDownInterval, boolean[] countDownComplete) {
        super(millisInFuture, countDownInterval);
        this.clickListener = clickListener;
        this.countDownComplete = countDownComplete;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        // Set before the open so that ad close callbacks sharing the array skip a second open.
        this.countDownComplete[0] = true;
        this.clickListener.activity.DirectLinkOpen(false);
    }
}

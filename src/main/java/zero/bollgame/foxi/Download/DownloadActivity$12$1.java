/*
 * Fallback timer for the DownloadActivity$12 click listener. When it finishes it sets the shared
 * countDownComplete flag to true and then calls OnlyOwnDownloadLinkAvailable on that listener's
 * activity, so later ad-close callbacks that check the flag skip their own call.
 */
package zero.bollgame.foxi.Download;

import android.os.CountDownTimer;

public class DownloadActivity$12$1 extends CountDownTimer {
    public final DownloadActivity$12 clickListener;
    public final boolean[] countDownComplete;

    public DownloadActivity$12$1(DownloadActivity$12 listener, long millisInFuture, long countDownInterval, boolean[] countDownComplete) {
        super(millisInFuture, countDownInterval);
        this.clickListener = listener;
        this.countDownComplete = countDownComplete;
    }

    @Override
    public void onFinish() {
        this.countDownComplete[0] = true;
        this.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }

    @Override
    public void onTick(long millisUntilFinished) {}
}

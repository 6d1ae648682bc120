/*
 * Fallback timer for the download flow: if the countdown runs out before any ad has started, it
 * sets the shared one-element flag and opens the first download link directly.
 */
package zero.bollgame.foxi.Download;

import android.os.CountDownTimer;

public class DownloadCountDownTimer extends CountDownTimer {
    final DownloadClickListener outer;

    DownloadCountDownTimer(DownloadClickListener downloadAdRunner, long millisInFuture, long countDownInterval, boolean[] countDownComplete) {
        super(millisInFuture, countDownInterval);
        outer = downloadAdRunner;
        this.countDownComplete = countDownComplete;
    }

    /**
     * Index 0 is set true before the link opens, so ad listeners holding this array skip a second
     * open on close.
     */
    private final boolean[] countDownComplete;

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // No ad was shown in time: open the link directly.
        countDownComplete[0] = true;

        outer.activity.UnDirectLinkOpen(outer.activity.downloadUrlFirst);

    }
}

package zero.bollgame.foxi.Download;

import android.os.CountDownTimer;

public class DownloadActivity$11$1 extends CountDownTimer {
    public final DownloadActivity$11 this$1;
    public final boolean[] val$countDownComplete;

    public DownloadActivity$11$1(DownloadActivity$11 this$1, long millisInFuture, long countDownInterval, boolean[] countDownComplete) {
        super(millisInFuture, countDownInterval);
        this.this$1 = this$1;
        this.val$countDownComplete = countDownComplete;
    }

    public void onTick(long millisUntilFinished) {
    }

    /**
     * The flag is set before opening the link so that an ad closing later sees it and skips a
     * second DirectLinkOpen.
     */
    public void onFinish() {
        this.val$countDownComplete[0] = true;
        this.this$1.this$0.DirectLinkOpen(false);
    }
}

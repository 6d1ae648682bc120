package zero.bollgame.foxi.Webseries;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

/**
 * Runs the isReady check on the main looper's thread, reaching the handler through parent.
 */
public class WebDetailActivity$27$1 implements Runnable {
    public final WebDetailActivity$27 parent;

    public WebDetailActivity$27$1(WebDetailActivity$27 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.mInterstitalVideoHandler.isReady()) {
            // The ready handler is only read here; the ad is not shown.
            MBInterstitialVideoHandler handler = this.parent.mInterstitalVideoHandler;
        }
    }
}

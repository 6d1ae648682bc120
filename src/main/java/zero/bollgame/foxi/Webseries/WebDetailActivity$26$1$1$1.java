/*
 * Runs on the main looper once the interstitial started after a failed Unity show reports its
 * video loaded. It reaches the handler through the listener, and does nothing when isReady is
 * false.
 */
package zero.bollgame.foxi.Webseries;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

public class WebDetailActivity$26$1$1$1 implements Runnable {
    public final WebDetailActivity$26$1$1 interstitialListener;

    public WebDetailActivity$26$1$1$1(WebDetailActivity$26$1$1 interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        if (this.interstitialListener.mInterstitalVideoHandler.isReady()) {
            // The ready handler is read here and the ad is shown.
            MBInterstitialVideoHandler handler = this.interstitialListener.mInterstitalVideoHandler;
            handler.show();
        }
    }
}

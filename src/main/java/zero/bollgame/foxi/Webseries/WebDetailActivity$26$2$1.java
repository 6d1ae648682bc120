/*
 * Posted after the interstitial fallback for a failed Unity load reports its video loaded. On the
 * main looper it shows the ad only when the handler still reports isReady.
 */
package zero.bollgame.foxi.Webseries;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

public class WebDetailActivity$26$2$1 implements Runnable {
    public final WebDetailActivity$26$2 interstitialListener;

    public WebDetailActivity$26$2$1(WebDetailActivity$26$2 interstitialListener) {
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

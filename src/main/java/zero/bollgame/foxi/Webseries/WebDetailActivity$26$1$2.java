/*
 * Posted to the main looper right after the fallback interstitial handler is built and given its
 * listener; it clears that handler's video cache, then passes 1 to playVideoMute.
 */
package zero.bollgame.foxi.Webseries;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

public class WebDetailActivity$26$1$2 implements Runnable {
    public final MBInterstitialVideoHandler mInterstitalVideoHandler;
    public final WebDetailActivity$26$1 showListener;

    public WebDetailActivity$26$1$2(WebDetailActivity$26$1 showListener, MBInterstitialVideoHandler mInterstitalVideoHandler) {
        this.showListener = showListener;
        this.mInterstitalVideoHandler = mInterstitalVideoHandler;
    }

    @Override
    public void run() {
        this.mInterstitalVideoHandler.clearVideoCache();
        MBInterstitialVideoHandler handler = this.mInterstitalVideoHandler;
        this.mInterstitalVideoHandler.playVideoMute(1);
    }
}

/*
 * Posted to the main looper to start the fallback interstitial. It clears the video cache, passes
 * 1 to playVideoMute, then calls load last; the load's success reaches the listener set before
 * posting.
 */
package zero.bollgame.foxi.Webseries;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

public class WebDetailActivity$26$3 implements Runnable {
    public final MBInterstitialVideoHandler mInterstitalVideoHandler;
    public final WebDetailActivity$26 adLoadListener;

    public WebDetailActivity$26$3(WebDetailActivity$26 adLoadListener, MBInterstitialVideoHandler mInterstitalVideoHandler) {
        this.adLoadListener = adLoadListener;
        this.mInterstitalVideoHandler = mInterstitalVideoHandler;
    }

    @Override
    public void run() {
        this.mInterstitalVideoHandler.clearVideoCache();
        this.mInterstitalVideoHandler.playVideoMute(1);
        this.mInterstitalVideoHandler.load();
    }
}

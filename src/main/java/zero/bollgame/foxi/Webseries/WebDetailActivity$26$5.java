/*
 * Posted to the main looper to start the rewarded fallback. It clears the video cache, calls load
 * so the listener set beforehand gets the result, then passes 1 to playVideoMute.
 */
package zero.bollgame.foxi.Webseries;

import com.mbridge.msdk.out.MBRewardVideoHandler;

public class WebDetailActivity$26$5 implements Runnable {
    public final MBRewardVideoHandler mMBRewardVideoHandler;
    public final WebDetailActivity$26 adLoadListener;

    public WebDetailActivity$26$5(WebDetailActivity$26 adLoadListener, MBRewardVideoHandler mMBRewardVideoHandler) {
        this.adLoadListener = adLoadListener;
        this.mMBRewardVideoHandler = mMBRewardVideoHandler;
    }

    @Override
    public void run() {
        this.mMBRewardVideoHandler.clearVideoCache();
        this.mMBRewardVideoHandler.load();
        this.mMBRewardVideoHandler.playVideoMute(1);
    }
}

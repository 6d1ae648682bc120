/*
 * Posted after the rewarded fallback for a failed Unity load has loaded; it shows the video only
 * if isReady is still true.
 */
package zero.bollgame.foxi.Webseries;

public class WebDetailActivity$26$4$1 implements Runnable {
    public final WebDetailActivity$26$4 rewardListener;

    public WebDetailActivity$26$4$1(WebDetailActivity$26$4 rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        if (this.rewardListener.mMBRewardVideoHandler.isReady()) {
            this.rewardListener.mMBRewardVideoHandler.show();
        }
    }
}

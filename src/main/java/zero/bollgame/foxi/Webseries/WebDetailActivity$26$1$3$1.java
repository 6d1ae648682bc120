/*
 * Posted after the fallback rewarded video loads; on the main looper it shows the video only when
 * the handler still reports isReady.
 */
package zero.bollgame.foxi.Webseries;

public class WebDetailActivity$26$1$3$1 implements Runnable {
    public final WebDetailActivity$26$1$3 rewardListener;

    public WebDetailActivity$26$1$3$1(WebDetailActivity$26$1$3 rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        if (this.rewardListener.mMBRewardVideoHandler.isReady()) {
            this.rewardListener.mMBRewardVideoHandler.show();
        }
    }
}

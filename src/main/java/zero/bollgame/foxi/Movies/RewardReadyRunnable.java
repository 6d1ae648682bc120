/*
 * Runs on the main thread after a reward video loads, and shows it only if the handler reports
 * ready.
 */
package zero.bollgame.foxi.Movies;

public class RewardReadyRunnable implements Runnable {

    public final RewardVideoAdListener listener;

    public RewardReadyRunnable(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.rewardVideoHandler.isReady()) {
            listener.rewardVideoHandler.show();
        }

    }
}

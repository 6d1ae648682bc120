package zero.bollgame.foxi.Movies;

/**
 * A posted runnable that shows the fallback's interstitial once its handler reports ready.
 */
class DownloadAdFallbackReadyCheck implements Runnable {
    private final InterstitialVideoAdListener fallback;

    DownloadAdFallbackReadyCheck(InterstitialVideoAdListener fallback) {
        this.fallback = fallback;
    }

    @Override
    public void run() {
        if ((fallback.mInterstitalVideoHandler.isReady())) {
            fallback.mInterstitalVideoHandler.show();
        }
    }
}

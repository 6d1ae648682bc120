package zero.bollgame.foxi.Movies;

/**
 * A posted runnable that only checks whether the fallback's interstitial handler reports ready.
 */
class DownloadAdFallbackReadyCheck implements Runnable {
    private final InterstitialVideoAdListener fallback;

    DownloadAdFallbackReadyCheck(InterstitialVideoAdListener fallback) {
        this.fallback = fallback;
    }

    @Override
    public void run() {
        // Only the readiness is checked; nothing is shown from here.
        if ((fallback.mInterstitalVideoHandler.isReady())) {

        }
    }
}

// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.out;

public interface OnMBMediaViewListenerPlus {

    void onEnterFullscreen();

    void onExitFullscreen();

    void onStartRedirection(Campaign campaign, String url);

    void onFinishRedirection(Campaign campaign, String url);

    void onRedirectionFailed(Campaign campaign, String url);

    void onVideoAdClicked(Campaign campaign);

    void onVideoStart();

    void onVideoComplete();
}

// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.out;

/** The requested banner size; no banner is ever drawn, so it is not kept. */
public class BannerSize {

    public BannerSize(int sizeType, int width, int height) {
    }
}

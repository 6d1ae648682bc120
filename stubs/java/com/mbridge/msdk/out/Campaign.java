// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.out;

/** A native ad's data; never filled, since no ad is ever loaded. */
public class Campaign {

    public String getImageUrl() {
        return "";
    }

    public String getAppName() {
        return "";
    }
}

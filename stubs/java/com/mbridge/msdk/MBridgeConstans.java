// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk;

public final class MBridgeConstans {

    public static final String PLACEMENT_ID = "placement_id";

    private MBridgeConstans() {
    }
}

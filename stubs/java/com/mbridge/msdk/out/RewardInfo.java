// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.out;

/** Reward details passed on close; never produced, since no ad is ever shown. */
public class RewardInfo {
}

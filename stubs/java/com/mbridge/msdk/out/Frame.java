// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.out;

/** A group of native ads; never produced, since no ad is ever loaded. */
public class Frame {
}

// Stand-in for the Unity Ads SDK's show options (com.unity3d.ads.UnityAdsShowOptions), which no registry serves: the SDK stand-in shows no ads.
package com.unity3d.ads;

/** Callers only create empty options; there are no settings to carry. */
public class UnityAdsShowOptions {
    public UnityAdsShowOptions() {
    }
}

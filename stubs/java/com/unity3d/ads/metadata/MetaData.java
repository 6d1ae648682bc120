// Stand-in for the Unity Ads SDK's metadata (com.unity3d.ads.metadata.MetaData), which no registry serves: the SDK stand-in shows no ads.
package com.unity3d.ads.metadata;

import android.content.Context;

/**
 * Callers set privacy flags and commit them. There is no ad service to hand them to, so set and
 * commit have nothing to do.
 */
public class MetaData {
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
    }

    public void commit() {
    }
}

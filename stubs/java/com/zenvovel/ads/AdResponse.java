// Stand-in for the zenvovel ad SDK's ad response, which no registry serves: the SDK shows no ads here.
package com.zenvovel.ads;

import java.io.Serializable;

/** An ad as the SDK's full-screen screens receive it; no ad is ever served here. */
public class AdResponse implements Serializable {
}

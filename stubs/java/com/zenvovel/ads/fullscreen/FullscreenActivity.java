// Stand-in for the zenvovel ad SDK's full-screen ad screen, which no registry serves: it shows no ad.
package com.zenvovel.ads.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvovel.ads.AdResponse;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** The base of the SDK's full-screen ads: with no ad to render it shows nothing. */
public class FullscreenActivity extends Activity {

    public static Intent buildIntent(Context context, KClass<? extends FullscreenActivity> screen, AdResponse response, long closeButtonDelay) {
        return new Intent(context, JvmClassMappingKt.getJavaClass(screen))
                .putExtra("response", response)
                .putExtra("closeButtonDelay", closeButtonDelay);
    }
}

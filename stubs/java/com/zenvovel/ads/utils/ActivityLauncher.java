// Stand-in for the zenvovel ad SDK's activity launcher, which no registry serves.
package com.zenvovel.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts the SDK's screens. */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launchForResult(Intent intent, Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Intent intent, Context context) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Renders interstitial ads by reusing FullscreenActivity; createIntent builds the launch intent
 * with this class as the target, passing the ad response and close-button delay through.
 */
package com.zenvovel.ads.interstitial

import android.content.Context
import android.content.Intent
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.fullscreen.FullscreenActivity

/**
 * Activity responsible for rendering interstitial ads.
 */
internal class InterstitialActivity : FullscreenActivity() {
    
    companion object {

        fun createIntent(
            context: Context,
            response: AdResponse,
            closeButtonDelay: Long
        ): Intent = FullscreenActivity.buildIntent(context, InterstitialActivity::class, response, closeButtonDelay)

    }

}

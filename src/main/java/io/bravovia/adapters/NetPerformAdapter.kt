/*
 * Plugs the TelveDor SDK into the consent adapter framework. Initialization builds TelveDor from
 * the apiKey extra and runs init, and start forwards to TelveDor.start. Stop calls TelveDor.stop
 * only once the adapter is initialized. The success callbacks only write debug logs.
 */
package io.bravovia.adapters

import android.content.Context
import com.telvedor.TelveDor
import io.bravovia.BravoviaLog
import io.bravovia.models.Extras
import io.bravovia.networks.ConsentNetworkAdapter
import io.bravovia.networks.iab.TcfConfig

internal class NetPerformAdapter : ConsentNetworkAdapter(
    networkName = "netperform",
    displayName = "NetPerform",
    version = "8.0.3"
) {

    override val tcfConfig: TcfConfig? = NetPerformTcfConfig

    override suspend fun onInitialize(context: Context, extras: Extras) {
        // A missing apiKey extra throws IllegalArgumentException before TelveDor is
        // constructed.
        val apiKey =
            requireNotNull(extras.getString(KEY_API))
        // Exceptions from the constructor or init, such as an invalid key or a missing service
        // declaration, propagate out of onInitialize.
        TelveDor(context, apiKey).init()
    }

    override suspend fun onStart(context: Context) {
        TelveDor.start(object : TelveDor.Listener {
            override fun onSuccess() {
                BravoviaLog.d("NetPerform SDK started")
            }
        })
    }

    override suspend fun onStop(context: Context) {
        // Before initialization no stop request reaches TelveDor, and nothing is logged.
        if (isInitialized) {
            TelveDor.stop(object : TelveDor.Listener {
                override fun onSuccess() {
                    BravoviaLog.d("NetPerform SDK stopped")
                }
            })
        }
    }

    companion object {
        private const val KEY_API = "apiKey"
    }
}

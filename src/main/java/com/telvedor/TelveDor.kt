/*
 * Validates an API key and wires up the monitoring core, then checks manifest declarations before
 * starting it. Construction parses the key, throwing TelveDorException if it is invalid, and opens
 * a trace. Monitor is initialized and the key saved only when a config is created. init() then
 * fetches the Monitor instance, so it must follow construction; a missing service aborts it, while
 * missing permissions are only logged. The companion's start and stop forward lifecycle callbacks
 * to a Listener and need no instance.
 */
package com.telvedor

import android.content.Context
import com.sdk.lifecycle.LifecycleCallback
import com.sdk.lifecycle.SdkLifecycle
import com.tm.config.ApiKeyHandler
import com.tm.monitoring.Monitor
import com.tm.storage.settings.KeySettings
import com.tm.util.ManifestChecker
import com.tm.util.Trace
import com.tm.util.events.EventTracker

public class TelveDor constructor(@JvmField val context: Context, apiKey: String) {

    /**
     * The TelveDor initialization method
     */
    public fun init() {
        // A null instance ends init with an exception before any manifest check runs.
        val nicore = Monitor.getInstance() ?: throw TelveDorException("Invalid TelveDor initialization. Please check your API key!")
        if (!ManifestChecker.hasRequiredServices(context)) {
            EventTracker.Companion.log("TelveDor", "init", "missing service", EventTracker.Companion.currentTime())
            throw TelveDorException("Missing service declaration(s), Check if all required services are declared in your Manifest file.")
        }

        if (!Monitor.permissionChecker().hasDeclaredPermissions()) {
            EventTracker.Companion.log("TelveDor", "init", "missing permission", EventTracker.Companion.currentTime())
            Trace.Log.write(Trace.Log.Level.ERROR, "Missing permission declaration(s), Check if all required permissions are declared in your Manifest file.")
        }
        EventTracker.Companion.log("TelveDor", "init", EventTracker.Companion.currentTime())
        // start precedes activate, and Trace.end closes the trace opened by Trace.begin in the
        // constructor.
        nicore.start()
        nicore.activate()
        Trace.end()
    }

    companion object {

        /**
         * Public method to start the SDK.
         * @param listener - receives the start confirmation.
         */
        fun start(listener: Listener) {
            SdkLifecycle.start(object: LifecycleCallback() {
                override fun onStarted() {
                    listener.onSuccess()
                }
            })
        }

        /**
         * Public method to stop the SDK.
         * @param listener - receives the stop confirmation.
         */
        fun stop(listener: Listener) {
            SdkLifecycle.stop(object: LifecycleCallback() {
                override fun onStopped() {
                    listener.onSuccess()
                }
            })
        }

    }
    /**
     * Runs at construction; an invalid key throws before Trace.begin, so no trace is opened in
     * that case.
     */
    init {
        ApiKeyHandler.INSTANCE.parse(apiKey).also {
            if (!it.isValid()) {
                throw TelveDorException("Invalid TelveDor API key!")
            }
            Trace.begin("TelveDor")
            // When createConfig returns null, Monitor is not initialized and the key is not saved,
            // yet construction still succeeds.
            ApiKeyHandler.INSTANCE.createConfig(context, apiKey)?.also { key ->
                Monitor.initialize(context, key)
                KeySettings.save(it.key())
            }
        }
    }

    interface Listener {
        fun onSuccess()
    }

}

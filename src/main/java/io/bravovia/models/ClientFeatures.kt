/*
 * Snapshots four client capability flags from an Android Context: whether AndroidX is available,
 * and three location permission states; ClientInfo embeds the result under its features key.
 */
package io.bravovia.models

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.bravovia.managers.LocationPermissions
import io.bravovia.utils.AndroidXCheck

@JsonClass(generateAdapter = true)
internal data class ClientFeatures(
    @Json(name = "androidx") val androidx: Boolean,
    @Json(name = "backgroundLocation") val backgroundLocation: Boolean,
    @Json(name = "coarseLocation") val coarseLocation: Boolean,
    @Json(name = "gpsLocation") val gpsLocation: Boolean
) {
    companion object {
        /**
         * Builds a new snapshot on every call; the positional arguments must follow constructor
         * order: androidx, background, coarse, gps.
         */
        internal fun fromContext(context: Context): ClientFeatures {
            val locationPermissions = LocationPermissions(context)
            return ClientFeatures(
                AndroidXCheck.isAvailable(),
                locationPermissions.hasBackgroundLocation(),
                locationPermissions.hasCoarseLocation(),
                locationPermissions.hasGpsLocation()
            )
        }
    }
}

/*
 * Describes the running app as a Moshi-serializable record built from a Context: its package name,
 * capability flags, granted and requested permission lists, and version data.
 */
package io.bravovia.models

import android.content.Context
import android.content.pm.PackageInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.bravovia.extensions.getCompatVersionCode
import io.bravovia.extensions.getPackageInfo
import io.bravovia.managers.PermissionManager

@JsonClass(generateAdapter = true)
internal data class ClientInfo(
    @Json(name = "appId") val appId: String,
    @Json(name = "features") val features: ClientFeatures,
    @Json(name = "permissions") val permissions: List<String>,
    @Json(name = "requestedPermissions") val requestedPermissions: List<String>,
    @Json(name = "version") val version: Long?,
    @Json(name = "versionName") val versionName: String?
) {
    companion object {
        fun fromContext(context: Context): ClientInfo {
            // Flag 0 requests no extra package details; if the lookup yields null, version and
            // versionName stay null instead of failing.
            val packageInfo: PackageInfo? = context.getPackageInfo(0)
            return ClientInfo(
                context.packageName,
                ClientFeatures.fromContext(context),
                PermissionManager.getGranted(context),
                PermissionManager.get(context),
                packageInfo?.getCompatVersionCode(),
                packageInfo?.versionName
            )
        }
    }
}

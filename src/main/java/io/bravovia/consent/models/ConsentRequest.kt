/*
 * Holds the body of a consent request: an asset name, the consent data and a user identifier, with
 * JSON key names fixed by the annotations.
 */
package io.bravovia.consent.models

import android.content.Context

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import io.bravovia.identifier.IdentifierManager

@JsonClass(generateAdapter = true)
data class ConsentRequest(
    @Json(name = "asset") val asset: String,
    @Json(name = "consent") val consent: ConsentData,
    @Json(name = "uid") val uid: String
) {
    companion object {
        /**
         * Suspends while IdentifierManager.fetch resolves the identifier for context, so it must
         * be called from a coroutine. asset and consent pass through unchanged.
         */
        suspend fun create(
            context: Context,
            asset: String,
            consent: ConsentData
        ): ConsentRequest = ConsentRequest(
                asset = asset,
                consent = consent,
                uid = IdentifierManager.fetch(context).id
        )
    }
}

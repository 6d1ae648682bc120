/*
 * Converts ConsentRequest to and from a JSON object with the keys asset, consent and uid. All
 * three are required. fromJson reads them in any order into locals, rejects an explicit null as
 * soon as it is read, and rejects a missing key only after the object closes. The nested consent
 * object goes to the ConsentData adapter from the same Moshi. toJson writes the keys in the fixed
 * order asset, consent, uid.
 */
package io.bravovia.consent.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConsentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("asset", "consent", "uid")

    /**
     * Shared by asset and uid, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "asset")

    private val consentDataAdapter: JsonAdapter<ConsentData> =
        moshi.adapter(ConsentData::class.java, emptySet(), "consent")

    override fun fromJson(reader: JsonReader): ConsentRequest {
        reader.beginObject()
        var asset: String? = null
        var consent: ConsentData? = null
        var uid: String? = null
        while (reader.hasNext()) {
            // Index 0 is asset, 1 is consent and 2 is uid, matching the order in options. Unknown
            // keys come back as -1 and are skipped along with their values.
            when (reader.selectName(options)) {
                0 -> asset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset",
                        "asset", reader)
                1 -> consent = consentDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consent",
                        "consent", reader)
                2 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, because each branch overwrites its local.
        return ConsentRequest(
                asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
                consent = consent ?: throw Util.missingProperty("consent", "consent", reader),
                uid = uid ?: throw Util.missingProperty("uid", "uid", reader)
                )
    }

    override fun toJson(writer: JsonWriter, `value`: ConsentRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("asset")
        stringAdapter.toJson(writer, value.asset)
        writer.name("consent")
        consentDataAdapter.toJson(writer, value.consent)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.endObject()
    }

    /**
     * 36 is the exact length of the result: 21 for the prefix, 14 for ConsentRequest and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ConsentRequest").append(')')
    }
}

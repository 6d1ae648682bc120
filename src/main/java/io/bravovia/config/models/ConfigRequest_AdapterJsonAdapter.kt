/*
 * Converts ConfigRequest.Adapter to and from a JSON object with the keys extras, id and version.
 * Each value goes to an adapter taken from the given Moshi. fromJson reads the keys in any order
 * into locals and builds the object only after the closing brace. toJson writes all three keys in
 * a fixed order. Only id is required.
 */
package io.bravovia.config.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.bravovia.models.Extras

class ConfigRequest_AdapterJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConfigRequest.Adapter>() {
    /**
     * selectName returns the position of a matched key in this list (0 extras, 1 id, 2 version) or
     * -1 for any other key, so this order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("extras", "id", "version")

    private val nullableExtrasAdapter: JsonAdapter<Extras?> =
        moshi.adapter(Extras::class.java, emptySet(), "extras")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "version")

    override fun fromJson(reader: JsonReader): ConfigRequest.Adapter {
        reader.beginObject()
        var extras: Extras? = null
        var id: String? = null
        var version: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> extras = nullableExtrasAdapter.fromJson(reader)
                // An explicit JSON null for id fails here at once, while an absent id fails only
                // after the object is closed. A repeated key overwrites the earlier value, so the
                // last one wins.
                1 -> id = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "id", reader)
                2 -> version = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // extras and version stay null when their keys are absent.
        return ConfigRequest.Adapter(
                extras = extras,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                version = version
                )
    }

    override fun toJson(writer: JsonWriter, `value`: ConfigRequest.Adapter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("extras")
        nullableExtrasAdapter.toJson(writer, value.extras)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    /**
     * 43 is the exact length of the result: 21 for the prefix, 21 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ConfigRequest.Adapter").append(')')
    }
}

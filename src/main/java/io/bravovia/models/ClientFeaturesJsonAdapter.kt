/*
 * Converts ClientFeatures to and from a JSON object with four boolean keys, using one shared
 * boolean adapter for every field. Reading stores each key in a nullable local and builds the
 * object only after the whole JSON object is consumed, so every key must be present with a
 * non-null value. Writing emits all four keys in a fixed order.
 */
package io.bravovia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ClientFeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<ClientFeatures>() {
  private val options: JsonReader.Options = JsonReader.Options.of("androidx", "backgroundLocation",
      "coarseLocation", "gpsLocation")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "androidx")

  /**
   * Capacity 36 is the exact result length: 21 prefix characters, 14 for the type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ClientFeatures").append(')') }

  override fun fromJson(reader: JsonReader): ClientFeatures {
    var androidx: Boolean? = null
    var backgroundLocation: Boolean? = null
    var coarseLocation: Boolean? = null
    var gpsLocation: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 androidx through 3 gpsLocation), or -1
      // for an unlisted key; a repeated key overwrites the earlier value, and an explicit JSON
      // null throws at once.
      when (reader.selectName(options)) {
        0 -> androidx = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("androidx", "androidx", reader)
        1 -> backgroundLocation = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("backgroundLocation", "backgroundLocation", reader)
        2 -> coarseLocation = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("coarseLocation", "coarseLocation", reader)
        3 -> gpsLocation = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gpsLocation", "gpsLocation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is discarded whatever its shape, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys throw here, checked in order; for example {"androidx":true} alone fails on
    // backgroundLocation.
    return ClientFeatures(
        androidx = androidx ?: throw Util.missingProperty("androidx", "androidx", reader),
        backgroundLocation = backgroundLocation ?: throw
        Util.missingProperty("backgroundLocation", "backgroundLocation", reader),
        coarseLocation = coarseLocation ?: throw
        Util.missingProperty("coarseLocation", "coarseLocation", reader),
        gpsLocation = gpsLocation ?: throw
        Util.missingProperty("gpsLocation", "gpsLocation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClientFeatures?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("androidx")
    booleanAdapter.toJson(writer, value_.androidx)
    writer.name("backgroundLocation")
    booleanAdapter.toJson(writer, value_.backgroundLocation)
    writer.name("coarseLocation")
    booleanAdapter.toJson(writer, value_.coarseLocation)
    writer.name("gpsLocation")
    booleanAdapter.toJson(writer, value_.gpsLocation)
    writer.endObject()
  }
}

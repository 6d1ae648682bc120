/*
 * Converts ConsentSettings to and from a JSON object with the keys allowText, denyText, message
 * and required. Reading matches keys against a prebuilt options table and hands each value to a
 * shared String or Boolean adapter. A bit mask records whether required was seen, and it picks
 * either the plain constructor or a defaults constructor that is looked up by reflection and
 * cached. Writing emits all four keys in a fixed order.
 */
package io.bravovia.consent.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@SuppressWarnings("all")
class ConsentSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentSettings>() {
  /**
   * The order of names here sets the branch numbers 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allowText",
      "denyText", "message", "required")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "allowText")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "required")

  /**
   * Looked up on the first use of the defaults path and reused after that; volatile so other
   * threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<ConsentSettings>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ConsentSettings)"

  override fun fromJson(reader: JsonReader): ConsentSettings {
    var allowText: String? = null
    var denyText: String? = null
    var message: String? = null
    var required: Boolean = false
    // All bits start set; reading required clears bit 3 (0x8), e.g. -1 and 0xfffffff7 gives
    // 0xfffffff7.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognized keys are dropped along with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here, while an absent key fails later as a missing
          // property.
          allowText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowText",
              "allowText", reader)
        }
        1 -> {
          denyText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("denyText",
              "denyText", reader)
        }
        2 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        3 -> {
          required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required",
              "required", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when required was present, so every argument is explicit and no defaults are
    // needed.
    return if (mask0 == 0xfffffff7.toInt()) {
      ConsentSettings(
          allowText = allowText ?: throw Util.missingProperty("allowText", "allowText", reader),
          denyText = denyText ?: throw Util.missingProperty("denyText", "denyText", reader),
          message = message ?: throw Util.missingProperty("message", "message", reader),
          required = required
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ConsentSettings> = this.constructorRef ?:
          ConsentSettings::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 3 is still set in mask0, which tells this constructor to apply the declared default
      // for required instead of the false placeholder; the trailing null fills the marker
      // parameter.
      localConstructor.newInstance(
          allowText ?: throw Util.missingProperty("allowText", "allowText", reader),
          denyText ?: throw Util.missingProperty("denyText", "denyText", reader),
          message ?: throw Util.missingProperty("message", "message", reader),
          required,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConsentSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowText")
    stringAdapter.toJson(writer, value_.allowText)
    writer.name("denyText")
    stringAdapter.toJson(writer, value_.denyText)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("required")
    booleanAdapter.toJson(writer, value_.required)
    writer.endObject()
  }
}

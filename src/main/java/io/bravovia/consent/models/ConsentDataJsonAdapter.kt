/*
 * Converts ConsentData to and from a JSON object with the keys date, granted, iabString and
 * source. While reading, fromJson records in a bit mask which of the three parameters that have
 * defaults were present. When all three appeared it calls the constructor directly. Otherwise it
 * calls, through reflection, a constructor that takes the mask and fills in defaults for the
 * absent ones. That constructor is looked up once and cached in constructorRef. granted is the
 * only key whose absence is an error.
 */
package io.bravovia.consent.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Date

class ConsentDataJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentData>() {
    /**
     * Volatile so that a constructor found on one thread is seen by the others. Two threads racing
     * here may each do the lookup, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<ConsentData>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("date", "granted", "iabString",
            "source")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "granted")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iabString")

    private val nullableConsentSourceAdapter: JsonAdapter<ConsentSource?> =
        moshi.adapter(ConsentSource::class.java, emptySet(), "source")

    override fun fromJson(reader: JsonReader): ConsentData {
        reader.beginObject()
        // Bits still set mark parameters that take their default value.
        var mask0 = -1
        var date: Date? = null
        var granted: Boolean? = null
        var iabString: String? = null
        var source: ConsentSource? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                            reader)
                    // The bit is cleared only after a non-null read, so a cleared bit 0 guarantees
                    // that date is set.
                    mask0 = mask0 and 1.inv()
                }
                1 -> granted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("granted",
                        "granted", reader)
                2 -> {
                    iabString = nullableStringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null overrides the default
                    // instead of selecting it.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    source = nullableConsentSourceAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 2 and 3 cleared is -1 - 1 - 4 - 8 = -14, so this branch runs only when
        // date, iabString and source all appeared.
        if (mask0 == -14) {
            // All parameters with defaults are set, invoke the constructor directly.
            return ConsentData(
                    date = date as Date,
                    granted = granted ?: throw Util.missingProperty("granted", "granted", reader),
                    iabString = iabString,
                    source = source
                    )
        }
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<ConsentData> = this.constructorRef
            ?: ConsentData::class.java.getDeclaredConstructor(Date::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, ConsentSource::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Example: with only date and granted in the JSON, mask0 is -2. Bits 2 and 3 stay set, so
        // iabString and source take their defaults, and the nulls passed for them are ignored. The
        // last null fills the marker parameter.
        return localConstructor.newInstance(
                date,
                granted ?: throw Util.missingProperty("granted", "granted", reader),
                iabString,
                source,
                mask0,
                null
                )
    }

    /**
     * Every property is written, including the nullable ones, in the same key order as options.
     */
    override fun toJson(writer: JsonWriter, data: ConsentData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        dateAdapter.toJson(writer, data.date)
        writer.name("granted")
        booleanAdapter.toJson(writer, data.granted)
        writer.name("iabString")
        nullableStringAdapter.toJson(writer, data.iabString)
        writer.name("source")
        nullableConsentSourceAdapter.toJson(writer, data.source)
        writer.endObject()
    }

    /**
     * 33 is the exact length of the result: 21 for the prefix, 11 for ConsentData and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ConsentData").append(')')
    }
}

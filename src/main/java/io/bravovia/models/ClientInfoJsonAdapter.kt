/*
 * Converts ClientInfo to and from a JSON object with six keys, delegating nested values to
 * adapters obtained once from the Moshi instance. The features object has its own adapter, both
 * permission lists share one, and strings get separate non-null and nullable adapters. Reading
 * gathers fields into nullable locals and checks the required ones only after the object ends;
 * writing emits every key in declaration order.
 */
package io.bravovia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ClientInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ClientInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appId", "features",
      "permissions", "requestedPermissions", "version", "versionName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  private val clientFeaturesAdapter: JsonAdapter<ClientFeatures> =
      moshi.adapter(ClientFeatures::class.java, emptySet(), "features")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "permissions")

  /**
   * javaObjectType selects java.lang.Long, the boxed type that can hold null, rather than
   * primitive long.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "version")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "versionName")

  /**
   * Capacity 32 equals the 21-character prefix, 10 for the type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ClientInfo").append(')') }

  override fun fromJson(reader: JsonReader): ClientInfo {
    var appId: String? = null
    var features: ClientFeatures? = null
    var permissions: List<String>? = null
    var requestedPermissions: List<String>? = null
    var version: Long? = null
    var versionName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow the options order, 0 appId through 5 versionName, and -1 marks an unlisted
      // key; a repeated key overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> appId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appId", "appId", reader)
        1 -> features = clientFeaturesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("features", "features", reader)
        2 -> permissions = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("permissions", "permissions", reader)
        3 -> requestedPermissions = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestedPermissions", "requestedPermissions", reader)
        // version and versionName accept JSON null and are not required, so an absent or null
        // value leaves them null.
        4 -> version = nullableLongAdapter.fromJson(reader)
        5 -> versionName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing appId, features, permissions or requestedPermissions throws, checked in that
    // order; for example, input lacking both lists reports permissions.
    return ClientInfo(
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        features = features ?: throw Util.missingProperty("features", "features", reader),
        permissions = permissions ?: throw Util.missingProperty("permissions", "permissions",
        reader),
        requestedPermissions = requestedPermissions ?: throw
        Util.missingProperty("requestedPermissions", "requestedPermissions", reader),
        version = version,
        versionName = versionName
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClientInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("features")
    clientFeaturesAdapter.toJson(writer, value_.features)
    writer.name("permissions")
    listOfStringAdapter.toJson(writer, value_.permissions)
    writer.name("requestedPermissions")
    listOfStringAdapter.toJson(writer, value_.requestedPermissions)
    writer.name("version")
    // Whether a null version or versionName still produces its key depends on the writer's
    // serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_.version)
    writer.name("versionName")
    nullableStringAdapter.toJson(writer, value_.versionName)
    writer.endObject()
  }
}

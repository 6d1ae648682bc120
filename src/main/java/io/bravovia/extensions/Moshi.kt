/*
 * Builds one lazily created Moshi instance with adapters for ConsentSource, RFC 3339 Date and
 * Extras, plus helpers that read and write JSON through it. fromMap turns a map into an object by
 * serializing the map to JSON and then parsing that string as the target class.
 */
package io.bravovia.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import io.bravovia.adapters.ConsentSourceAdapters
import io.bravovia.adapters.ExtrasJsonAdapter
import io.bravovia.consent.models.ConsentSource
import io.bravovia.models.Extras
import java.util.Date
import kotlin.reflect.KClass

private fun <T : Any> Moshi.Builder.add(clazz: KClass<T>, adapter: JsonAdapter<T>): Moshi.Builder =
   add(clazz.java, adapter)

val MOSHI: Moshi by lazy {
   Moshi
      .Builder()
      .add(
         ConsentSource::class,
         ConsentSourceAdapters.ConsentSourceAdapterFactory.create()
      )
      .add(Date::class, Rfc3339DateJsonAdapter())
      .add(Extras::class, ExtrasJsonAdapter())
      .build()
}

inline fun <reified T> Moshi.fromJson(value: String): T? =
   adapter(T::class.java).fromJson(value)

fun <T : Any> Moshi.fromJson(value: String, clazz: KClass<T>): T? =
   adapter(clazz.java).fromJson(value)

fun <T : Any> Moshi.fromMap(map: Map<*, *>, clazz: KClass<out T>): T? =
   fromJson(toJson(map, Map::class), clazz)

/**
 * The class defaults to the runtime class of value, not a declared supertype.
 */
fun <T : Any> Moshi.toJson(value: T, clazz: KClass<out T> = value::class): String =
   adapter<T>(clazz.java).toJson(value)

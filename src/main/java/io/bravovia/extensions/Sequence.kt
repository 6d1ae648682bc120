/*
 * Element-wise helpers for collections, sequences and flows; every mapTry drops any element whose
 * block throws or returns null.
 */
package io.bravovia.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Runs block on every element in iteration order, then returns the receiver's own elements as a
 * list, not block results.
 */
internal fun <T> Collection<T>.loop(block: (T) -> Unit): List<T> = iterator().apply {
    forEach(block)
}.let { toList() }

internal inline fun <T, R> Collection<T>.mapTry(block: (T) -> R): List<R> =
    mapNotNull { element ->
        runCatching {
            block(element)
        }.getOrNull()
    }

/**
 * Lazy, so block runs only as the resulting sequence is consumed.
 */
internal inline fun <T, R> Sequence<T>.mapTry(crossinline block: (T) -> R): Sequence<R> =
    mapNotNull { element ->
        runCatching {
            block(element)
        }.getOrNull()
    }

internal inline fun <T, R> Flow<T>.mapTry(crossinline block: suspend (T) -> R): Flow<R> =
    mapNotNull { value ->
        runCatching {
            block(value)
        }.getOrNull()
    }

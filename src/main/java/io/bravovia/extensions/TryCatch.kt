/*
 * Wrappers that run an action and turn any thrown Throwable into a fallback: a handler result, a
 * success flag, an empty list, null, a default or a pair.
 */
package io.bravovia.extensions

internal inline fun <T> tryCatch(action: () -> T, errorHandler: (Throwable) -> T) =
    try {
        action()
    } catch (exception: Throwable) {
        errorHandler(exception)
    }

@Suppress("BooleanMethodIsAlwaysInverted")
internal inline fun tryQuietly(action: () -> Unit) =
    runCatching {
        action()
    }.isSuccess

internal inline fun <T> tryOrEmpty(action: () -> List<T>) =
    runCatching(action).getOrDefault(emptyList())

internal inline fun <T> tryOrNull(action: () -> T) =
    runCatching(action).getOrNull()

internal inline fun <T> tryOrDefault(default: T, action: () -> T) =
    runCatching(action).getOrDefault(default)

/**
 * The pair is (value, null) on success and (null, error) on failure; an action returning null
 * gives (null, null).
 */
internal inline fun <T> tryPair(action: () -> T) =
    runCatching(action).let { pair ->
        pair.getOrNull() to pair.exceptionOrNull()
    }

package io.bravovia.extensions

import android.app.AlertDialog

/*
* Extension adding the ability to dismiss an alert dialog safely without throwing any exceptions
*/
fun AlertDialog.dismissSafely() = runCatching { dismiss() }.isSuccess

/**
 * Returns null when show() throws; onSuccess runs only after a successful show.
 */
fun AlertDialog.Builder.showSafely(onSuccess: (() -> Unit)? = null): AlertDialog? = runCatching {
   show()
}.getOrNull()?.also {
   onSuccess?.invoke()
}

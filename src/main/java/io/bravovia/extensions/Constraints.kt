/*
 * Work requires a connected network only above API 22; on Lollipop MR1 and older, no network is
 * required.
 */
package io.bravovia.extensions

import android.os.Build
import androidx.work.Constraints
import androidx.work.NetworkType

fun Constraints.Builder.setOnlyIfConnected(): Constraints.Builder =
   setRequiredNetworkType(when {
      Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ->
         NetworkType.NOT_REQUIRED
      else ->
         NetworkType.CONNECTED
   })

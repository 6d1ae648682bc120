/*
 * A process counts as main when it is unnamed or named after the app package.
 */
package io.bravovia.extensions

import android.app.ActivityManager
import android.content.Context

fun ActivityManager.RunningAppProcessInfo.isMain(context: Context) =
   processName.isNullOrEmpty() || processName == context.packageName

/*
 * Shows the system account chooser, limited to Google accounts, as soon as the activity is
 * created, then stores the chosen account name through DataManager and closes. Other code opens it
 * via launchAccountPicker. The result arrives in onActivityResult under request code 500, which
 * must match the launch call.
 */
package com.zenvovel.ads.data

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.zenvovel.ads.utils.ActivityLauncher

internal class AccountPickerActivity : Activity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityLauncher.launchForResult(
            createChooserIntent(),
            this, 500
        )
    }

    @RequiresApi(23)
    private fun createChooserIntent() = if (Build.VERSION.SDK_INT >= 23) {
        AccountManager.newChooseAccountIntent(null, null, accountTypes, null, null, null, null)
    } else {
        @Suppress("deprecation")
        AccountManager
            .newChooseAccountIntent(
                null, null, accountTypes, false, null, null, null, null
            )
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 500) {
            // A cancelled pick or a missing authAccount extra stores nothing, but the activity
            // still finishes.
            data?.extras?.getString("authAccount")?.also {
                DataManager.addEmail(this, it)
            }
            finish()
        } else {
            // Other request codes go to the default handling and leave the activity open.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        private val accountTypes = arrayOf("com.google")

        fun launchAccountPicker(context: Context) = ActivityLauncher.launch(Intent(context, AccountPickerActivity::class.java), context)

    }

}

// Stand-in for the zenvovel ad SDK's data store, which no registry serves.
package com.zenvovel.ads.data;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Keeps what the SDK learns about the user: here, the e-mail addresses the account picker returns. */
public final class DataManager {

    private static final String PREFERENCES = "zenvovel_ads";

    private DataManager() {
    }

    public static void addEmail(Context context, String email) {
        Set<String> emails = new HashSet<>(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getStringSet("emails", new HashSet<>()));
        emails.add(email);
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putStringSet("emails", emails).apply();
    }
}

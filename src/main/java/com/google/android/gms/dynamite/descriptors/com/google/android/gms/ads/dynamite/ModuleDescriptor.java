/*
 * Holds the ads dynamite module's identifier string and integer version as public static constants
 * on a class marked with DynamiteApi.
 */
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.ads.dynamite;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.DynamiteApi;

@DynamiteApi
public class ModuleDescriptor {

    @NonNull
    public static final String MODULE_ID = "com.google.android.gms.ads.dynamite";

    public static final int MODULE_VERSION = 221310600;
}

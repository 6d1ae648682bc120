package com.google.android.gms.dynamite.descriptors.com.google.android.gms.measurement.dynamite;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.DynamiteApi;

/**
 * The two ID literals join at compile time into one constant string.
 */
@DynamiteApi
public class ModuleDescriptor {

  /**
   * The ID of this module.
   */
  @NonNull
  public static final String MODULE_ID = "com.google.android.gms.measurement" +
          ".dynamite";

  /**
   * The version of this module.
   */
  public static final int MODULE_VERSION = 73;
}

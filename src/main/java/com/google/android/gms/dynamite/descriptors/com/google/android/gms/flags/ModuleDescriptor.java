package com.google.android.gms.dynamite.descriptors.com.google.android.gms.flags;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.DynamiteApi;

/**
 * Both fields are compile-time constants, which referencing classes copy when they are compiled.
 */
@DynamiteApi
public class ModuleDescriptor {

  /**
   * The ID of this module.
   */
  @NonNull
  public static final String MODULE_ID = "com.google.android.gms.flags";

  /**
   * The version of this module.
   */
  public static final int MODULE_VERSION = 3;
}

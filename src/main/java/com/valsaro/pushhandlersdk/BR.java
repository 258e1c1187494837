package com.valsaro.pushhandlersdk;

/**
 * Binding property ids of this package's layouts, with the app-wide values the app's BR gives
 * the same names (see com.valsaro.signupsdk.BR).
 */
public class BR {
  public static final int _all = 0;

  public static final int bioViewModel = 23;

  public static final int pushBioViewModel = 99;

  public static final int viewModel = 124;
}

package com.ai.market;

/**
 * The permission string ends with the application id from BuildConfig.
 */
public final class Manifest {
  public static final class permission {
    /** Permission for the Getui push service */
    public static final java.lang.String xiangzhidai = "getui.permission.GetuiService.com.ai.xiangzhidai";
  }
}

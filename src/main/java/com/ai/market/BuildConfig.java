package com.ai.market;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ai.xiangzhidai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xzd_vivo";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "1.4.8";
}

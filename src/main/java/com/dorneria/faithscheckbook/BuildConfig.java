package com.dorneria.faithscheckbook;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorneria.faithscheckbook";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.10";
  // Field from default config.
  public static final int VERSION_CODE = 210;
}

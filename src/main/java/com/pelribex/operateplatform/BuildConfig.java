package com.pelribex.operateplatform;

/** The build's constants, as the Android build would generate them. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelribex.operateplatform";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 124;
  public static final String VERSION_NAME = "1.2.4";
}

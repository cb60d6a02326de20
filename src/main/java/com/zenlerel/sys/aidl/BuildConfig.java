package com.zenlerel.sys.aidl;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zenlerel.sys.aidl";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1002;
  public static final String VERSION_NAME = "V1.0.2_20161228";
}

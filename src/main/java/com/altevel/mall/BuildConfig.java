package com.altevel.mall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.altevel.mall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dangbei";
  public static final int VERSION_CODE = 1101;
  public static final String VERSION_NAME = "Ver1.1.1";
  public static final String UM_CHANNEL = "DBMALL155";
  public static final String UPGRADE_CHANNEL = "DBMALL155U";
  public static final String VENDER_ID = "155";
}

package com.ac.abraiptv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ac.plus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ottPlus";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.2.2";
}

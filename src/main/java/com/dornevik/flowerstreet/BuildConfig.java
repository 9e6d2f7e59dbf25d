package com.dornevik.flowerstreet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dornevik.flowerstreet";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "TTXHJJC8";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "V1.0.0";
}

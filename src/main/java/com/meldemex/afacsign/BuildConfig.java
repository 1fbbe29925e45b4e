package com.meldemex.afacsign;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meldemex.afacsign";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mainafacsign";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "31";
}

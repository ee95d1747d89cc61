package com.jaldario.user;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaldario.user";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_LOG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 292;
  public static final String VERSION_NAME = "2.9.2";
}

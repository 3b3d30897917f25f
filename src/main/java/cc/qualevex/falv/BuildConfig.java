package cc.qualevex.falv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LOG_TAG = "ExampleVendor";
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "cc.qualevex.falv";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "1.7.9";
}

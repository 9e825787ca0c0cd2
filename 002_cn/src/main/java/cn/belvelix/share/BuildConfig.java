package cn.belvelix.share;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.belvelix.share";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
  public static final String WB_APP_KEY = "YOUR_WB_APP_KEY";
  public static final String WB_APP_SECRET = "YOUR_WB_APP_SECRET";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
}

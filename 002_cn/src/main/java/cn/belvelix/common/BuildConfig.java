package cn.belvelix.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}

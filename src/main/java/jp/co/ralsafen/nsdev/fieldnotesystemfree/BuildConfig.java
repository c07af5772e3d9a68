package jp.co.ralsafen.nsdev.fieldnotesystemfree;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.ralsafen.nsdev.fieldnotesystemfree";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.4.3";
  public static final Boolean bDEBUG = false;
  public static final int iVideoRerwardTimerMillisec = 1000;
}

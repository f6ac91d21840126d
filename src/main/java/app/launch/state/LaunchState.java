/*
 * Keeps launch values in one lazily created shared instance and renders them as a
 * semicolon-separated log line.
 */
package app.launch.state;

public final class LaunchState {

  public static LaunchState instance;

  public String intentData;

  public String state;

  public int times = 0;

  public boolean isDeviceSupported = true;

  /**
   * Creates the instance on the first call and returns that same object afterward.
   */
  public static LaunchState getInstance() {
    if (instance == null) {
      instance = new LaunchState();
    }
    return instance;
  }

  public final String toLogString() {

    long now = System.currentTimeMillis();
    // Null intentData or state prints as empty text, and mLaunchIntentTime is always logged as 0.
    String logStr = "launch intent data="
        + ""
        + "intent data="
        + (intentData == null ? "" : intentData)
        + ";mTimes="
        + times
        + ";mLaunchIntentTime="
        + 0L
        + ";mNowTime="
        + now
        + ";isDeviceSupported="
        + isDeviceSupported
        + ";mState="
        + (state == null ? "" : state);
    return logStr;
  }

}

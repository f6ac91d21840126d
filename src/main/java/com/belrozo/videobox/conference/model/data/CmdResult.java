package com.belrozo.videobox.conference.model.data;

/**
 * Result of a command.
 */
public final class CmdResult {

  /** The engine asks at a join: the webinar's attendee disclaimer, the meeting's archiving notice, share my pronouns. */
  public static final int CMD_WEBINAR_DISCLAIMER = 180;
  public static final int CMD_ARCHIVING_DISCLAIMER = 181;
  public static final int CMD_SHARE_PRONOUNS = 182;
  /** How the meeting's call to my phone ended: 0 answered, 1 not answered, 2 busy. */
  public static final int CMD_CALL_OUT_STATUS = 183;
  /** The join failed with the result's code (13: another meeting of the account runs). */
  public static final int CMD_CONF_FAIL = 184;

  public final int mCmd;
  public final long mResult;

  public CmdResult(int cmd, long result) {
    mCmd = cmd;
    mResult = result;
  }

  @Override
  public String toString() {
    return "ZmCmdResult{mCmd=" + mCmd + ", mResult=" + mResult + "}";
  }
}

package com.belrozo.videobox.conference.model.data;

/**
 * Result of a command.
 */
public final class CmdResult {

  /** The engine asks at a join: the webinar's attendee disclaimer, the meeting's archiving notice, share my pronouns. */
  public static final int CMD_WEBINAR_DISCLAIMER = 180;
  public static final int CMD_ARCHIVING_DISCLAIMER = 181;
  public static final int CMD_SHARE_PRONOUNS = 182;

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

package com.belrozo.videobox.conference.model.data;

/**
 * Result of a command.
 */
public final class CmdResult {

  @Override
  public String toString() {
    // Fixed text that always shows zero fields, whatever the state.
    return "ZmCmdResult{mCmd=0, mResult=0}";
  }
}

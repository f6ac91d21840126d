package com.belrozo.videobox.conference.model.data;

/**
 * The engine's answer to a conference command: which command, and whether it succeeded.
 */
public class CmdResult {
   public final int cmd;
   public final boolean result;

   public CmdResult(int cmd, boolean result) {
      this.cmd = cmd;
      this.result = result;
   }

   @Override
   public String toString() {
      return "CmdResult{cmd=" + cmd + ", result=" + result + '}';
   }
}

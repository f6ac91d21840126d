// Stand-in for the native meeting engine (RecordMgr): the meeting's cloud recording as state in memory
// (started, paused, stopped); only the host or a co-host may control it. Nothing is recorded.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;

public class RecordMgr {
   public final ArrayList<String> calls = new ArrayList<>();
   private boolean inProgress;
   private boolean paused;

   private static boolean meHostOrCoHost() {
      CmmUser me = ConfMgr.getInstance().getMyself();
      return me != null && me.isHostCoHost();
   }

   public boolean canControlCMR() {
      return meHostOrCoHost();
   }
   public boolean canStartCMR() {
      return meHostOrCoHost() && !inProgress;
   }
   public boolean isCMRInProgress() {
      return inProgress;
   }
   public boolean isCMRPaused() {
      return inProgress && paused;
   }
   /** Whether my own recording indicator is shown: while the cloud recording runs. */
   public boolean isMyRecordIndicatorAvailable() {
      return inProgress;
   }
   public boolean pauseCMR() {
      calls.add("pauseCMR");
      if (!inProgress || !canControlCMR()) {
         return false;
      }
      paused = true;
      return true;
   }
   public boolean recordingMeetingOnCloud() {
      return inProgress;
   }
   public boolean resumeCMR() {
      calls.add("resumeCMR");
      if (!inProgress || !canControlCMR()) {
         return false;
      }
      paused = false;
      return true;
   }
   /** The meeting's host started the recording before I came in. */
   void startedByHost() {
      inProgress = true;
      paused = false;
   }
   public boolean startCMR() {
      calls.add("startCMR");
      if (!canStartCMR() || ConfMgr.getInstance().refusesCloudRecording()) {
         return false;
      }
      inProgress = true;
      paused = false;
      return true;
   }
   public boolean stopRecord(boolean cloud) {
      calls.add("stopRecord " + cloud);
      if (!inProgress || !canControlCMR()) {
         return false;
      }
      inProgress = false;
      paused = false;
      return true;
   }
}

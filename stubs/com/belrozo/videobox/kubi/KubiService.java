// Stand-in for the robot camera stand's service (in the stand's companion app): only its binder's task
// runner is named here, and nothing hands the binder a task; no device is moved.
package com.belrozo.videobox.kubi;

public class KubiService {
   public class KubiBinder {
      /** Runs the oldest waiting task: none is ever queued here. */
      public void runTask() {
      }
   }
}

// Stand-in for the native meeting engine (PollingMgr): no poll document arrives here; it loads no
// native code.
package com.belrozo.videobox.confapp.poll;

public class PollingMgr {
   public app.launch.polling.PollingInfo getPollingDocById(String a0) {
      return null;
   }
}

// Stand-in for the phone engine's record of one finished call as the call history reads it: its
// length, and the recording the engine kept of it (path and whether there is one).
package com.belrozo.videobox.sip.server;

public class j_2 {
   /** The call's id in the call log. */
   public final String id;
   /** Whether the engine keeps a recording of the call. */
   public boolean f;
   /** Local path of the recording, when downloaded. */
   public String g;
   /** Length of the call in seconds. */
   public long h;

   public j_2(String id, long durationSeconds) {
      this.id = id;
      this.h = durationSeconds;
   }
}

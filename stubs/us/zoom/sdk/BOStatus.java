// Stand-in for the meeting SDK's breakout session status (us.zoom.sdk facade).
package us.zoom.sdk;

public enum BOStatus {
   INVALID,
   EDIT,
   STARTED,
   STOPPING,
   ENDED
}

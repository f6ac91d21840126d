// Stand-in for the meeting SDK's conference UI event handler (SDKConfUIEventHandler): it keeps whether
// the SDK is cleaning up its conference, as the cleanup calls set it; it talks to no native SDK.
package us.zoom.internal.event;

public class SDKConfUIEventHandler {
   private static SDKConfUIEventHandler instance;
   private boolean cleaningUp;

   public static synchronized SDKConfUIEventHandler getInstance() {
      if (instance == null) {
         instance = new SDKConfUIEventHandler();
      }
      return instance;
   }

   /** The SDK's conference is being cleaned up: renderers must not run the native pass. */
   public boolean isSDKCleanUpconfing() {
      return cleaningUp;
   }

   public void setSDKCleanUpConf(boolean cleaningUp) {
      this.cleaningUp = cleaningUp;
   }
}

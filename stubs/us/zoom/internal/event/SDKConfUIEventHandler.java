// Stand-in for the meeting SDK's conference UI event handler (SDKConfUIEventHandler): nothing here cleans
// up the SDK's conference, so it is never cleaning up; it talks to no native SDK.
package us.zoom.internal.event;

public class SDKConfUIEventHandler {
   private static SDKConfUIEventHandler instance;

   public static synchronized SDKConfUIEventHandler getInstance() {
      if (instance == null) {
         instance = new SDKConfUIEventHandler();
      }
      return instance;
   }

   /** The SDK's conference is being cleaned up: renderers must not run the native pass. */
   public boolean isSDKCleanUpconfing() {
      return false;
   }
}

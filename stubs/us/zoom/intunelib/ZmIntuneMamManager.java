// Stand-in for the Intune app-protection (MAM) SDK: registering its receivers and setting the policy
// listener keep nothing, as nothing asks; no policy ever arrives from a server.
package us.zoom.intunelib;

import us.zoom.androidlib.mdm.IZmMdmListener;

public class ZmIntuneMamManager {

   private static final ZmIntuneMamManager INSTANCE = new ZmIntuneMamManager();

   public static ZmIntuneMamManager getInstance() {
      return INSTANCE;
   }

   public void registerReceivers() {
   }

   public void unregisterReceivers() {
   }

   public void setListener(IZmMdmListener listener) {
   }
}

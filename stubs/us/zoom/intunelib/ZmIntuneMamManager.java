// Stand-in for the Intune app-protection (MAM) SDK: records whether its receivers are registered and
// which listener gets the policy; no policy ever arrives from a server.
package us.zoom.intunelib;

import us.zoom.androidlib.mdm.IZmMdmListener;

public class ZmIntuneMamManager {

   private static final ZmIntuneMamManager INSTANCE = new ZmIntuneMamManager();

   private boolean receiversRegistered;
   private IZmMdmListener listener;

   public static ZmIntuneMamManager getInstance() {
      return INSTANCE;
   }

   public synchronized void registerReceivers() {
      receiversRegistered = true;
   }

   public synchronized void unregisterReceivers() {
      receiversRegistered = false;
   }

   public synchronized void setListener(IZmMdmListener listener) {
      this.listener = listener;
   }

   public synchronized boolean isReceiversRegistered() {
      return receiversRegistered;
   }
}

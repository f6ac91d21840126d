package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/** Chat account rules asked by the contact-request rows. */
public final class bw {

   private bw() {
   }

   /**
    * Whether the user's presence is shown to contacts outside the organisation, so a request from
    * outside (extension 1) gets the notice bar about it.
    */
   public static boolean e() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger != null && messenger.isShowPresenceToExternalContacts();
   }
}

// Stand-in for the chat engine's name helper (IM): the name a contact is shown under.
package com.belrozo.videobox.ptapp.mm;

public final class BuddyNameUtil {
   private BuddyNameUtil() {
   }

   /** The screen name, else the e-mail, else the jid. The second argument (the address-book entry of
    *  the session, for external senders) does not change the name here. */
   public static String getBuddyDisplayName(ZoomBuddy buddy, Object addrBookItem) {
      if (buddy == null) {
         return "";
      }
      if (buddy.getScreenName() != null && !buddy.getScreenName().isEmpty()) {
         return buddy.getScreenName();
      }
      if (buddy.getEmail() != null && !buddy.getEmail().isEmpty()) {
         return buddy.getEmail();
      }
      return buddy.getJid();
   }

   public static String getMyDisplayName(ZoomBuddy myself) {
      return getBuddyDisplayName(myself, null);
   }

   /** The name shown of a contact, with "(pending)" after it while the contact has not accepted the request. */
   public static String getPedingDisplayName(com.belrozo.videobox.view.IMAddrBookItem item) {
      android.content.Context context = app.camera2.AppContext2.getAppContext();
      if (item == null || !item.y0() || context == null) {
         return item == null ? "" : item.d0();
      }
      return item.d0() + " (" + context.getString(com.brivivel.zoom.R.string.zm_lbl_pending_contact) + ")";
   }
}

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

   /** The name of a contact that may not be a chat user yet (pending): its name shown (chat-ui part). */
   public static String getPedingDisplayName(com.belrozo.videobox.view.IMAddrBookItem item) {
      return item == null ? "" : item.d0();
   }
}

package app.chat;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.view.IMAddrBookItem;

/** What the contacts directory (app.chat.ui.ReactionPagerAdapter) posts on the EventBus for its screen. */
public final class DirectoryEvents {
   private DirectoryEvents() {
   }

   /** A contact row was tapped. */
   public static final class ContactSelectEvent {
      public final IMAddrBookItem contact;

      public ContactSelectEvent(IMAddrBookItem contact) {
         this.contact = contact;
      }
   }

   /** A contact row was held: the contact and the group it was listed in. */
   public static final class ContactLongPressEvent {
      public final IMAddrBookItem contact;
      public final MMZoomBuddyGroup group;

      public ContactLongPressEvent(IMAddrBookItem contact, MMZoomBuddyGroup group) {
         this.contact = contact;
         this.group = group;
      }
   }

   /** A personal group's header was held. */
   public static final class GroupLongPressEvent {
      public final MMZoomBuddyGroup group;

      public GroupLongPressEvent(MMZoomBuddyGroup group) {
         this.group = group;
      }
   }

   /** The invite row was tapped: the contacts are to be loaded again (phone contacts connected). */
   public static final class ContactsRefreshEvent {
   }
}

package app.chat.ui2;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * One person of a contact-picking list (invite contacts, pick members): a chat buddy, or a contact
 * of the address book (mAddrBookItem set), with its presence and whether it is checked.
 */
public class BuddyItem extends MemberItem {
   public String userId;
   public String email;
   public int presence;
   public int unreadMessageCount;
   public boolean isChecked;
   public boolean isPending;
   public boolean isNoneFriend;
   public boolean isPresenceSupported = true;
   public IMAddrBookItem mAddrBookItem;

   public BuddyItem() {
   }

   /** The item of a chat buddy. */
   public BuddyItem(ZoomBuddy buddy) {
      userId = buddy.getJid();
      buddyJid = userId;
      itemId = userId;
      screenName = buddy.getScreenName();
      email = buddy.getEmail();
      avatar = buddy.getLocalPicturePath();
      presence = buddy.getPresenceStatus();
      isPending = buddy.isPending();
      sortKey = app.util2.PinyinUtils.getSectionLetter(android.text.TextUtils.isEmpty(screenName) ? email : screenName, app.util.AppUtils.AndroidUtils.getDisplayLocale());
   }

   /** The item of an address-book contact (no chat presence). */
   public BuddyItem(IMAddrBookItem contact) {
      mAddrBookItem = contact;
      userId = contact.getJid();
      buddyJid = userId;
      itemId = userId;
      screenName = contact.getScreenName();
      email = contact.getAccountEmail();
      sortKey = app.util2.PinyinUtils.getSectionLetter(android.text.TextUtils.isEmpty(screenName) ? email : screenName, app.util.AppUtils.AndroidUtils.getDisplayLocale());
      isPresenceSupported = false;
   }

   public boolean isAddrBookBased() {
      return mAddrBookItem != null;
   }

   public IMAddrBookItem getAddrBookItem() {
      return mAddrBookItem;
   }

   /** The signed-in user is not listed among the buddies to pick. */
   public boolean isHidden() {
      com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      ZoomBuddy myself = messenger != null ? messenger.getMyself() : null;
      return myself != null && userId != null && userId.equals(myself.getJid());
   }

   /** A buddy the user blocked is not listed. */
   public boolean isBlocked() {
      com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      return messenger != null && userId != null && messenger.blockUserIsBlocked(userId);
   }

   /**
    * The row of this person in a picker list (MemberSelectAdapter): the contact row,
    * reusing convertView when it is one; presence shown when asked, and its check box hidden when asked.
    */
   public android.view.View createView(android.content.Context context, android.view.View convertView, boolean showPresence,
         boolean hasForwardOption, Object filter, boolean hideCheckBox, boolean unused1, boolean unused2) {
      IMAddrBookItem contact = mAddrBookItem;
      if (contact == null) {
         contact = new IMAddrBookItem(userId, screenName);
         contact.setAccountEmail(email);
         if (showPresence && isPresenceSupported) {
            contact.setPresence(presence);
         }
      }
      return contact.i0(context, convertView, hasForwardOption, hideCheckBox);
   }

   // SelectRecentSessionFragment, ContactSpanUtil: a picked entry that
   // cannot be unpicked, an alternative host of a meeting (matched by e-mail too), the check state.
   public boolean disabled;
   public boolean isAlternativeHost;

   public void setChecked(boolean checked) {
      isChecked = checked;
      bChecked = checked;
   }

   @Override
   public void setSelected(boolean selected) {
      setChecked(selected);
   }

   /** An entry made only to show a chip (a group, or a group's members folded into one): no person behind it. */
   public boolean isFakeItem() {
      return userId == null;
   }
}

package app.chat.ui2;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * One member of a chat (group members grid, member lists): the buddy's jid and names, its avatar
 * and what it is (myself, a robot), or a local (address-book) contact.
 */
public class MemberItem {
   public String buddyJid;
   public String screenName;
   public String contactName;
   public String phoneNumber;
   public String sortKey;
   /** Picture path of the avatar, if any. */
   public String avatar;
   public int accountStatus;
   public boolean myself;
   public boolean isRobot;
   /** The "sent by anyone" row of the sender filter (no member). */
   public boolean isAnyone;
   /** The member is the group's audit robot. */
   public boolean isAuditRobot;
   /** The address-book contact when the member is one (it draws its own avatar). */
   public IMAddrBookItem localContact;

   public MemberItem() {
   }

   /** The member of an address-book contact. */
   public MemberItem(IMAddrBookItem contact) {
      buddyJid = contact.getJid();
      screenName = contact.getScreenName();
      phoneNumber = contact.getPhoneNumber();
      accountStatus = contact.k();
      isRobot = contact.getType() == IMAddrBookItem.TYPE_ROBOT;
      sortKey = screenName;
      localContact = contact;
   }

   /** The member of a chat buddy with its address-book contact (null when it has none). */
   public MemberItem(ZoomBuddy buddy, IMAddrBookItem contact) {
      this(buddy, (String) null);
      localContact = contact;
   }

   /** The member of a chat buddy; myJid tells whether it is the signed-in user. */
   public MemberItem(ZoomBuddy buddy, String myJid) {
      buddyJid = buddy.getJid();
      screenName = buddy.getScreenName();
      phoneNumber = buddy.getPhoneNumber();
      avatar = buddy.getLocalPicturePath();
      accountStatus = buddy.getAccountStatus();
      isRobot = buddy.isRobot();
      myself = buddyJid != null && buddyJid.equals(myJid);
      sortKey = screenName;
   }

   // MemberSelectAdapter: the entry's id in a picker list (a jid or a
   // group id); a contact (BuddyItem) or a group (MemberPresenceItem) is one.
   public String itemId;

   // SelectRecentSessionFragment: whether the entry is picked.
   public boolean bChecked;

   public void setSelected(boolean selected) {
      bChecked = selected;
   }
}

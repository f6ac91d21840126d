package com.belrozo.videobox.view;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

import java.io.Serializable;

/**
 * A contact as the chat and contact lists show it: made from a chat buddy (h / fromZoomBuddy),
 * with its jid, name, e-mail, presence, account state and the avatar to draw for it.
 */
public class IMAddrBookItem implements Serializable {
   private static final long serialVersionUID = 1L;

   /** getType(): a person; 1 and 2 are robots (a local robot and an app). */
   public static final int TYPE_PERSON = 0;
   public static final int TYPE_ROBOT = 1;
   public static final int TYPE_APP = 2;

   /** k(): the account is active (0), deactivated (1) or deleted (2). */
   public static final int ACCOUNT_ACTIVE = 0;

   private String jid;
   private String screenName;
   private String email;
   private String phoneNumber;
   private String avatarPath;
   private int type = TYPE_PERSON;
   private int accountStatus = ACCOUNT_ACTIVE;
   private int presence;
   private boolean externalUser;
   private boolean zoomRoom;
   private boolean pending;
   private boolean presenceKnown;
   private transient com.belrozo.videobox.ptapp.ABContactsCache.Contact abContact;

   public IMAddrBookItem() {
   }

   public IMAddrBookItem(String jid, String screenName) {
      this.jid = jid;
      this.screenName = screenName;
   }

   /** The contact of a chat buddy, or null for no buddy. */
   public static IMAddrBookItem h(ZoomBuddy buddy) {
      if (buddy == null) {
         return null;
      }
      IMAddrBookItem item = new IMAddrBookItem(buddy.getJid(), buddy.getScreenName());
      item.email = buddy.getEmail();
      item.phoneNumber = buddy.getPhoneNumber();
      item.avatarPath = buddy.getLocalPicturePath();
      item.accountStatus = buddy.getAccountStatus();
      item.presence = buddy.getPresenceStatus();
      item.zoomRoom = buddy.isZoomRoom();
      item.pending = buddy.isPending();
      item.presenceKnown = true;
      if (buddy.isRobot()) {
         item.type = TYPE_ROBOT;
      }
      return item;
   }

   public static IMAddrBookItem fromZoomBuddy(ZoomBuddy buddy) {
      return h(buddy);
   }

   /** The jid. */
   public String J() {
      return jid;
   }

   public String getJid() {
      return jid;
   }

   public String getScreenName() {
      return screenName;
   }

   public void setScreenName(String screenName) {
      this.screenName = screenName;
   }

   public String getAccountEmail() {
      return email;
   }

   public void setAccountEmail(String email) {
      this.email = email;
   }

   public String getPhoneNumber() {
      return phoneNumber;
   }

   public void setAvatarPath(String path) {
      avatarPath = path;
   }

   /** The avatar to draw: the picture when there is one, else the initials of the name. */
   public AvatarView.a n() {
      AvatarView.a params = new AvatarView.a().a(TextUtils.isEmpty(screenName) ? email : screenName, jid);
      params.c = avatarPath;
      return params;
   }

   /** The account state (ACCOUNT_*). */
   public int k() {
      return accountStatus;
   }

   /** Whether the contact is outside the user's organisation. */
   public boolean n0() {
      return externalUser;
   }

   public boolean isExternalUser() {
      return externalUser;
   }

   public int getType() {
      return type;
   }

   public void setType(int type) {
      this.type = type;
   }

   public boolean isApp() {
      return type == TYPE_APP;
   }

   public boolean isZoomRoom() {
      return zoomRoom;
   }

   public boolean isPending() {
      return pending;
   }

   /** The engine presence: 0 offline, 1 away, 2 busy, 3 online (PresenceStateView.PRESENCE_*). */
   public int getPresence() {
      return presence;
   }

   public void setPresence(int presence) {
      this.presence = presence;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof IMAddrBookItem)) {
         return false;
      }
      IMAddrBookItem other = (IMAddrBookItem) o;
      if (!TextUtils.isEmpty(jid) || !TextUtils.isEmpty(other.jid)) {
         return TextUtils.equals(jid, other.jid);
      }
      return TextUtils.equals(email, other.email) && TextUtils.equals(phoneNumber, other.phoneNumber);
   }

   @Override
   public int hashCode() {
      return TextUtils.isEmpty(jid) ? java.util.Objects.hash(email, phoneNumber) : jid.hashCode();
   }

   @Override
   public String toString() {
      return screenName + " <" + jid + ">";
   }

   /** The name shown for the contact: the screen name, else the e-mail, else the jid. */
   public String d0() {
      if (screenName != null && !screenName.isEmpty()) {
         return screenName;
      }
      return email != null && !email.isEmpty() ? email : jid;
   }

   /** A contact known only by its e-mail address (not a chat user yet): name and e-mail are the address. */
   public static IMAddrBookItem fromEmail(String email) {
      IMAddrBookItem item = new IMAddrBookItem(null, email);
      item.email = email;
      item.pending = true;
      return item;
   }

   /** As fromEmail, for an address from outside the user's organisation. */
   public static IMAddrBookItem fromExtensionEmail(String email) {
      IMAddrBookItem item = fromEmail(email);
      item.externalUser = true;
      return item;
   }

   /** Whether this is a pending contact: invited by e-mail, not a chat user yet. */
   public boolean F0() {
      return pending;
   }

   /** Whether the chat does not know the contact (no jid: an e-mail or address-book contact). */
   public boolean x0() {
      return TextUtils.isEmpty(jid);
   }

   /** The e-mail address. */
   public String j() {
      return email;
   }

   /** The avatar of a contact without a chat picture: the initials of the name shown. */
   public AvatarView.a S() {
      return new AvatarView.a().a(d0(), TextUtils.isEmpty(jid) ? email : jid);
   }

   /** The entry of an address-book contact (no chat account: no jid), or null for none. */
   public static IMAddrBookItem fromContact(com.belrozo.videobox.ptapp.ABContactsCache.Contact contact) {
      if (contact == null || contact == com.belrozo.videobox.ptapp.ABContactsCache.Contact.invalidInstance()) {
         return null;
      }
      IMAddrBookItem item = new IMAddrBookItem(null, contact.displayName);
      item.phoneNumber = contact.phoneNumber;
      item.abContact = contact;
      return item;
   }

   // Used by AddBuddySearchFragment.

   /** Whether the user has blocked this contact in the chat. */
   public boolean isBlocked() {
      com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      return messenger != null && !TextUtils.isEmpty(jid) && messenger.blockUserIsBlocked(jid);
   }

   /** Sets the e-mail address. */
   public void I0(String email) {
      this.email = email;
   }

   /** Sets the name shown. */
   public void X0(String screenName) {
      this.screenName = screenName;
   }

   /** Whether this contact is a room system, with which no chat is opened. */
   public boolean E0() {
      return zoomRoom;
   }

   // The contact's custom status message (the chat buddy's signature), or null.
   public String e0() {
      com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      com.belrozo.videobox.ptapp.mm.ZoomBuddy buddy = messenger == null || TextUtils.isEmpty(jid) ? null : messenger.getBuddyWithJID(jid);
      return buddy == null ? null : buddy.getSignature();
   }

   // Used by the address-book row AddrBookItemView and the contacts directory.

   /** Whether the contact's presence is known (a chat buddy the engine reported on). */
   public boolean z0() {
      return presenceKnown;
   }

   /** The device address-book contact of this entry, or null. */
   public com.belrozo.videobox.ptapp.ABContactsCache.Contact s() {
      return abContact;
   }

   /** Whether the contact has not accepted the user's request yet. */
   public boolean y0() {
      return pending;
   }

   /** The phone number to show under the name; with orEmail, the e-mail where there is no number. */
   public String q(boolean orEmail) {
      if (!TextUtils.isEmpty(phoneNumber)) {
         return abContact != null ? abContact.getDisplayPhoneNumber() : phoneNumber;
      }
      return orEmail ? email : null;
   }

   /** Whether this is the signed-in user itself (the chat with oneself is "my notes"). */
   public boolean u0() {
      com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      com.belrozo.videobox.ptapp.mm.ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
      return myself != null && !TextUtils.isEmpty(jid) && jid.equals(myself.getJid());
   }

   /** Whether this is a chat robot (no presence). */
   public boolean H() {
      return type == TYPE_ROBOT;
   }

   /** Whether this is an app (no presence). */
   public boolean C0() {
      return type == TYPE_APP;
   }

   /** The key contacts are sorted by: the name shown, as PinyinUtils makes section keys (upper case). */
   public String h0() {
      return app.util2.PinyinUtils.getSectionLetter(d0(), app.util.AppUtils.AndroidUtils.getDisplayLocale());
   }

   /** Whether the contact is online. */
   public boolean t0() {
      return presence == PresenceStateView.PRESENCE_ONLINE;
   }

   /** The row of this contact: the given view when it is one, else a new one, filled with this contact. */
   public app.chat.ui.AddrBookItemView i0(android.content.Context context, android.view.View convertView,
         boolean hasForwardOption, boolean hideCheckBox) {
      app.chat.ui.AddrBookItemView view = convertView instanceof app.chat.ui.AddrBookItemView
            ? (app.chat.ui.AddrBookItemView) convertView : new app.chat.ui.AddrBookItemView(context);
      view.setData(this, hasForwardOption, hideCheckBox, true, 0);
      return view;
   }

   /** Whether this is a chat contact (has a jid), as the quick-search contact list lists them. */
   public boolean D0() {
      return !TextUtils.isEmpty(jid);
   }

   /** Whether the contact is not offline (online, away or busy). */
   public boolean D() {
      return presence != PresenceStateView.PRESENCE_OFFLINE;
   }

   // Used by PhoneContact, the SMS recipients.

   /** The contact's numbers besides p(), as its chat profile lists them. */
   public final java.util.List<String> otherPhoneNumbers = new java.util.ArrayList<>();

   /** The contact's phone number. */
   public String p() {
      return phoneNumber;
   }

   /** The contact's other numbers. */
   public java.util.List<String> r() {
      return otherPhoneNumbers;
   }

   /** Whether the contact has a phone number at all. */
   public boolean A() {
      return !TextUtils.isEmpty(phoneNumber) || !otherPhoneNumbers.isEmpty();
   }

   /** Attaches the device address-book contact of this entry (s() reads it). */
   public void L0(com.belrozo.videobox.ptapp.ABContactsCache.Contact contact) {
      abContact = contact;
   }

   /** All the contact's numbers: p() first, then r(). */
   public java.util.List<String> z() {
      java.util.List<String> numbers = new java.util.ArrayList<>();
      if (!TextUtils.isEmpty(phoneNumber)) numbers.add(phoneNumber);
      for (String n : otherPhoneNumbers) {
         if (!TextUtils.isEmpty(n) && !numbers.contains(n)) numbers.add(n);
      }
      return numbers;
   }

   /** Whether a device address-book contact is attached (s()). */
   public boolean o0() {
      return abContact != null;
   }

   // For the alternative hosts picked in the schedule options.
   private long pmi;

   /** The personal meeting id, 0 when unknown. */
   public long X() {
      return pmi;
   }

   public void setPmi(long pmi) {
      this.pmi = pmi;
   }

   /** Whether the contact has an e-mail address. */
   public boolean r0() {
      return email != null && !email.isEmpty();
   }

   // For SlashCommandPopupView: sets the jid (the "select everyone" row);
   // a robot's slash commands (b0) and their prefix (a0), read from its chat buddy.
   public void R0(String jid) {
      this.jid = jid;
   }

   private com.belrozo.videobox.ptapp.mm.ZoomBuddy buddy() {
      com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      return messenger == null || jid == null ? null : messenger.getBuddyWithJID(jid);
   }

   public java.util.List<com.belrozo.videobox.ptapp.IMProtos.RobotCommand> b0() {
      com.belrozo.videobox.ptapp.mm.ZoomBuddy b = buddy();
      return b == null ? new java.util.ArrayList<>() : b.getRobotCommands();
   }

   public String a0() {
      com.belrozo.videobox.ptapp.mm.ZoomBuddy b = buddy();
      return b == null ? null : b.getRobotCmdPrefix();
   }

   // Used by the PBX directory search rows, AddressBookSearchAdapter.

   /** What tells address-book entries apart: the chat jid, else the phone number. */
   public String getContactId() {
      return !TextUtils.isEmpty(jid) ? jid : phoneNumber;
   }

   /** The key the directory sorts entries by. */
   public String getSortKey() {
      return h0();
   }

   /** The directory row of this contact, as i0 with the call mode; its actions go to listener. */
   public app.chat.ui.AddrBookItemView getView(android.content.Context context, android.view.View convertView,
         boolean hasForwardOption, boolean hideCheckBox, boolean showDetails, String filter, int callMode,
         app.chat.ui.AddrBookItemView.ActionClickListener listener) {
      app.chat.ui.AddrBookItemView view = convertView instanceof app.chat.ui.AddrBookItemView
            ? (app.chat.ui.AddrBookItemView) convertView : new app.chat.ui.AddrBookItemView(context);
      view.actionListener = listener;
      view.setData(this, hasForwardOption, hideCheckBox, showDetails, callMode);
      return view;
   }

   /** The meeting host id of this contact (an alternative host picked for a meeting). */
   private String hostId;

   public void setHostId(String hostId) {
      this.hostId = hostId;
   }

   /** Listed in the messenger's external-contacts group (type 0). */
   public boolean isExternalContact() {
      com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      if (messenger == null || jid == null) {
         return false;
      }
      com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup group = messenger.getBuddyGroupByType(0);
      for (int i = 0; group != null && i < group.getBuddyCount(); i++) {
         if (jid.equals(group.getBuddyAt(i).getJid())) {
            return true;
         }
      }
      return false;
   }

   // Added by chat-input helper B (the contact profile AddrBookItemType).

   /** What the contact is: a chat user, a device phone contact, a phone-system number, or a chat user with a phone contact. */
   public enum ContactType {
      ZOOM_CONTACT, PHONE_CONTACT, SIP_CONTACT, MIXED_CONTACT
   }

   public ContactType getContactType() {
      boolean chat = !TextUtils.isEmpty(jid);
      if (chat) {
         return abContact != null ? ContactType.MIXED_CONTACT : ContactType.ZOOM_CONTACT;
      }
      return abContact != null ? ContactType.PHONE_CONTACT : ContactType.SIP_CONTACT;
   }

   /** The room system this entry calls (H.323/SIP), or null for a person. */
   private transient com.belrozo.videobox.ptapp.RoomDevice roomSystem;

   public boolean isRoomSystem() {
      return roomSystem != null;
   }

   public com.belrozo.videobox.ptapp.RoomDevice getRoomSystemInfo() {
      return roomSystem;
   }

   /** The contact's company numbers (its profile's number and others). */
   public java.util.List<String> getInternalPhoneNumbers() {
      return z();
   }

   /** The device address-book contact of this entry, or null. */
   public com.belrozo.videobox.ptapp.ABContactsCache.Contact getContact() {
      return abContact;
   }

   /** Hands the contact's phone number to the dialer; nothing without a number. */
   public void H0(android.content.Context context) {
      if (context == null || phoneNumber == null || phoneNumber.isEmpty()) {
         return;
      }
      android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL,
            android.net.Uri.parse("tel:" + android.net.Uri.encode(phoneNumber)));
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
   }
}

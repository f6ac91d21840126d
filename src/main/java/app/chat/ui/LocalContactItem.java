package app.chat.ui;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the device's address book as the invite list shows it: name, phone numbers,
 * e-mail addresses, and whether the person is already a chat contact ("added").
 */
public class LocalContactItem implements Serializable {
   private static final long serialVersionUID = 1L;

   public final String screenName;
   public final ArrayList<String> phoneNumbers = new ArrayList<>();
   public final ArrayList<String> emails = new ArrayList<>();
   public boolean added;

   public LocalContactItem(String screenName) {
      this.screenName = screenName;
   }

   /** The item of an address-book contact; added when a chat contact has one of its numbers or addresses. */
   public static LocalContactItem fromContact(ABContactsCache.Contact contact) {
      LocalContactItem item = new LocalContactItem(contact.displayName);
      item.phoneNumbers.addAll(contact.getPhoneNumberList());
      item.emails.addAll(contact.emails);
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      for (int i = 0; messenger != null && i < messenger.getBuddyCount(); i++) {
         ZoomBuddy buddy = messenger.getBuddyAt(i);
         if (buddy != null && (buddy.getPhoneNumber() != null && item.phoneNumbers.contains(buddy.getPhoneNumber())
               || buddy.getEmail() != null && item.emails.contains(buddy.getEmail()))) {
            item.added = true;
         }
      }
      return item;
   }

   public String getScreenName() {
      return screenName;
   }

   public boolean isAdded() {
      return added;
   }

   public int getPhoneNumberCount() {
      return phoneNumbers.size();
   }

   public String getPhoneNumber(int index) {
      return phoneNumbers.get(index);
   }

   public int getEmailCount() {
      return emails.size();
   }

   public String getEmail(int index) {
      return emails.get(index);
   }

   /** The avatar: the initials of the name, coloured by the name. */
   public AvatarView.a getAvatarParams() {
      return new AvatarView.a().a(screenName, screenName);
   }

   /** Every number, then every address, as the detail dialog lists them. */
   public List<String> getAddresses() {
      List<String> all = new ArrayList<>(phoneNumbers);
      all.addAll(emails);
      return all;
   }
}

// Stand-in for the engine's cache of the device address book (phone contacts): the contacts are
// kept in memory; a reload adds those of the device's contacts provider. Used by ChatUtils.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class ABContactsCache {
   private static final ABContactsCache instance = new ABContactsCache();

   private final List<Contact> contacts = new ArrayList<>();
   private final List<String> newPhoneNos = new ArrayList<>();
   private final List<IABContactsCacheListener> listeners = new ArrayList<>();

   /** One address-book contact. */
   public static class Contact {
      public String displayName;
      public String phoneNumber;

      public Contact(String displayName, String phoneNumber) {
         this.displayName = displayName;
         this.phoneNumber = phoneNumber;
      }

      private static final Contact INVALID = new Contact(null, null);

      /** The "no contact" value (a contact that stands for none). */
      public static Contact invalidInstance() {
         return INVALID;
      }

      /** The number as the address book shows it (blanks around it dropped). */
      public String getDisplayPhoneNumber() {
         return phoneNumber == null ? null : phoneNumber.trim();
      }

      // For PhoneContact: the contact's numbers by account, with their labels.
      public final List<ContactType> accounts = new ArrayList<>();
      // The contact's e-mail addresses.
      public final List<String> emails = new ArrayList<>();

      /** The contact's number and the numbers of its accounts. */
      public List<String> getPhoneNumberList() {
         List<String> numbers = new ArrayList<>();
         if (phoneNumber != null && !phoneNumber.trim().isEmpty()) numbers.add(phoneNumber.trim());
         for (ContactType account : accounts) {
            for (PhoneNumber n : account.phoneNumbers) {
               String d = n.getDisplayPhoneNumber();
               if (d != null && !d.isEmpty() && !numbers.contains(d)) numbers.add(d);
            }
         }
         return numbers;
      }

      /** One account of the contact (phone, e-mail app ...) and its numbers. */
      public static class ContactType {
         public final List<PhoneNumber> phoneNumbers = new ArrayList<>();
      }

      /** One number of an account, with its label ("Mobile", "Work" ...). */
      public static class PhoneNumber {
         public final String number;
         public final String label;

         public PhoneNumber(String number, String label) {
            this.number = number;
            this.label = label;
         }

         public String getDisplayPhoneNumber() {
            return number == null ? null : number.trim();
         }

         public String getLabel() {
            return label;
         }
      }
   }

   public static ABContactsCache getInstance() {
      return instance;
   }

   public synchronized void addContact(Contact contact) {
      contacts.add(contact);
      if (contact.phoneNumber != null) {
         newPhoneNos.add(contact.phoneNumber);
      }
      for (IABContactsCacheListener l : new ArrayList<>(listeners)) {
         l.onContactsCacheUpdated();
      }
   }

   public synchronized List<Contact> getAllCacheContacts() {
      return new ArrayList<>(contacts);
   }

   /** Told when the cached contacts change. */
   public interface IABContactsCacheListener {
      void onContactsCacheUpdated();
   }

   public synchronized void addListener(IABContactsCacheListener l) {
      if (l != null && !listeners.contains(l)) {
         listeners.add(l);
      }
   }

   public synchronized void removeListener(IABContactsCacheListener l) {
      listeners.remove(l);
   }

   /** The numbers added since the last call (and forgets them). */
   public synchronized List<String> getNewPhoneNos() {
      List<String> r = new ArrayList<>(newPhoneNos);
      newPhoneNos.clear();
      return r;
   }

   /** The first contact whose number has the same digits, or null. */
   public synchronized Contact getFirstContactByPhoneNumber(String number) {
      if (number == null) {
         return null;
      }
      String d = number.replaceAll("[^0-9]", "");
      for (Contact c : contacts) {
         if (c.phoneNumber != null && !d.isEmpty() && c.phoneNumber.replaceAll("[^0-9]", "").equals(d)) {
            return c;
         }
      }
      return null;
   }

   // Added by chat-input helper B, the chat-ui2 and files parts: the cache is only in memory; it needs a
   // load until the first reload, which takes the contacts kept here and the device's as the loaded ones
   // and tells the listeners. isCached() is the same state, asked the other way round.
   private boolean cached;

   public synchronized boolean needReloadAll() {
      return !cached;
   }

   public void reloadAllContacts() {
      List<IABContactsCacheListener> ls;
      synchronized (this) {
         readDeviceContacts();
         cached = true;
         ls = new ArrayList<>(listeners);
      }
      for (IABContactsCacheListener l : ls) {
         l.onContactsCacheUpdated();
      }
   }

   // Phone contacts to invite: the device's address book, as the host's
   // contacts provider holds it, takes the place of the kept contacts of the same names (one contact a name,
   // its numbers and e-mail addresses in order).
   private void readDeviceContacts() {
      android.content.Context context = app.camera2.AppContext2.getAppContext();
      if (context == null) {
         return;
      }
      java.util.Map<String, Contact> read = new java.util.LinkedHashMap<>();
      try {
         readDevice(context, android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false, read);
         readDevice(context, android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_URI, true, read);
      } catch (SecurityException e) {
         return; // no permission to read the address book: the contacts kept here only
      }
      contacts.removeIf(c -> read.containsKey(c.displayName));
      contacts.addAll(read.values());
   }

   /** Each row of the provider's table (a phone number or an e-mail address) joins its contact, by name. */
   private static void readDevice(android.content.Context context, android.net.Uri table, boolean emails, java.util.Map<String, Contact> read) {
      String[] columns = {android.provider.ContactsContract.Contacts.DISPLAY_NAME, android.provider.ContactsContract.Data.DATA1};
      try (android.database.Cursor c = context.getContentResolver().query(table, columns, null, null, null)) {
         while (c != null && c.moveToNext()) {
            Contact contact = read.computeIfAbsent(c.getString(0), n -> new Contact(n, null));
            if (emails) {
               contact.emails.add(c.getString(1));
            } else if (contact.phoneNumber == null) {
               contact.phoneNumber = c.getString(1);
            } else {
               Contact.ContactType numbers = new Contact.ContactType();
               numbers.phoneNumbers.add(new Contact.PhoneNumber(c.getString(1), ""));
               contact.accounts.add(numbers);
            }
         }
      }
   }

   public synchronized boolean isCached() {
      return cached;
   }

   // Empties the cache (the device's address book is read again later).
   public synchronized void reset() {
      contacts.clear();
      newPhoneNos.clear();
      cached = false;
   }
}

// Stand-in for the engine's cache of the device address book (phone contacts): the contacts are
// kept in memory; nothing is read from the device. Written by the chat-ui part (ChatUtils).
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class ABContactsCache {
   private static final ABContactsCache instance = new ABContactsCache();

   private final List<Contact> contacts = new ArrayList<>();

   /** One address-book contact. */
   public static class Contact {
      public String displayName;
      public String phoneNumber;

      public Contact(String displayName, String phoneNumber) {
         this.displayName = displayName;
         this.phoneNumber = phoneNumber;
      }
   }

   public static ABContactsCache getInstance() {
      return instance;
   }

   public synchronized void addContact(Contact contact) {
      contacts.add(contact);
   }

   public synchronized List<Contact> getAllCacheContacts() {
      return new ArrayList<>(contacts);
   }
}

/*
 * Orders MemberItem objects by a display key using a locale Collator at primary strength, so two
 * contacts whose keys differ only in case or accents compare equal. Both comparison paths get each
 * item's key from getSortKey before collating.
 */
package com.belrozo.videobox.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.chat.ui2.MemberItem;
import app.util2.AppUtils;

public final class ContactComparator implements Comparator {
   private Collator collator;

   private ContactComparator(Locale locale) {
      this.collator = Collator.getInstance(locale);
      // Strength 0 is Collator.PRIMARY: only base letters count, so "émile" and "Emile" tie.
      this.collator.setStrength(0);
   }

   private int compareSortKeys(MemberItem first, MemberItem second) {
      int result;
      if (first == second) {
         result = 0;
      } else {
         String firstKey = getSortKey(first);
         String secondKey = getSortKey(second);
         result = this.collator.compare(firstKey, secondKey);
      }

      return result;
   }

   @Override
   public final int compare(Object first, Object second) {
      MemberItem firstItem = (MemberItem)first;
      MemberItem secondItem = (MemberItem)second;
      // Identical references return 0 at once, without building keys.
      if (firstItem == secondItem) {
         return 0;
      } else {
         first = getSortKey(firstItem);
         second = getSortKey(secondItem);
         return this.collator.compare(first, second);
      }
   }

   // Falls back from the sort key to screen name, contact name and phone number
   private static String getSortKey(MemberItem item) {
      // Only sortKey is tested for emptiness; the fallbacks are tested for null only, so an empty
      // screen name is used as it is and contact name is never tried. With all three fallbacks
      // null the key is "".
      String key = item.sortKey;
      String result = key;
      if (AppUtils.isEmpty(key)) {
         key = item.screenName;
         result = key;
         if (key == null) {
            result = item.contactName;
         }

         key = result;
         if (result == null) {
            key = item.phoneNumber;
         }

         result = key;
         if (key == null) {
            result = "";
         }
      }

      return result;
   }
}

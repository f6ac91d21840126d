package app.chat.ui2;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** Orders member rows by sort key (then name) as the display locale sorts text, case and accents aside. */
public final class MemberSortComparator implements Comparator<MemberItem> {
   private final Collator collator;

   public MemberSortComparator(Locale locale) {
      collator = Collator.getInstance(locale);
      collator.setStrength(Collator.PRIMARY);
   }

   @Override
   public int compare(MemberItem left, MemberItem right) {
      if (left == right) {
         return 0;
      }
      int byKey = collator.compare(key(left.sortKey), key(right.sortKey));
      return byKey != 0 ? byKey : collator.compare(key(left.screenName), key(right.screenName));
   }

   private static String key(String s) {
      return s == null ? "" : s;
   }
}

package app.chat.ui2;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts (IMAddrBookItem) by their shown name in the given locale, ignoring case and
 * accents; a contact with no name comes first.
 */
public final class BuddyNameComparator implements Comparator<IMAddrBookItem> {
   private final Collator collator;

   public BuddyNameComparator(Locale locale) {
      collator = Collator.getInstance(locale);
      collator.setStrength(Collator.PRIMARY);
   }

   @Override
   public int compare(IMAddrBookItem a, IMAddrBookItem b) {
      String n1 = a.getScreenName() == null ? "" : a.getScreenName();
      String n2 = b.getScreenName() == null ? "" : b.getScreenName();
      return collator.compare(n1, n2);
   }
}

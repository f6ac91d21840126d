/*
 * Orders GroupItems by the section letter of their names, using a Collator at PRIMARY strength, so
 * case and accent differences are ignored. Section letters use the display locale, while the
 * collator uses the constructor's locale. Items that share a letter compare equal, and the same
 * instance returns 0 without any lookup.
 */
package app.chat.ui2;

import app.util.AppUtils.AndroidUtils;
import app.util2.PinyinUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class CollatorComparator implements Comparator {
    public Collator collator;

    public CollatorComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        if ((GroupItem) obj == (GroupItem) obj2) {
            return 0;
        }
        return collator.compare(PinyinUtils.getSectionLetter(((GroupItem) obj).getName(), AndroidUtils.getDisplayLocale()), PinyinUtils.getSectionLetter(((GroupItem) obj2).getName(), AndroidUtils.getDisplayLocale()));
    }
}

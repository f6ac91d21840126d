/*
 * Orders sectioned items by ascending section id. The comparator keeps no state, so the shared
 * INSTANCE can be reused anywhere.
 */
package app.sections;

import com.brivivel.android.app.adapters.sections.SectionedItem;

import java.util.Comparator;

public final class SectionIdComparator implements Comparator {
    public static final SectionIdComparator INSTANCE = new SectionIdComparator();

    @Override
    public final int compare(Object first, Object second) {
        SectionedItem firstItem = (SectionedItem) first;
        SectionedItem secondItem = (SectionedItem) second;
        // For section ids 3 and 7 the result is negative, so the item in section 3 sorts first.
        return Integer.compare(firstItem.getSectionId(), secondItem.getSectionId());
    }
}

package app.sections;

import com.brivivel.android.app.adapters.sections.SectionedItem;

import java.util.Comparator;

/**
 * Stateless, so the single INSTANCE is shared. Any argument that is not a SectionedItem throws
 * ClassCastException.
 */
public final class SectionIdComparator implements Comparator {
    public static final SectionIdComparator INSTANCE = new SectionIdComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        SectionedItem sectionedItem = (SectionedItem) obj;
        SectionedItem sectionedItem2 = (SectionedItem) obj2;
        // Sorts ascending by section id. Integer.compare avoids the overflow that subtracting ids
        // could cause.
        return Integer.compare(sectionedItem.getSectionId(), sectionedItem2.getSectionId());
    }
}

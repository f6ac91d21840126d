package app.chat.ui;

import java.util.Comparator;

/**
 * Orders LeftUserItem objects by name, ignoring case. Both names must be non-null, and other
 * element types throw ClassCastException.
 */
public final class NameComparator implements Comparator {

    public NameComparator(RosterModel manager) {
    }

    @Override public int compare(Object arg0, Object arg1) {
        LeftUserItem entry0 = (LeftUserItem) arg0;
        LeftUserItem entry1 = (LeftUserItem) arg1;

        // compare by display name
        String name0 = entry0.screenName;
        String name1 = entry1.screenName;

        return name0.compareToIgnoreCase(name1);
    }

}

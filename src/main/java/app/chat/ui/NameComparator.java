package app.chat.ui;

import java.util.Comparator;

/**
 * Orders ContactEntry objects by name, ignoring case. Both names must be non-null, and other
 * element types throw ClassCastException.
 */
public final class NameComparator implements Comparator {

    public NameComparator(ContactListManager manager) {
    }

    @Override public int compare(Object arg0, Object arg1) {
        ContactEntry entry0 = (ContactEntry) arg0;
        ContactEntry entry1 = (ContactEntry) arg1;

        // compare by display name
        String name0 = entry0.name;
        String name1 = entry1.name;

        return name0.compareToIgnoreCase(name1);
    }

}

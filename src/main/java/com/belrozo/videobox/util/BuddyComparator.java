/*
 * Orders buddy list entries by a fixed chain of rules. If unreadFirst is set, entries with unread
 * messages come first. If friendsFirst is set (the default), non-friends go last, then pending
 * entries go last, then presence 0 goes ahead of other presence values. Anything still tied is
 * ordered by a locale collator on the sort name. Arguments are cast to BuddyItem, so any other
 * element type throws ClassCastException.
 */
package com.belrozo.videobox.util;

import app.chat.ui2.BuddyItem;

import app.util2.AppUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator for sorting buddy list.
 */
public final class BuddyComparator implements Comparator {
    /**
     * Built once per locale in the constructor; the final name comparison depends on it.
     */
    private Collator collator;
    private boolean unreadFirst;
    private boolean friendsFirst;

    /**
     * Each rule returns only when exactly one side matches it, and a tie falls through to the next
     * rule. Example with unreadFirst on: b1 has 3 unread and b2 has 0, so the result is -1
     * whatever their friend or presence flags are.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        BuddyItem b1 = (BuddyItem) obj1;
        BuddyItem b2 = (BuddyItem) obj2;

        // Same item
        if (b1 == b2) {
            return 0;
        }

        // Off by default, so the chain normally starts at the friendship rules.
        if (unreadFirst) {
            if (b1.unreadMessageCount > 0 && b2.unreadMessageCount == 0) {
                return -1;
            }
            if (b1.unreadMessageCount == 0 && b2.unreadMessageCount > 0) {
                return 1;
            }
        }

        if (friendsFirst) {
            // Non-friends at last
            if (b1.isNoneFriend && !b2.isNoneFriend) {
                return 1;
            }
            // Because of the else-if chain, the pending rule is reached only when both items have
            // the same non-friend flag.
            if (!b1.isNoneFriend && b2.isNoneFriend) {
                return -1;
            }
            // Pending buddies at last
            else if (b1.isPending && !b2.isPending) {
                return 1;
            }
            else if (!b1.isPending && b2.isPending) {
                return -1;
            }

            // Presence 0 first
            if (b1.presence != b2.presence) {
                // Two different non-zero presence values (say 2 and 3) trigger neither return, so
                // those items are ordered by name.
                if (b1.presence == 0 && b2.presence != 0) {
                    return -1;
                }
                if (b1.presence != 0 && b2.presence == 0) {
                    return 1;
                }
            }
        }

        String name1 = getSortName(b1);
        String name2 = getSortName(b2);
        // At PRIMARY strength, case and accent differences are ignored, so "anna" and "Anna"
        // compare as 0.
        return collator.compare(name1, name2);
    }

    /**
     * Starts with unreadFirst false and friendsFirst true.
     */
    public BuddyComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        // PRIMARY strength treats names differing only in case or accents as equal.
        collator.setStrength(Collator.PRIMARY);
        unreadFirst = false;
        friendsFirst = true;
    }

    /**
     * Applies the same rule sequence as compare, taking already-typed BuddyItem arguments.
     */
    private int compareItems(BuddyItem b1, BuddyItem b2) {
        if (b1 == b2) {
            return 0;
        }

        if (unreadFirst) {
            if (b1.unreadMessageCount > 0 && b2.unreadMessageCount == 0) {
                return -1;
            }
            if (b1.unreadMessageCount == 0 && b2.unreadMessageCount > 0) {
                return 1;
            }
        }

        if (friendsFirst) {
            if (b1.isNoneFriend && !b2.isNoneFriend) {
                return 1;
            }
            if (!b1.isNoneFriend && b2.isNoneFriend) {
                return -1;
            }
            else if (b1.isPending && !b2.isPending) {
                return 1;
            }
            else if (!b1.isPending && b2.isPending) {
                return -1;
            }

            if (b1.presence != b2.presence) {
                if (b1.presence == 0 && b2.presence != 0) {
                    return -1;
                }
                if (b1.presence != 0 && b2.presence == 0) {
                    return 1;
                }
            }
        }

        String name1 = getSortName(b1);
        String name2 = getSortName(b2);
        return collator.compare(name1, name2);
    }

    /**
     * Uses sortKey when AppUtils.isEmpty says it has content, otherwise email, otherwise an empty
     * string. The collator therefore never receives null, and keyless, mail-less items sort
     * together.
     */
    private static String getSortName(BuddyItem item) {
        String name = item.sortKey;
        if (AppUtils.isEmpty(name)) {
            name = item.email;
            if (name == null) {
                name = "";
            }
        }
        return name;
    }

    /**
     * Returns -1 when only the first value is 0 and 1 when only the second is 0. It returns 0 when
     * both are 0 or both are non-zero, for example 2 and 5.
     */
    private static int comparePresence(int presence1, int presence2) {
        if (presence1 == 0 && presence2 != 0) {
            return -1;
        }
        if (presence2 == 0 && presence1 != 0) {
            return 1;
        }
        return 0;
    }
}

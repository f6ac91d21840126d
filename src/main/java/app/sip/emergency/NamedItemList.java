/*
 * Keeps an optional list of keyed items that is created on the first add, finds an item's position
 * by its key, and hands out shallow copies of the list.
 */
package app.sip.emergency;

import app.util2.AppUtils;
import java.util.ArrayList;
import java.util.List;

public abstract class NamedItemList<T extends SipListItem> extends SipListItem {
		public List<T> items;

		// Index of the first item whose key matches the name, or -1.
		public final int findIndexByName(String name) {
			if (name == null) {
				return -1;
			}
			if (items == null) {
				return -1;
			}
			int i = 0;
			for (SipListItem item : items) {
				if ( AppUtils.areNonEmptyEqual(name, item.getKey()) ) {
					return i;
				}
				i += 1;
			}
			return -1;
		}

		public void addItem(T item) {
			if (item == null) {
				return;
			}
			if (items == null) {
				items = new ArrayList<T>();
			}
			// Duplicates by equals are skipped, so adding the same item twice leaves one entry.
			if ( ! items.contains(item) ) {
				items.add(item);
			}
		}

		public final List<T> copyItems() {
			if (items == null) {
				// A list that was never created stays null here rather than becoming empty.
				return null;
			}
			return new ArrayList<T>(items);
		}
	}

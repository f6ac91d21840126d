/*
 * Item holder that pairs a BaseItemHolder built from the context with the BuddyItem given at
 * construction.
 */
package app.chat.ui;

import android.content.Context;

import app.chat.ui2.BuddyItem;

public class ContextItem extends BaseItemHolder {
    public BuddyItem itemSource;

    public ContextItem(Context context, BuddyItem item) {
        super(context);
        itemSource = item;
    }
}

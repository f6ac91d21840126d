/*
 * A RoundedBackgroundSpan that also carries a GroupItem in its public data field.
 */
package app.chat.ui;

import android.content.Context;

import app.chat.ui2.GroupItem;

public class ItemWithData extends RoundedBackgroundSpan {
    public GroupItem data;

    public ItemWithData(Context paramContext, GroupItem paramGroupItem) {
        super(paramContext);
        this.data = paramGroupItem;
    }
}

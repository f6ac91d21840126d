/*
 * ContextMenuAdapter that also carries one PbxMessageItem header, which may be null; hasHeader
 * reports whether a non-null header was supplied.
 */
package app.files.ui;

import android.content.Context;

import app.meeting.settings.ui.ContextMenuAdapter;
import app.ui.quicksearch.MenuItem2;

public final class SmsHeaderListAdapter<T extends MenuItem2> extends ContextMenuAdapter<T> {
    public PbxMessageItem header;

    public SmsHeaderListAdapter(Context context, PbxMessageItem header) {
        super(context);
        this.header = header;
    }

    public boolean hasHeader() {
        return this.header != null;
    }
}

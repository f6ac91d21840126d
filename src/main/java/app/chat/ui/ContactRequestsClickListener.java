/*
 * Click listener that opens the contact requests dialog from the activity hosting a chat list
 * footer.
 */
package app.chat.ui;

import android.view.View;

import app.chat.input.ContactRequestsDialog;
import us.zoom.androidlib.app.ZMActivity;

public final class ContactRequestsClickListener implements View.OnClickListener {
    public final ChatListFooter view;

    public ContactRequestsClickListener(ChatListFooter view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The footer's context is cast to ZMActivity, so the footer must be hosted directly by
        // one.
        ZMActivity act = (ZMActivity) view.getContext();
        if (act != null) {
            ContactRequestsDialog.show(act);
        }
    }
}

/*
 * Handles a choice in a chat session dialog. The clicked entry's action decides what happens:
 * action 0 deletes the session through the messenger from PTApp, and if the delete succeeds the
 * search view refreshes its results.
 */
package app.chat.ui;

import android.content.DialogInterface;

import app.chat.ui2.ChatSessionListItem;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.mm.MMChatsListView;

public final class SessionDeleteListener implements DialogInterface.OnClickListener {
    public final IMSearchView searchView;

    public final ItemList items;

    public final ChatSessionListItem session;

    public SessionDeleteListener(IMSearchView searchView, ItemList items, ChatSessionListItem session) {
        this.searchView = searchView;
        this.items = items;
        this.session = session;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The clicked index selects the entry. The cast assumes every entry in the list is a
        // ChatMenuItem.
        MenuItem2 menuItem = (MMChatsListView.ChatMenuItem) this.items.items.get(paramInt);
        ChatSessionListItem chatSessionListItem = this.session;
        int i = IMSearchView.DEFAULT_MODE;
        // Only action 0 deletes the session. Any other action is ignored here.
        if (menuItem.getAction() == 0) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            // With no messenger, or when deleteSession returns false, the results are not
            // refreshed.
            if (zoomMessenger != null &&
                    zoomMessenger.deleteSession(chatSessionListItem.sessionId))
                this.searchView.refreshResults(true, false);
        }
    }
}

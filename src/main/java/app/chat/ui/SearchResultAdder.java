/*
 * Runnable that updates an IMSearchView from a list of JIDs. Each entry in list is cast to String,
 * so the list must hold only strings. For every JID the messenger resolves to a buddy, the JID is
 * removed through h.remove and the item is refreshed in b_5 using IMAddrBookItem.h. JIDs that are
 * not resolved are skipped, and nothing runs at all while there is no messenger.
 */
package app.chat.ui;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.IMSearchView;

import java.util.List;

public final class SearchResultAdder implements Runnable {

    public final List list;
    public final IMSearchView view;

    public SearchResultAdder(@NonNull IMSearchView view, @NonNull List list) {
        this.view = view;
        this.list = list;
    }

    @Override
    public final void run() {
        PTApp app = PTApp.getInstance();
        ZoomMessenger messenger = app.getZoomMessenger();
        if (messenger == null) {
            return;
        }

        for (Object obj : list) {
            String jid = (String) obj;
            ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
            if (buddy != null) {
                view.h.remove(jid);
                view.b_5.updateItem(IMAddrBookItem.h(buddy));
            }
        }
    }
}

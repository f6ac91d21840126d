/*
 * Dialog button handler that hides the top pinned message of one chat session and refreshes the
 * owning fragment's chat view.
 */
package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public final class HideTopPinClickListener implements DialogInterface.OnClickListener {
    public final MMThreadsFragment fragment;
    public final ZoomChatSession session;
    public final ZoomMessenger messenger;

    public HideTopPinClickListener(MMThreadsFragment fragment, ZoomChatSession session, ZoomMessenger messenger) {
        this.fragment = fragment;
        this.session = session;
        this.messenger = messenger;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // The tips flag and the refresh run only when the session reports that hiding succeeded;
        // which button was pressed is ignored.
        if (session.setHideTopPinMessage()){
            messenger.setPoppedTipsAfterHideTopPinMessage();
            fragment.chatViewModel.refresh();
        }
    }
}

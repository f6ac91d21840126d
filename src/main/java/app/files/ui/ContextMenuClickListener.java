/*
 * Handles a click in a file's context menu on the compose screen. It looks up the clicked entry in
 * the adapter and runs that entry's action against the target file's message. Action 0 sends
 * through the SIP message API and, when that call returns a non-empty result, passes the target's
 * message id to the host's message sender. Action 1 goes to the host's runMenuAction, and any
 * other action does nothing.
 */
package app.files.ui;

import android.text.TextUtils;
import android.view.View;

import app.chat.ui.ReactionMenuDialog2;
import app.im.util.SipMessageManager;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.ui.quicksearch.MenuItem2;

public final class ContextMenuClickListener implements ReactionMenuDialog2.OnMenuItemClickListener {
    public final SmsComposeFragment host;

    public final ContextMenuAdapter menuAdapter;
    public final PbxFileInfo target;

    public ContextMenuClickListener(SmsComposeFragment host,
                                    ContextMenuAdapter menuAdapter,
                                    PbxFileInfo target) {
        this.host = host;
        this.menuAdapter = menuAdapter;
        this.target = target;
    }

    @Override
    public void onContextMenuClick(View v, int pos) {
        // Every action needs the session, so a click without one is ignored.
        if (TextUtils.isEmpty(host.sessionId)) return;

        // The adapter must hold SmsComposeFragment.ContextMenuItem entries, since any other type
        // fails this cast. A position with no entry ends the click here.
        final MenuItem2 item = (SmsComposeFragment.ContextMenuItem) menuAdapter.getItem(pos);
        if (item == null) return;

        switch (item.getAction()) {
            case 0:
                SipMessageManager.getInstance();
                final String number = host.sessionId;
                final String messageId = target.messageId;
                // The local session decides which side of the call carries the number
                final String result = SipMessageManager.getMessageApi() == null ? null
                        : SipMessageManager.hasLocalSession(number)
                        ? SipMessageManager.getMessageApi().sendMessage("", number, messageId)
                        : SipMessageManager.getMessageApi().sendMessage(number, "", messageId);
                // A null or empty result skips the host call. This includes the case where no
                // message API exists, because the send is never attempted.
                if (!TextUtils.isEmpty(result)) {
                    host.messageSender.sendMessage(target.messageId, true, false);
                }
                break;

            case 1:
                host.runMenuAction(target);
                break;
        }
    }
}

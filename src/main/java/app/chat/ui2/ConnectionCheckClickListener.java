/*
 * Dialog click handler that opens the held chat session only when the messenger reports a good
 * connection. It prepares the session with the fragment's activity, then hands it to ChatUtils
 * with the fragment's session id. On a bad connection it shows a network-unavailable toast, and
 * with no messenger the click does nothing.
 */
package app.chat.ui2;

import android.content.DialogInterface;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.im.util.ChatUtils;
import app.ui.quicksearch.AppToast;

public final class ConnectionCheckClickListener implements DialogInterface.OnClickListener {
    public final MessageActionHandler fragment;

    public final ChatSession session;

    public ConnectionCheckClickListener(MessageActionHandler fragment, ChatSession session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null)
            return;
        if (zoomMessenger.isConnectionGood()) {
            session.prepare(fragment.getActivity());
            ChatUtils.handleSession(session, fragment.sessionId);
        } else {
            AppToast.show(fragment.getContext(), fragment.getResources().getString(R.string.zm_mm_msg_network_unavailable), 1);
        }
    }
}

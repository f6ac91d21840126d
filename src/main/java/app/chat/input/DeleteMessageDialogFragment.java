/*
 * Shows a confirm dialog for deleting one chat message, named by message and session ids passed as
 * arguments. onCreateDialog checks in turn that the activity, arguments, both ids, messenger,
 * session, current user, message, file content manager and built MessageItem all exist, and
 * returns createEmptyDialog at the first one missing. When all are present, the positive button
 * revokes the message through ZoomMessenger if the connection is good, or shows a
 * network-unavailable toast otherwise.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.chat.ui2.MessageItem;
import app.im.util.ChatUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.AppToast;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class DeleteMessageDialogFragment extends ZMDialogFragment {
    /**
     * Keeps the ids in the argument Bundle so they survive fragment re-creation; onCreateDialog
     * reads them back under the same keys.
     */
    public static DeleteMessageDialogFragment newInstance(String messageId, String sessionId) {
        DeleteMessageDialogFragment dialog = new DeleteMessageDialogFragment();
        dialog.setCancelable(true);

        Bundle args = new Bundle();
        args.putString("messageId", messageId);
        args.putString("sessionId", sessionId);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (getActivity() == null || args == null) {
            return createEmptyDialog();
        }

        final String messageId = args.getString("messageId");
        final String sessionId = args.getString("sessionId");
        if (messageId == null || sessionId == null) {
            return createEmptyDialog();
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return createEmptyDialog();
        }

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return createEmptyDialog();
        }

        final ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return createEmptyDialog();
        }

        ZoomMessage zoomMessage = session.getMessageById(messageId);
        if (zoomMessage == null) {
            return createEmptyDialog();
        }

        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return createEmptyDialog();
        }

        // The sender is compared with the current user's JID to mark the message as the user's
        // own; MessageItem.create also gets the session's group flag and the file content manager.
        final boolean isMyMsg = AppUtils.stringEquals(zoomMessage.getSenderID(), myself.getJid());
        final MessageItem item = MessageItem.create(zoomMessage, sessionId, zoomMessenger, session.isGroup(),
                isMyMsg, getActivity(), null, fileContentMgr);
        if (item == null) {
            return createEmptyDialog();
        }

        final FragmentActivity activity = getActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.style = 1;
        builder.setMessage(builder.context.getString(R.string.zm_msg_delete_confirm_249938));
        builder.title = builder.context.getString(R.string.zm_sip_title_delete_message_117773);
        // The listener looks up the messenger again at click time rather than reusing the one
        // found earlier, and does nothing if it is gone by then.
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger == null) {
                    return;
                }

                // Revoking is tried only on a good connection; offline, the toast appears and the
                // message stays. Before revoking, the item gets the current activity and the
                // deletion is tracked with its group flag.
                if (zoomMessenger.isConnectionGood()) {
                    item.setActivity(getActivity());
                    ChatUtils.trackDeleteMessage(item, item.isGroupMessage);
                    zoomMessenger.revokeMessage(sessionId, messageId);
                } else {
                    AppToast.show(getContext(), getResources().getString(R.string.zm_mm_msg_network_unavailable), 1);
                }
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_mm_lbl_delete_message_70196);
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel_160917);
        builder.negativeListener = null;
        // Cancelable is left at the builder's default here, and the dismiss listener is attached
        // only when the builder has one.
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }
}

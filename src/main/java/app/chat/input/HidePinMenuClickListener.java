/*
 * Carries out the action chosen from a message's pin menu in a threads screen. The clicked
 * position is mapped to its menu item, and that item's action code picks the branch. Action 0
 * hides the top pinned message of the owner's chat session and refreshes the chat view model when
 * the hide succeeds. If the messenger has not yet shown its hide tip, a dialog is shown first, and
 * its OK listener does the hiding. Action 1 asks the owner to show its unpin dialog, and action 2
 * opens the pin history; nothing runs when the message item is null.
 */
package app.chat.input;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.chat.ui.ReactionMenuDialog2.OnMenuItemClickListener;
import app.chat.ui2.MessageItem;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.MenuItem2;
import app.util2.AppUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class HidePinMenuClickListener implements OnMenuItemClickListener {
    /**
     * Fragment that supplies the session id, the chat view model, the activity and the unpin
     * dialog used by the actions.
     */
    public final MMThreadsFragment owner;
    /**
     * Message the menu was opened for. When it is null no action runs, though only the unpin
     * action actually passes it on.
     */
    public final MessageItem sessionListener;
    /**
     * Adapter whose item at the clicked position carries the action code.
     */
    public final ContextMenuAdapter adapter;

    public HidePinMenuClickListener(MMThreadsFragment owner, ContextMenuAdapter adapter, MessageItem session) {
        this.owner = owner;
        this.adapter = adapter;
        this.sessionListener = session;
    }

    // Actions: 0 hides the top pinned message, 1 unpins, 2 opens the pin history.
    @Override
    public final void onContextMenuClick(View view, int which) {
        // The position is mapped back to its menu item, so the switch tests the item's action and
        // not the raw position. The item must be a PinMenuItem or the cast throws.
        MenuItem2 adapterItem = (MMThreadsFragment.PinMenuItem) adapter.getItem(which);
        MMThreadsFragment owner = this.owner;
        MessageItem session = this.sessionListener;
        int defaultIndex = MMThreadsFragment.DEFAULT_INDEX;
        if (session != null) {
            switch (adapterItem.getAction()) {
                case 0:
                    // Without a session id there is no chat session to look up, so the click is
                    // ignored.
                    if (!AppUtils.isEmpty(owner.sessionId)) {
                        PTApp ptApp2 = PTApp.getInstance();
                        ZoomMessenger zoomMessenger = ptApp2.getZoomMessenger();
                        if (zoomMessenger != null) {
                            ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(owner.sessionId);
                            if (zoomChatSession != null) {
                                // Once the hide tip has been shown, hiding happens at once; the
                                // view model is refreshed only when setHideTopPinMessage reports
                                // success.
                                if (zoomMessenger.isPoppedTipsAfterHideTopPinMessage()) {
                                    if (zoomChatSession.setHideTopPinMessage()) {
                                        owner.chatViewModel.refresh();
                                        return;
                                    }
                                    return;
                                }
                                // Until the tip has been shown, a non-cancelable dialog explains
                                // hiding first, and HideTopPinClickListener hides the message on
                                // OK.
                                if (owner.getActivity() != null) {
                                    // The activity serves as the dialog's context. When the
                                    // fragment is detached no dialog appears, so nothing is
                                    // hidden.
                                    Context activity = owner.getActivity();
                                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                                    builder.style = 1;
                                    builder.setMessage(activity.getString(R.string.zm_lbl_hide_pin_des_196619));
                                    builder.title = builder.context.getString(R.string.zm_lbl_hide_pin_title_196619);
                                    builder.cancelable = false;
                                    builder.positiveListener = new HideTopPinClickListener(owner, zoomChatSession, zoomMessenger);
                                    builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
                                    // The dialog is put together by hand from the builder's
                                    // fields: it is created with the builder's theme, stored back
                                    // on the builder, given the cancelable flag and any dismiss
                                    // listener, then shown.
                                    ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                                    builder.dialog = dialog;
                                    dialog.setCancelable(builder.cancelable);
                                    DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
                                    if (onDismissListener != null) {
                                        dialog.setOnDismissListener(onDismissListener);
                                    }
                                    dialog.show();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case 1:
                    // Unpinning needs the message, so this is the only action that is handed the
                    // message item; the owner shows the confirmation.
                    owner.showUnpinDialog(session);
                    return;
                case 2:
                    if (!AppUtils.isEmpty(owner.sessionId)) {
                        // Pin history belongs to a session, so it is opened by the owner's session
                        // id and not by the message.
                        ItemFragment.openPinHistory(owner, owner.sessionId);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}

/*
 * Turns a click in the transfer options menu into a call to PhonePbxCallFragment.performTransfer.
 * Menu action numbers and transfer mode numbers differ: action 0 gives mode 0, action 1 gives mode
 * 2 and action 2 gives mode 1. Any other action, or a null item, does nothing. For action 1 the
 * user is first asked to confirm when they are in a meeting with audio connected.
 */
package app.sip.emergency;

import android.view.View;

import app.chat.ui.ReactionMenuDialog2;
import app.im.util.AudioState;
import app.im.util.SipCallManager;
import app.meeting.dialogs.ConfirmDialog;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.ui.quicksearch.MenuItem2;

import com.brivivel.zoom.R;

public final class ContextMenuClickHandler implements ReactionMenuDialog2.OnMenuItemClickListener {

    public final ContextMenuAdapter menuAdapter;
    public final PhonePbxCallFragment owner;

    public ContextMenuClickHandler(PhonePbxCallFragment owner, ContextMenuAdapter contextMenuAdapter) {
        this.owner = owner;
        this.menuAdapter = contextMenuAdapter;
    }

    @Override
    public final void onContextMenuClick(View view, int adapterPosition) {
        // A null item, for example from a position the adapter does not hold, ends the click with
        // no effect.
        MenuItem2 item = (TransferOptionAdapter.TransferOptionItem) menuAdapter.getItem(adapterPosition);
        if (item != null) {
            int action = item.getAction();
            if (action != 0) {
                if (action == 1) {
                    PhonePbxCallFragment owner = this.owner;
                    SipCallManager.getInstance();
                    // warn before transferring while a meeting is running
                    if (SipCallManager.isInMeeting() && AudioState.getInstance().audioConnected) {
                        final String string = owner.getString(R.string.zm_sip_transfer_inmeeting_msg_108086);
                        // On this path no transfer is started here; what follows confirmation is
                        // left to TransferConfirmListener.
                        final TransferConfirmListener confirmListener = new TransferConfirmListener(owner);
                        // When the fragment is detached from its activity, no dialog is shown and
                        // the click does nothing.
                        if (owner.getActivity() != null) {
                            ConfirmDialog.showConfirm(owner.getActivity(), owner.getString(R.string.zm_sip_callpeer_inmeeting_title_108086), string, confirmListener);
                        }
                    } else {
                        owner.performTransfer(2);
                    }
                    return;
                }
                if (action == 2) {
                    PhonePbxCallFragment owner = this.owner;
                    // Action 2 maps to mode 1, not 2.
                    owner.performTransfer(1);
                }
            } else {
                final PhonePbxCallFragment owner = this.owner;
                owner.performTransfer(0);
            }
        }
    }
}

/*
 * Handles a pick in a round list dialog. It reads the action of the chosen CallActionItem, then
 * either switches the AudioHostActivity to a call it already has for that action or starts a new
 * call for it.
 */
package app.sip.emergency;

import app.im.util.SipCallManager;
import app.chat.ui.BigRoundListDialog;
import app.sip.CallActionItem;
import app.chat.ui.ListItemAdapter;

public final class ActionHandlerListener implements BigRoundListDialog.ItemListener {
        public final AudioHostActivity panel;
        public final ListItemAdapter adapter;

        public ActionHandlerListener(AudioHostActivity panel, ListItemAdapter adapter) {
            this.panel = panel;
            this.adapter = adapter;
        }

        public final void onItemSelected(int position) {
            String action = ((CallActionItem)adapter.getItem(position)).action;
            // SipCallManager decides the branch, and the early return keeps startCall from also
            // running for an action that already has a call.
            if(SipCallManager.getInstance().hasCall(action)) {
                panel.switchToCall(action);
                return;
            }
            panel.startCall(action);

        }

        public final void onCancelled() {
        }

        public final void onCloseClicked() {
        }
    }

/*
 * Places a call when an entry of a round list dialog is picked: the ActionMenuEntry at that
 * position supplies a destination, which is dialed through SipCallManager.callPeer.
 */
package app.sip.emergency;

import android.text.TextUtils;

import app.im.util.SipCallManager;
import app.chat.ui.ActionMenuEntry;
import app.chat.ui.BigRoundListDialog;
import app.chat.ui.ListItemAdapter;

import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

public final class DialNumberListener implements BigRoundListDialog.ItemListener {
            public final ListItemAdapter adapter;

            /**
             * The owner view is accepted but not kept; only the adapter is stored.
             */
            public DialNumberListener(PhonePBXSharedLineRecyclerView  owner, ListItemAdapter adapter) {
                this.adapter = adapter;
            }

            public final void onItemSelected(int position) {
                String destination = ((ActionMenuEntry)adapter.getItem(position)).destination;
                // A null or empty destination is ignored, so picking such an entry does nothing.
                if(!TextUtils.isEmpty(destination)){
                    SipCallManager.getInstance().callPeer(destination);
                }

            }

            public final void onCancelled() {
            }

            public final void onCloseClicked() {
            }
        }

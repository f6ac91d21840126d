/*
 * Confirm-dialog callback that deletes one call-history voicemail once confirmed. It asks the
 * adapter about the item's id, redraws the list, and then passes the id in a one-element list to
 * deleteVoiceMails.
 */
package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXVoiceMailListView;

import java.util.ArrayList;

import app.meeting.dialogs.ConfirmDialog;
import app.im.util.SipCallHistoryItem;

public final class VoiceMailUpdateTask extends ConfirmDialog.DefaultCallback {
    public final PhonePBXVoiceMailListView listView;
    public final SipCallHistoryItem item;

    public VoiceMailUpdateTask(PhonePBXVoiceMailListView listView, SipCallHistoryItem item) {
        this.listView = listView;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        // Deletion still goes ahead when the list has no adapter; only the redraw is skipped.
        if (listView.voiceMailAdapter != null) {
            listView.voiceMailAdapter.isRemovable(item.id);
            listView.voiceMailAdapter.notifyDataSetChanged();
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(item.id);
        listView.deleteVoiceMails(ids);
    }
}

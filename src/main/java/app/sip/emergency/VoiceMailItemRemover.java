/*
 * Confirm-dialog callback that removes one voicemail entry, given at construction, from
 * PhonePBXVoiceMailListView when onConfirm runs.
 */
package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXVoiceMailListView;

import app.meeting.dialogs.ConfirmDialog.DefaultCallback;
import app.im.util.SipCallHistoryItem;

import java.util.ArrayList;

public final class VoiceMailItemRemover extends DefaultCallback {
   public final PhonePBXVoiceMailListView voiceMailListView;
   public final SipCallHistoryItem item;

   public VoiceMailItemRemover(PhonePBXVoiceMailListView voicemailList, SipCallHistoryItem item) {
      this.voiceMailListView = voicemailList;
      this.item = item;
   }

   @Override
   public final void onConfirm() {
      // The adapter step needs an adapter: it passes the item's id to isRemovable, then redraws
      // the list.
      if (this.voiceMailListView.voiceMailAdapter != null) {
         this.voiceMailListView.voiceMailAdapter.isRemovable(this.item.id);
         this.voiceMailListView.voiceMailAdapter.notifyDataSetChanged();
      }

      // removeItems always runs, with a one-element list holding the item's id.
      PhonePBXVoiceMailListView listView = this.voiceMailListView;
      String callId = this.item.id;
      ArrayList<String> callIds = new ArrayList<>();
      callIds.add(callId);
      listView.removeItems(callIds);
   }
}

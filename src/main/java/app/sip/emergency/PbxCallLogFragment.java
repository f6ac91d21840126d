package app.sip.emergency;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.ISIPAudioFilePlayer;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.sip.PhonePBXHistoryListView;
import com.belrozo.videobox.view.sip.PhonePBXListCoverView;
import com.belrozo.videobox.view.sip.CallRecording;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.sip.server.SipServerCall;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.im.util.CallHistoryItem;
import app.im.util.SipCallManager;
import app.meeting.dialogs.ConfirmDialog;

/**
 * The phone tab's call log page: the finished calls, newest first; a tap calls the number back,
 * a long press removes the entry.
 */
public class PbxCallLogFragment extends Fragment implements SharedLineFragment.PageListener {
   public PhonePBXHistoryListView listView;
   public TextView emptyView;
   public final List<SipServerCall> calls = new ArrayList<>();
   /** The recording last opened from a row (openRecording). */
   public CallRecording playingRecording;
   /** The player laid over the row whose recording plays. */
   public PhonePBXListCoverView coverView;

   private final SIPCallEventListenerUI.a callListener = new SIPCallEventListenerUI.b_2() {
      @Override
      public void OnCallTerminate(String callId, int reason) {
         refresh();
      }
   };

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_sip_pbx_history_page, container, false);
      listView = view.findViewById(R.id.listPbxPage);
      listView.parentFragment = this;
      emptyView = view.findViewById(R.id.txtPbxPageEmpty);
      emptyView.setText(R.string.zm_sip_no_call_history);
      coverView = view.findViewById(R.id.listCoverView);
      listView.setOnItemClickListener((parent, row, position, id) -> {
         if (SipCallManager.getInstance().callPeer(calls.get(position).peerNumber)) {
            AudioHostActivity.launch(requireActivity());
         }
      });
      // a long press asks to hide the call from this list (the log keeps it), as the voicemail page does
      listView.setOnItemLongClickListener((parent, row, position, id) -> {
         CallHistoryItem item = listView.o.getItem(position);
         ConfirmDialog.showConfirm(requireContext(), getString(R.string.zm_sip_hide_history_title), item.toString(),
               new HideCallHistoryTask(listView, item));
         return true;
      });
      listView.o.registerDataSetObserver(new DataSetObserver() {
         @Override
         public void onChanged() {
            // A recording whose call leaves the list while it is open closes the player over it.
            if (coverView.getVisibility() == View.VISIBLE && openIndex() < 0) {
               coverView.dismiss();
            }
         }
      });
      // The player stays over its recording's row as the list scrolls and the rows above it come and go.
      coverView.followRow(listView, this::openIndex);
      SipCallManager.getInstance().addListener(callListener);
      refresh();
      return view;
   }

   @Override
   public void onDestroyView() {
      SipCallManager.getInstance().removeListener(callListener);
      coverView.dismiss();
      super.onDestroyView();
   }

   /** Reloads the history rows (PhonePBXHistoryListView) and the calls they stand for, in the same order. */
   public void refresh() {
      if (listView == null) {
         return;
      }
      listView.refresh();
      calls.clear();
      List<SipServerCall> log = ISIPCallAPI.getInstance().getCallLog();
      for (CallHistoryItem item : listView.o.items) {
         for (SipServerCall call : log) {
            if (call.id.equals(item.jid)) {
               calls.add(call);
               break;
            }
         }
      }
      emptyView.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
   }

   /** The row of the recording open in the cover, or -1. */
   private int openIndex() {
      for (int i = 0; playingRecording != null && i < listView.o.items.size(); i++) {
         if (playingRecording.item.jid.equals(listView.o.items.get(i).jid)) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Opens a row's recording in the player laid over the row: a local copy plays on the device;
    * download: no local copy yet, the phone engine's player is handed the call's recording as the
    * engine keeps it.
    */
   public void openRecording(CallRecording recording, View row, boolean download) {
      playingRecording = recording;
      boolean local = !download && recording.serverCall.g != null;
      ISIPAudioFilePlayer.open(local ? recording.serverCall.g : recording.serverCall.id, recording.serverCall.h * 1000L);
      coverView.show(row, local ? recording.serverCall.g : null);
      coverView.showTranscript(ISIPCallAPI.getInstance().getRecordingTranscript(recording.item.jid));
   }

   @Override
   public void onPageSelected() {
      refresh();
   }
}

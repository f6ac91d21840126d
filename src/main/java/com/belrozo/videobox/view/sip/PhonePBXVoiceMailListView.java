package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SipVoicemail;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.im.util.SipCallHistoryItem;
import app.meeting.dialogs.ConfirmDialog;
import app.sip.emergency.CallHistoryAdapter;
import app.sip.emergency.SelectableListAdapter;
import app.sip.emergency.VoiceMailItemRemover;
import app.sip.emergency.VoiceMailLoadMoreTask;
import app.sip.emergency.VoiceMailUpdateTask;

/**
 * The PBX voicemail list: the voicemails left for the user, newest first, a page (50 rows) at a
 * time; the unread ones carry the unread icon. A row's menu icon asks to delete the voicemail
 * from the box (VoiceMailUpdateTask); a long press asks to take it off this list only
 * (VoiceMailItemRemover). The adapter is voiceMailAdapter.
 */
public class PhonePBXVoiceMailListView extends ListView implements SelectableListAdapter.AdapterCallback {
   public static final int PAGE_SIZE = 50;

   public final CallHistoryAdapter voiceMailAdapter;
   public final Set<String> hiddenIds = new HashSet<>();
   public int pageCount = 1;

   public PhonePBXVoiceMailListView(Context context) {
      this(context, null);
   }

   public PhonePBXVoiceMailListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      voiceMailAdapter = new CallHistoryAdapter(context, this);
      setAdapter(voiceMailAdapter);
      setOnItemLongClickListener((parent, row, position, id) -> {
         SipCallHistoryItem item = voiceMailAdapter.getItem(position);
         if (item == null) {
            return false;
         }
         ConfirmDialog.showConfirm(getContext(), getContext().getString(R.string.zm_pbx_voicemail_remove_files),
               item.getDisplayName(), new VoiceMailItemRemover(this, item));
         return true;
      });
   }

   private List<SipVoicemail> visibleVoicemails() {
      List<SipVoicemail> out = new ArrayList<>();
      for (SipVoicemail vm : ISIPCallAPI.getInstance().getVoicemails()) {
         if (!hiddenIds.contains(vm.id)) {
            out.add(vm);
         }
      }
      Collections.reverse(out);
      return out;
   }

   private static SipCallHistoryItem toItem(SipVoicemail vm) {
      SipCallHistoryItem item = new SipCallHistoryItem();
      item.id = vm.id;
      item.rawNumber = vm.peerNumber;
      item.contactName = vm.peerName;
      item.timestamp = vm.receivedTime / 1000L;
      item.duration = (int) vm.durationSeconds;
      item.isRead = !vm.unread;
      item.voicemailFlag = vm.unread;
      SipCallHistoryItem.Participant caller = new SipCallHistoryItem.Participant();
      caller.name = vm.peerName;
      caller.number = vm.peerNumber;
      caller.duration = vm.durationSeconds;
      item.participants = Collections.singletonList(caller);
      return item;
   }

   /** Reloads the rows of the pages loaded so far; an empty list tries the next page. */
   public void refresh() {
      List<SipVoicemail> all = visibleVoicemails();
      int count = Math.min(all.size(), pageCount * PAGE_SIZE);
      voiceMailAdapter.items.clear();
      for (int i = 0; i < count; i++) {
         voiceMailAdapter.items.add(toItem(all.get(i)));
      }
      voiceMailAdapter.notifyDataSetChanged();
      post(new VoiceMailLoadMoreTask(this));
   }

   /** Whether the box holds voicemails beyond the pages loaded. */
   public boolean canLoadMore() {
      return visibleVoicemails().size() > pageCount * PAGE_SIZE;
   }

   public void loadMore() {
      pageCount++;
      refresh();
   }

   /** Takes these voicemails off this list; the box keeps them. */
   public void removeItems(List<String> ids) {
      hiddenIds.addAll(ids);
      refresh();
   }

   /** Deletes these voicemails from the box. */
   public void deleteVoiceMails(List<String> ids) {
      ISIPCallAPI api = ISIPCallAPI.getInstance();
      for (String id : ids) {
         api.deleteVoicemail(id);
      }
      refresh();
   }

   /** The row's menu icon: asks whether to delete the voicemail. */
   @Override
   public boolean onShowDialog(int position) {
      SipCallHistoryItem item = voiceMailAdapter.getItem(position);
      if (item == null) {
         return false;
      }
      ConfirmDialog.showConfirm(getContext(), getContext().getString(R.string.zm_pbx_voicemail_delete_files),
            item.getDisplayName(), new VoiceMailUpdateTask(this, item));
      return true;
   }

   @Override
   public void onDataChanged() {
   }

   @Override
   public boolean hasEmptyView() {
      return false;
   }
}

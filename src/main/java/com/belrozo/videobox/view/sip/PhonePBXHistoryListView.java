package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SipServerCall;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.chat.ui.ActionMenuEntry;
import app.chat.ui.BigRoundListDialog;
import app.chat.ui.ListItemAdapter;
import app.im.util.CallHistoryItem;
import app.im.util.PbxCallHistoryManager;
import app.im.util.SipCallManager;
import app.meeting.dialogs.ConfirmDialog;
import app.sip.emergency.CallHistoryAdapter2;
import app.sip.emergency.LoadMoreCheckTask;
import app.sip.emergency.PbxCallLogFragment;
import app.sip.emergency.RemoveCallHistoryTask;
import app.sip.emergency.SelectableListAdapter;

/**
 * The PBX call history list: the engine's call log, newest first, a page (50 rows) at a time
 * (h: more to load, i: load the next page). Rows can be deleted from the log (n) or hidden from
 * this list (l); a row's menu icon asks to delete it. The adapter is o.
 */
public class PhonePBXHistoryListView extends ListView implements SelectableListAdapter.AdapterCallback {
   public static final int PAGE_SIZE = 50;

   public CallHistoryAdapter2 o;
   public PbxCallLogFragment parentFragment;
   public final Set<String> hiddenIds = new HashSet<>();
   public int pageCount = 1;
   public BigRoundListDialog spamMenu;

   public PhonePBXHistoryListView(Context context) {
      this(context, null);
   }

   public PhonePBXHistoryListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      o = new CallHistoryAdapter2(context, this);
      setAdapter(o);
   }

   public PbxCallLogFragment getParentFragment() {
      return parentFragment;
   }

   private List<SipServerCall> visibleCalls() {
      List<SipServerCall> out = new ArrayList<>();
      for (SipServerCall call : SipCallManager.getSipCallAPI().getCallLog()) {
         if (!hiddenIds.contains(call.id)) {
            out.add(call);
         }
      }
      return out;
   }

   /** Reloads the rows of the pages loaded so far; an empty list tries the next page. */
   public void refresh() {
      List<SipServerCall> calls = visibleCalls();
      int count = Math.min(calls.size(), pageCount * PAGE_SIZE);
      o.items.clear();
      for (int i = 0; i < count; i++) {
         o.items.add(CallHistoryItem.fromServerCall(calls.get(i)));
      }
      o.notifyDataSetChanged();
      post(new LoadMoreCheckTask(this));
   }

   /** Whether the log holds rows beyond the pages loaded. */
   public boolean h() {
      return visibleCalls().size() > pageCount * PAGE_SIZE;
   }

   /** Loads the next page. */
   public void i() {
      pageCount++;
      refresh();
   }

   /** Deletes these calls from the engine's call log. */
   public void n(List<String> ids) {
      ISIPCallAPI api = SipCallManager.getSipCallAPI();
      for (String id : ids) {
         api.deleteCallLog(id);
      }
      refresh();
   }

   /** Hides these calls from this list; the log keeps them. */
   public void l(List<String> ids) {
      hiddenIds.addAll(ids);
      reload();
   }

   /** Reloads the rows, through the page when the list is on one (it keeps the calls of the rows). */
   private void reload() {
      if (parentFragment != null) {
         parentFragment.refresh();
      } else {
         refresh();
      }
   }

   /** The row's menu icon: asks whether to delete the call from the history; a spam or blocked row's menu also offers Not spam and Unblock. */
   @Override
   public boolean onShowDialog(int position) {
      CallHistoryItem item = o.getItem(position);
      if (item == null) {
         return false;
      }
      if (item.isSpam() || item.isBlocked()) {
         showSpamMenu(item);
         return true;
      }
      confirmDelete(item);
      return true;
   }

   /** The menu of a spam or blocked call: Delete, Not spam (a spam call), Unblock (a blocked one), sent through PbxCallHistoryManager. */
   public void showSpamMenu(CallHistoryItem item) {
      Context context = getContext();
      ListItemAdapter<ActionMenuEntry> adapter = new ListItemAdapter<>(context, null);
      adapter.items.add(new ActionMenuEntry(context.getString(R.string.zm_btn_delete), null));
      if (item.isSpam()) {
         adapter.items.add(new ActionMenuEntry(context.getString(R.string.zm_sip_btn_not_spam), null));
      }
      if (item.isBlocked()) {
         adapter.items.add(new ActionMenuEntry(context.getString(R.string.unblock), null));
      }
      spamMenu = new BigRoundListDialog(context);
      spamMenu.adapter = adapter;
      spamMenu.listener = new BigRoundListDialog.ItemListener() {
         @Override
         public void onItemSelected(int position) {
            String label = adapter.getItem(position).getLabel();
            CallHistoryNumber number = new CallHistoryNumber(item.getNumber(), item.getName());
            number.historyId = item.jid;
            if (position == 0) {
               confirmDelete(item);
            } else if (label.equals(context.getString(R.string.unblock)) ? PbxCallHistoryManager.unblockPhoneNumber(number)
                  : PbxCallHistoryManager.markPhoneNumbersNotSpam(number)) {
               reload();
            }
         }

         @Override
         public void onCancelled() {
         }

         @Override
         public void onCloseClicked() {
         }
      };
      spamMenu.show();
   }

   private void confirmDelete(CallHistoryItem item) {
      ConfirmDialog.showConfirm(getContext(), getContext().getString(R.string.zm_sip_delete_history_title),
            item.toString(), new RemoveCallHistoryTask(this, item));
   }

   @Override
   public void onDataChanged() {
   }

   @Override
   public boolean hasEmptyView() {
      return false;
   }
}

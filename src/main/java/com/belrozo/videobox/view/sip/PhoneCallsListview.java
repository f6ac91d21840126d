package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.sip.server.SipServerCall;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.conf.intent.MeetingUtils;
import app.im.util.SipCallManager;
import app.meeting.call.PhoneSearchHelper;
import app.sip.emergency.AudioHostActivity;
import app.sip.emergency.PhoneCallItemClickListener;
import app.sip.emergency.SipIncomeController;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;
import com.belrozo.videobox.view.IMAddrBookItem;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * The phone page's list of calls: a long press on a call opens its menu (call back; for a chat
 * contact: chat, audio or video call, invite into the running meeting; delete from the history),
 * PhoneCallItemClickListener runs the choice.
 */
public class PhoneCallsListview extends ListView {
   /** The phone page the list is on. */
   public SipIncomeController controller;

   /** One choice of a call's menu. */
   public static final class ContextMenuItem extends MenuItem2 {
      public String number;
      public int flag;
      public String jid;
      public String callKey;

      public ContextMenuItem(int action, String label) {
         super(action, label);
      }
   }

   public PhoneCallsListview(Context context) {
      this(context, null);
   }

   public PhoneCallsListview(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /** The menu of this call (a row of the call log). */
   public void showCallMenu(SipServerCall call) {
      if (call == null) {
         return;
      }
      Context context = getContext();
      List<ContextMenuItem> items = new ArrayList<>();
      ContextMenuItem callBack = new ContextMenuItem(0, context.getString(R.string.zm_sip_call_back_files));
      callBack.number = call.peerNumber;
      items.add(callBack);
      IMAddrBookItem contact = PhoneSearchHelper.getIMAddrBookItemByNumber(call.peerNumber);
      if (contact != null && !TextUtils.isEmpty(contact.getJid())) {
         int[] actions = {1, 2, 3, 4};
         int[] labels = {R.string.zm_sip_chat_files, R.string.zm_sip_audio_call_files, R.string.zm_sip_video_call_files,
               R.string.zm_sip_invite_to_meeting_files};
         for (int i = 0; i < actions.length; i++) {
            ContextMenuItem item = new ContextMenuItem(actions[i], context.getString(labels[i]));
            item.jid = contact.getJid();
            item.number = call.peerNumber;
            items.add(item);
         }
      }
      ContextMenuItem delete = new ContextMenuItem(6, context.getString(R.string.zm_sip_delete_history_files));
      delete.callKey = call.id;
      items.add(delete);
      ItemList<ContextMenuItem> list = new ItemList<>(context, false);
      list.addItems(items);
      AlertDialogBuilder builder = new AlertDialogBuilder(context);
      builder.title = TextUtils.isEmpty(call.peerName) ? call.peerNumber : call.peerName;
      builder.adapter = list;
      builder.itemClickListener = new PhoneCallItemClickListener(this, list);
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
   }

   /** Calls the number back (flag: how; the phone engine dials one way) and opens the in-call screen. */
   public void callNumber(String number, int flag) {
      if (SipCallManager.getInstance().callPeer(number)) {
         AudioHostActivity.launch(getContext());
      }
   }

   /** A call with a chat contact (0 audio, 1 video): a meeting starts now and the contact is invited. */
   public void callBuddy(int type, String jid) {
      if (!(getContext() instanceof FragmentActivity) || TextUtils.isEmpty(jid)) {
         return;
      }
      MeetingUtils.startInstantMeeting((FragmentActivity) getContext(), type == 1, false);
      PTApp app = PTApp.getInstance();
      PTAppDelegation.getInstance().inviteBuddiesToConf(new String[] {jid}, null, app.getActiveCallId(),
            app.getActiveMeetingNo(), getContext().getString(R.string.zm_msg_invitation_message_template));
   }
}

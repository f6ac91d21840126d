package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;


import app.chat.ui.BigRoundListDialog;
import app.chat.ui.ListItemAdapter;
import app.chat.ui.ViewFactory;
import app.im.util.BuddyManager;
import app.im.util.SipCallManager;
import app.sip.emergency.AudioHostActivity;
import app.sip.emergency.EndMeetingInPBXDialog;
import app.sip.emergency.SharedLineAdapter;
import app.sip.emergency.SharedLineCallItem;
import app.sip.emergency.SipCallActionListener;
import app.sip.emergency.SipCallInfo;
import app.sip.emergency.SipListItem;
import app.sip.monitor.SipMonitorManager;

/**
 * The phone tab's shared-line list: this user's line and the lines shared with it with the calls
 * on them, parked calls and monitored agents (SharedLineAdapter). A tap on a row's controls goes
 * to the click listener given (SharedLineClickHandler); the actions it asks for run here (d1) on
 * the phone engine.
 */
public class PhonePBXSharedLineRecyclerView extends RecyclerView implements ViewFactory.ResultCallback {
   /** Runs the work a confirmation dialog asked for after the dialog has closed. */
   public final Handler b1 = new Handler(Looper.getMainLooper());
   /** The rows. */
   public SharedLineAdapter c1;
   /** The actions the rows ask for. */
   public final SipCallActionListener d1 = new SipCallActionListener() {
      @Override
      public void onCallNumber(String position) {
         // A tap on a row: a call of this user's own is shown in the in-call screen.
         SipListItem item = c1 == null ? null : (SipListItem) c1.getItem(Integer.parseInt(position));
         if (item instanceof SharedLineCallItem) {
            app.im.util.CallItemInfo info = ((SharedLineCallItem) item).findCallInfo();
            SipCallManager manager = SipCallManager.getInstance();
            if (info != null && info.belongsToMe && manager.hasCall(info.relatedLocalCallId)) {
               manager.setCurrentCallId(info.relatedLocalCallId);
               AudioHostActivity.launch(getContext());
            }
         }
      }

      @Override
      public void onDeleteNumber(String lineCallId) {
         // Picks up a held call from another user's line.
         pickUp(lineCallId);
      }

      @Override
      public void onCopyNumber(String callId) {
         // Answers the call ringing on this user's own line.
         if (SipCallManager.getInstance().acceptCall(callId)) {
            AudioHostActivity.launch(getContext());
         }
      }

      @Override
      public void onVoicemailSelected(SipCallInfo parkedCall) {
         // A parked call is taken back by dialling its park location.
         if (parkedCall != null && SipCallManager.getInstance().callPeer(parkedCall.getLocNum())) {
            AudioHostActivity.launch(getContext());
         }
      }

      @Override
      public void onSharedLineAction(String key, int monitorType, String source) {
         if (SipMonitorManager.getInstance().startMonitor(key, monitorType, source)) {
            AudioHostActivity.launch(getContext());
         }
      }
   };

   private final ISIPLineMgrEventSinkUI.a lineListener = new ISIPLineMgrEventSinkUI.b_2() {
      @Override
      public void OnLineUpdated(String lineId) {
         refresh();
      }

      @Override
      public void OnLineCallItemUpdate(String lineCallId) {
         refresh();
      }

      @Override
      public void OnLineCallItemTerminate(String lineCallId) {
         refresh();
      }
   };

   private final SIPCallEventListenerUI.a callListener = new SIPCallEventListenerUI.b_2() {
      @Override
      public void OnCallStatusUpdate(String callId, int status) {
         refresh();
      }

      @Override
      public void OnCallTerminate(String callId, int reason) {
         refresh();
      }
   };

   public PhonePBXSharedLineRecyclerView(Context context) {
      this(context, null);
   }

   public PhonePBXSharedLineRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setLayoutManager(new LinearLayoutManager(context));
   }

   /** Shows the rows, their taps going to the listener. */
   public void setItemClickListener(SipListItem.OnItemClickListener2 listener) {
      c1 = new SharedLineAdapter(getContext(), listener);
      setAdapter(c1);
      refresh();
   }

   /** Builds the rows again from the line manager and the engine. */
   public void refresh() {
      if (c1 != null) {
         BuddyManager.getInstance().refreshBuddies();
         c1.rebuildItems();
      }
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      BuddyManager.addLineEventSink(lineListener);
      SipCallManager.getInstance().addListener(callListener);
      refresh();
   }

   @Override
   protected void onDetachedFromWindow() {
      BuddyManager.removeLineEventSink(lineListener);
      SipCallManager.getInstance().removeListener(callListener);
      super.onDetachedFromWindow();
   }

   private void pickUp(String lineCallId) {
      if (SipCallManager.getInstance().pickUpCall(lineCallId)) {
         AudioHostActivity.launch(getContext());
      }
   }

   /** Shows a list dialog (callers, held calls, monitor actions); a pick goes to the listener. */
   public void e0(Context context, String title, ListItemAdapter adapter, BigRoundListDialog.ItemListener listener) {
      BigRoundListDialog dialog = new BigRoundListDialog(context);
      dialog.setTitle(title);
      dialog.adapter = adapter;
      dialog.listener = listener;
      dialog.show();
   }

   /**
    * Joins the meeting that the call was moved into; while another meeting runs, the user first
    * leaves or ends it (EndMeetingInPBXDialog, which then joins).
    */
   public void l0(String callId) {
      SipCallManager manager = SipCallManager.getInstance();
      if (manager.isConfProcessRunning()) {
         EndMeetingInPBXDialog.show(getContext(), callId, 2);
      } else {
         manager.confirmJoinMeeting(callId);
      }
   }

   /** Merges the current call with the held call picked from the list. */
   public void m0(String heldCallId) {
      SipCallManager manager = SipCallManager.getInstance();
      if (manager.mergeCall(manager.getCurrentCallId(), heldCallId)) {
         AudioHostActivity.launch(getContext());
      }
   }

   /** Starts monitoring the call or agent with this key in the given role, from the given source. */
   public static void onMonitorAction(PhonePBXSharedLineRecyclerView view, String key, int monitorType, String source) {
      view.d1.onSharedLineAction(key, monitorType, source);
   }

   /** A monitor action row of a list dialog was pressed. */
   @Override
   public void onResult(String key, int monitorType) {
      onMonitorAction(this, key, monitorType, "MONITOR_ACTION_FROM_ORIGINAL");
   }
}

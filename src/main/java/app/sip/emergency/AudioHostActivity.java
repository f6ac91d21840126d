package app.sip.emergency;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.sip.SipCallIndicatorStatusView;
import com.belrozo.videobox.view.sip.SipCallMonitorStatusView;
import com.belrozo.videobox.view.sip.SipInCallPanelView;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.BigRoundListDialog;
import app.chat.ui.HoldCallMenuEntry;
import app.chat.ui.ListItemAdapter;
import app.chat.ui.ReactionMenuDialog;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.im.util.SipCallManager;
import app.sip.CallActionItem;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.im.util.AudioDeviceResetTask;
import app.im.util.AudioState;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.HeadsetUtil;

/**
 * The in-call screen of a phone call: the current call's party and state, and the panel of actions
 * (SipInCallPanelAdapter: mute, hold/resume, the list of calls to switch between, transfer, audio,
 * record, more, end; on/off and greyed cells). It closes when no call is left.
 */
public class AudioHostActivity extends ZMActivity {
   public static final int ACTION_MUTE = 1;
   public static final int ACTION_HOLD = 2;
   public static final int ACTION_END = 3;
   public static final int ACTION_CALLS = 4;
   public static final int ACTION_TRANSFER = 5;
   /** The record cell (SipInCallPanelAdapter draws action 6 as RecordPanelView). */
   public static final int ACTION_RECORD = 6;
   public static final int ACTION_CARRIER = 7;
   public static final int ACTION_INVITE_MEETING = 8;
   public static final int ACTION_UPGRADE_MEETING = 9;
   public static final int ACTION_MERGE = 10;
   public static final int ACTION_MORE = 11;
   public static final int ACTION_AUDIO = 12;

   public TextView txtPeerName;
   public TextView txtPeerNumber;
   public TextView txtCallStatus;
   public SipCallIndicatorStatusView callIndicator;
   public SipCallMonitorStatusView monitorStatus;
   /** The grid of call actions and its adapter. */
   public RecyclerView panelList;
   public SipInCallPanelAdapter panelAdapter;
   public PopupWindow popup;
   public BigRoundListDialog callsDialog;
   public ReactionMenuDialog moreMenu;
   /** False once the call moved elsewhere (to a carrier number): the screen then only closes. */
   public boolean inCallMode = true;
   /** The held call last picked to merge into the current one. */
   public String selectedLineId;
   /** The screen's content, hidden from accessibility while the room hand-off panel covers it. */
   public View contentView;

   /** A headset plugged in or out during the call moves its audio (AudioDeviceResetTask). */
   private final HeadsetUtil.IHeadsetConnectionListener headsetListener = new HeadsetUtil.IHeadsetConnectionListener() {
      @Override
      public void onHeadsetStatusChanged(boolean wiredHeadsetOn, boolean bluetoothHeadsetOn) {
         contentView.post(new AudioDeviceResetTask(AudioState.getInstance()));
      }

      @Override
      public void onBluetoothScoAudioStatus(boolean on) {
      }
   };

   private final SIPCallEventListenerUI.a callListener = new SIPCallEventListenerUI.b_2() {
      @Override
      public void OnCallStatusUpdate(String callId, int status) {
         refresh();
      }

      @Override
      public void OnCallTerminate(String callId, int reason) {
         HandoffRoomDialog.dismissForCall(getSupportFragmentManager(), callId);
         refresh();
      }

      @Override
      public void OnRoomDetected(String callId, String roomName, String domain, String targetNumber, int handoffId) {
         // A room nearby offers to take the call, unless this call was already handed off.
         if (callId == null || callId.equals(SipCallManager.getInstance().ignoreHandoffCallId)) {
            return;
         }
         HandoffRoomDialog.HandoffRoomInfo info = new HandoffRoomDialog.HandoffRoomInfo();
         info.callId = callId;
         info.name = roomName;
         info.domain = domain;
         info.targetNumber = targetNumber;
         info.handoffId = handoffId;
         contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
         HandoffRoomDialog.show(getSupportFragmentManager(), info, android.R.id.content);
      }
   };

   public static void launch(Context context) {
      Intent intent = new Intent(context, AudioHostActivity.class);
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.zm_sip_in_call);
      contentView = ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
      txtPeerName = findViewById(R.id.txtPeerName);
      txtPeerNumber = findViewById(R.id.txtPeerNumber);
      txtCallStatus = findViewById(R.id.txtCallStatus);
      callIndicator = findViewById(R.id.callIndicator);
      monitorStatus = findViewById(R.id.callMonitorStatus);
      panelList = findViewById(R.id.panelInCall);
      panelList.setLayoutManager(new GridLayoutManager(this, 4));
      panelAdapter = new SipInCallPanelAdapter(this);
      panelAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.ItemClickListener() {
         @Override
         public void onItemClick(View v, int position) {
            SipInCallPanelView.PanelItem item = (SipInCallPanelView.PanelItem) panelAdapter.getItem(position);
            if (item != null) {
               performAction(item.getAction());
            }
         }

         @Override
         public boolean onItemLongClick(View v, int position) {
            return false;
         }
      });
      panelList.setAdapter(panelAdapter);
      SipCallManager.getInstance().addListener(callListener);
      HeadsetUtil.getInstance().registerReceiver(getApplicationContext());
      HeadsetUtil.getInstance().headsetListeners.add(headsetListener);
      refresh();
   }

   @Override
   protected void onStart() {
      super.onStart();
      ChatDialogHost.onCallScreenVisible(true);
   }

   @Override
   protected void onStop() {
      // Leaving the screen during a call shows the floating call bubble.
      ChatDialogHost.onCallScreenVisible(false);
      super.onStop();
   }

   @Override
   protected void onDestroy() {
      SipCallManager.getInstance().removeListener(callListener);
      HeadsetUtil.getInstance().headsetListeners.remove(headsetListener);
      super.onDestroy();
   }

   /** Shows the current call; closes the screen when there is none. */
   public void refresh() {
      SipCallManager manager = SipCallManager.getInstance();
      CmmSIPCallItem item = manager.getCurrentCallItem();
      if (item == null || item.isEnded()) {
         finishCallScreen();
         return;
      }
      txtPeerName.setText(item.isEmergencyCall() && !item.incoming
            ? getString(R.string.zm_sip_emergency_title_131441, item.getPeerNumber()) : manager.getCallDisplayName(item));
      txtPeerNumber.setText(item.getPeerNumber());
      int statusText;
      if (item.isOnHold()) {
         statusText = R.string.zm_sip_call_on_hold;
      } else if (item.isInCall()) {
         statusText = R.string.zm_sip_call_in_progress;
      } else {
         statusText = R.string.zm_sip_call_connecting;
      }
      txtCallStatus.setText(statusText);
      callIndicator.setCall(item.getCallID());
      monitorStatus.setCall(item);
      boolean muted = SipCallManager.getSipCallAPI().isMicMuted();
      List<SipInCallPanelView.PanelItem> items = new ArrayList<>();
      items.add(panelItem(ACTION_MUTE, muted ? R.string.zm_sip_btn_unmute : R.string.zm_sip_btn_mute, muted, false));
      items.add(panelItem(ACTION_HOLD, item.isOnHold() ? R.string.zm_sip_btn_resume : R.string.zm_sip_btn_hold, item.isOnHold(), false));
      items.add(panelItem(ACTION_CALLS, R.string.zm_sip_btn_calls, false, false));
      items.add(panelItem(ACTION_TRANSFER, R.string.zm_sip_btn_transfer_call, false, false));
      items.add(panelItem(ACTION_AUDIO, R.string.zm_sip_btn_audio_output,
            AudioState.getInstance().currentAudioType == AudioState.AUDIO_SPEAKER, !manager.canSwitchAudioOutput()));
      // the phone engine records no calls: the record cell stays greyed
      items.add(panelItem(ACTION_RECORD, R.string.zm_mi_record, false, true));
      items.add(panelItem(ACTION_MORE, R.string.zm_sip_btn_more_actions, false, false));
      items.add(panelItem(ACTION_END, R.string.zm_sip_btn_end_call, false, false));
      panelAdapter.setData(items);
   }

   /** A cell of the panel: its label, on (selected) and greyed (disabled) states. */
   private SipInCallPanelView.PanelItem panelItem(int action, int label, boolean on, boolean greyed) {
      SipInCallPanelView.PanelItem item = new SipInCallPanelView.PanelItem(action, getString(label));
      item.setSelected(on);
      item.setmDisable(greyed);
      return item;
   }

   /** Runs a panel action (ACTION_*) on the current call. */
   public void performAction(int action) {
      SipCallManager manager = SipCallManager.getInstance();
      String callId = manager.getCurrentCallId();
      switch (action) {
         case ACTION_MUTE: {
            ISIPCallAPI api = SipCallManager.getSipCallAPI();
            api.setMicMuted(!api.isMicMuted());
            refresh();
            break;
         }
         case ACTION_HOLD:
            if (callId != null) {
               if (manager.isCallHeld(callId)) {
                  manager.resumeCall(callId);
               } else {
                  manager.holdCall(callId);
               }
            }
            refresh();
            break;
         case ACTION_END:
            if (callId != null) {
               manager.hangupCall(callId);
            }
            refresh();
            break;
         case ACTION_CALLS:
            showCallsList();
            break;
         case ACTION_TRANSFER:
            if (callId != null) {
               getSupportFragmentManager().beginTransaction()
                     .replace(R.id.transferContainer, PhonePbxCallFragment.newInstance(callId))
                     .commitNow();
            }
            break;
         case ACTION_MORE:
            showMoreMenu();
            break;
         case ACTION_AUDIO:
            showAudioOutput();
            refresh();
            break;
         case ACTION_MERGE:
            showHeldCalls();
            break;
         case ACTION_CARRIER:
            if (callId != null) {
               Bundle args = new Bundle();
               args.putString("callId", callId);
               CallToCarrierFragment carrier = new CallToCarrierFragment();
               carrier.setArguments(args);
               carrier.show(getSupportFragmentManager(), CallToCarrierFragment.class.getName());
            }
            break;
         case ACTION_INVITE_MEETING:
            if (callId != null) {
               Bundle args = new Bundle();
               args.putString("arg_cur_call_id", callId);
               InviteToMeetingFragment invite = new InviteToMeetingFragment();
               invite.setArguments(args);
               invite.show(getSupportFragmentManager(), InviteToMeetingFragment.TAG);
            }
            break;
         case ACTION_UPGRADE_MEETING:
            // with a meeting running, the user first leaves or ends it (EndMeetingInPBXDialog, which then starts this one)
            if (manager.isConfProcessRunning()) {
               EndMeetingInPBXDialog.show(this, callId, 1);
            } else if (!SipCallManager.startMeeting(manager.getCurrentCallItem())) {
               AppToast.show(this, R.string.zm_sip_upgrade_to_meeting_failed_53992, 1);
            }
            break;
         default:
            break;
      }
   }

   /** The actions menu: mute, hold/resume, transfer, switch to carrier, invite to a meeting, upgrade to a meeting; a pick runs performAction. */
   public void showMoreMenu() {
      ArrayList<SipInCallPanelView.PanelItem> items = new ArrayList<>();
      items.add(new SipInCallPanelView.PanelItem(ACTION_MUTE, panelAdapter.findItemByAction(ACTION_MUTE).getLabel()));
      items.add(new SipInCallPanelView.PanelItem(ACTION_HOLD, panelAdapter.findItemByAction(ACTION_HOLD).getLabel()));
      items.add(new SipInCallPanelView.PanelItem(ACTION_TRANSFER, getString(R.string.zm_sip_btn_transfer_call)));
      items.add(new SipInCallPanelView.PanelItem(ACTION_CARRIER, getString(R.string.zm_pbx_switch_to_carrier_title_102668)));
      items.add(new SipInCallPanelView.PanelItem(ACTION_INVITE_MEETING, getString(R.string.zm_sip_invite_to_meeting_131469)));
      items.add(new SipInCallPanelView.PanelItem(ACTION_UPGRADE_MEETING, getString(R.string.zm_sip_upgrade_to_meeting)));
      if (!heldCalls().isEmpty()) {
         items.add(new SipInCallPanelView.PanelItem(ACTION_MERGE, getString(R.string.zm_accessbility_btn_merge_call_14480)));
      }
      ContextMenuAdapter<SipInCallPanelView.PanelItem> adapter = new ContextMenuAdapter<>(this);
      adapter.setData(items);
      moreMenu = new ReactionMenuDialog();
      moreMenu.context = this;
      moreMenu.adapter = adapter;
      moreMenu.listener = new ContextMenuItemClickListener(this, items, items);
      moreMenu.showDialog(getSupportFragmentManager());
   }

   /** The calls in progress (SipHoldItemView rows): a picked row is the one to talk in, a row's hang-up icon ends its call. */
   public void showCallsList() {
      SipCallManager manager = SipCallManager.getInstance();
      List<CallActionItem> items = new ArrayList<>();
      for (String id : manager.getCallIds()) {
         CmmSIPCallItem item = manager.getCallItem(id);
         if (item != null && !item.isEnded()) {
            items.add(new CallActionItem(id, manager.getCallDisplayName(item), item.getPeerNumber()));
         }
      }
      ListItemAdapter<CallActionItem> adapter = new ListItemAdapter<>(this, (id, code) -> {
         if (code == 2) {
            manager.hangupCall(id);
            callsDialog.dismiss();
            refresh();
         }
      });
      adapter.addItems(items);
      callsDialog = new BigRoundListDialog(this);
      callsDialog.setTitle(getString(R.string.zm_sip_btn_calls));
      callsDialog.adapter = adapter;
      callsDialog.listener = new ActionHandlerListener(this, adapter);
      callsDialog.show();
   }

   /** Makes callId the call being talked in: it is resumed and the others are held. */
   public void switchToCall(String callId) {
      SipCallManager manager = SipCallManager.getInstance();
      if (manager.isCallHeld(callId)) {
         manager.resumeCall(callId);
      }
      manager.setCurrentCallId(callId);
      refresh();
   }

   /** Dials number from this screen (the current call is held by the engine). */
   public void startCall(String number) {
      SipCallManager.getInstance().callPeer(number);
      refresh();
   }

   /** The calls on hold but the current one (held by its Hold button): those it can be merged with; a merged call's members come with it. */
   private List<String> heldCalls() {
      SipCallManager manager = SipCallManager.getInstance();
      List<String> held = manager.filterCalls(manager.getCallIds());
      held.remove(manager.getCurrentCallId());
      held.removeIf(id -> manager.getRelatedCall(manager.getCallItem(id), false) != null);
      return held;
   }

   /** The calls on hold, to pick the one merged into the current call (SharedLineSelectionListener). */
   public void showHeldCalls() {
      ListItemAdapter<HoldCallMenuEntry> adapter = new ListItemAdapter<>(this, null);
      for (String id : heldCalls()) {
         HoldCallMenuEntry entry = new HoldCallMenuEntry(id);
         entry.performAction(this);
         adapter.items.add(entry);
      }
      callsDialog = new BigRoundListDialog(this);
      callsDialog.setTitle(getString(R.string.zm_sip_phone_calls_on_hold_31368, adapter.getCount()));
      callsDialog.adapter = adapter;
      callsDialog.listener = new SharedLineSelectionListener(this, adapter);
      callsDialog.show();
   }

   /** The held call picked: it is merged into the current call (as the lines list merges). */
   public void selectLine(String lineId) {
      selectedLineId = lineId;
      SipCallManager manager = SipCallManager.getInstance();
      manager.mergeCall(manager.getCurrentCallId(), lineId);
      refresh();
   }

   public void onPopupDismissed() {
      popup = null;
   }

   public void setInCallMode(boolean inCallMode) {
      this.inCallMode = inCallMode;
   }

   public void finishCallScreen() {
      if (!isFinishing()) {
         finish();
      }
   }

   /** The shared-line panel shown over the in-call screen; a tap outside its input hides the keyboard. */
   public static class SharedLinePanelWindow extends ZMDialogFragment {
      public Dialog dialog;

      @NonNull
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         dialog = super.onCreateDialog(savedInstanceState);
         return dialog;
      }

      @Override
      public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
         view.setOnTouchListener(new KeyboardHideTouchListener(this));
      }
   }

   /** With a Bluetooth headset the user picks where the sound goes; otherwise the speaker toggles. */
   public void showAudioOutput() {
      if (HeadsetUtil.getInstance().isBluetoothHeadsetOn) {
         new AudioOutputDialog().show(getSupportFragmentManager(), AudioOutputDialog.class.getName());
      } else {
         AudioState state = AudioState.getInstance();
         state.setAudioType(state.currentAudioType == AudioState.AUDIO_SPEAKER ? AudioState.AUDIO_HANDSET : AudioState.AUDIO_SPEAKER);
      }
   }
}

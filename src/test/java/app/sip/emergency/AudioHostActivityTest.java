package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.im.util.SipCallManager;
import us.zoom.androidlib.widget.ZMAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioHostActivityTest {
   private ISIPCallAPI api;

   @Before
   public void call() {
      api = ISIPCallAPI.getInstance();
      api.reset();
   }

   @After
   public void clear() {
      api.reset();
   }

   private static AudioHostActivity callScreen() {
      return Robolectric.buildActivity(AudioHostActivity.class).setup().get();
   }

   /** Ann's call, raised by the engine and answered. */
   private String answeredCall() {
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipCallManager.getInstance().acceptCall(callId);
      return callId;
   }

   /**
    * The in-call panel (a grid: on/off and greyed cells) mutes, holds, switches between calls and ends them;
    * a row of the calls list ends its own call; the screen closes with the last call.
    */
   @Test
   public void panelActionsRunOnTheCalls() {
      String first = answeredCall();
      AudioHostActivity activity = callScreen();
      assertEquals("+15550100", activity.txtPeerNumber.getText().toString());

      PhonePages.tap(activity, AudioHostActivity.ACTION_MUTE);
      assertTrue(api.isMicMuted());
      PanelItemView mute = (PanelItemView) PhonePages.cell(activity, AudioHostActivity.ACTION_MUTE);
      assertEquals("Unmute", mute.panelText.getText().toString());
      assertTrue(mute.panelText.isSelected());
      // no call recording on this phone: its cell is greyed
      assertFalse(PhonePages.cell(activity, AudioHostActivity.ACTION_RECORD).isEnabled());

      PhonePages.tap(activity, AudioHostActivity.ACTION_HOLD);
      assertEquals(CmmSIPCallItem.STATUS_HOLD, api.getCallItemByCallID(first).status);

      activity.startCall("+15550111");
      String second = SipCallManager.getInstance().getCurrentCallId();
      api.remoteAnswer(second);
      pickCall(activity, first);
      assertEquals(activity.getString(R.string.zm_sip_btn_calls), activity.callsDialog.title);
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID(first).status);
      assertEquals(CmmSIPCallItem.STATUS_HOLD, api.getCallItemByCallID(second).status);

      PhonePages.tap(activity, AudioHostActivity.ACTION_CALLS);
      app.chat.ui.SipHoldItemView row = (app.chat.ui.SipHoldItemView) activity.callsDialog.adapter.getView(1, null, activity.callsDialog.listView);
      assertEquals("+15550111", row.subLabelView.getText().toString());
      row.actionView.performClick();
      assertNull(api.getCallItemByCallID(second));
      assertFalse(activity.callsDialog.isShowing());
      PhonePages.tap(activity, AudioHostActivity.ACTION_END);
      assertTrue(activity.isFinishing());
   }

   /** Calls: the list of calls in progress; a tap on callId's row makes it the one talked in. */
   private static void pickCall(AudioHostActivity activity, String callId) {
      PhonePages.tap(activity, AudioHostActivity.ACTION_CALLS);
      for (int i = 0; i < activity.callsDialog.adapter.getCount(); i++) {
         if (callId.equals(((app.sip.CallActionItem) activity.callsDialog.adapter.getItem(i)).action)) {
            activity.callsDialog.listView.performItemClick(null, i, i);
         }
      }
   }

   /** Transfer options: "talk first" holds the call and dials the target; "transfer now" hands the call over. */
   @Test
   public void transferOptionsRunTheTransfer() {
      String callId = answeredCall();
      AudioHostActivity activity = callScreen();
      PhonePages.tap(activity, AudioHostActivity.ACTION_TRANSFER);
      PhonePbxCallFragment transfer = (PhonePbxCallFragment) activity.getSupportFragmentManager().findFragmentById(R.id.transferContainer);
      transfer.numberInput.setText("+15550199");
      transfer.getView().findViewById(R.id.btnTransfer).performClick();

      transfer.optionsDialog.listener.onContextMenuClick(null, 1);
      assertEquals(CmmSIPCallItem.STATUS_HOLD, api.getCallItemByCallID(callId).status);
      String consult = SipCallManager.getInstance().getCurrentCallId();
      assertEquals("+15550199", api.getCallItemByCallID(consult).getPeerNumber());

      api.hangupCall(consult);
      api.resumeCall(callId);
      transfer.optionsDialog.listener.onContextMenuClick(null, 0);
      assertEquals("+15550199", api.transferredCalls.get(callId));
      assertTrue(api.getCallItemByCallID(callId) == null || api.getCallItemByCallID(callId).isEnded());
   }

   /** A room nearby offers to take the call; Hand off moves the call to the room and the screen closes. */
   @Test
   public void roomHandoffMovesTheCall() {
      String callId = answeredCall();
      AudioHostActivity activity = callScreen();
      api.detectRoom(callId, "Room 4", "rooms.example.org", "+15550400", 7);
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      HandoffRoomDialog dialog = HandoffRoomDialog.findByTag(activity.getSupportFragmentManager());
      assertEquals("Room 4", dialog.roomNameView.getText().toString());
      dialog.detectButton.performClick();
      assertEquals("+15550400@rooms.example.org", api.handedOffCalls.get(callId));
      assertEquals(callId, SipCallManager.getInstance().ignoreHandoffCallId);
      assertTrue(activity.isFinishing());
   }

   /** The room's offer closes when its call ends while another call goes on (HandoffRoomDialog.dismissForCall). */
   @Test
   public void roomOfferClosesWithItsCall() {
      String first = answeredCall();
      AudioHostActivity activity = callScreen();
      activity.startCall("+15550111");
      api.remoteAnswer(SipCallManager.getInstance().getCurrentCallId());
      api.detectRoom(first, "Room 4", "rooms.example.org", "+15550400", 7);
      ShadowLooper.idleMainLooper();
      assertTrue(HandoffRoomDialog.findByTag(activity.getSupportFragmentManager()) != null);
      SipCallManager.getInstance().hangupCall(first);
      ShadowLooper.idleMainLooper();
      assertNull(HandoffRoomDialog.findByTag(activity.getSupportFragmentManager()));
      assertFalse(activity.isFinishing());
   }

   /** With a Bluetooth headset, the audio button lists the outputs; picking the speaker routes the call there. */
   @Test
   public void audioOutputPicksSpeaker() {
      String callId = answeredCall();
      us.zoom.androidlib.util.HeadsetUtil.getInstance().setHeadsetState(false, true);
      try {
         AudioHostActivity activity = callScreen();
         PhonePages.tap(activity, AudioHostActivity.ACTION_AUDIO);
         org.robolectric.shadows.ShadowLooper.idleMainLooper();
         AudioOutputDialog dialog = (AudioOutputDialog) activity.getSupportFragmentManager().findFragmentByTag(AudioOutputDialog.class.getName());
         assertEquals(3, dialog.adapter.items.size());
         new OutputItemClickListener(dialog).onItemClick(null, 2);
         assertEquals(app.im.util.AudioState.AUDIO_SPEAKER, app.im.util.AudioState.getInstance().currentAudioType);
      } finally {
         us.zoom.androidlib.util.HeadsetUtil.getInstance().setHeadsetState(false, false);
         app.im.util.AudioState.getInstance().setAudioType(app.im.util.AudioState.AUDIO_HANDSET);
      }
   }

   /**
    * The in-call menu's upgrade to a meeting, while another meeting runs, asks to leave it first; once it
    * has stopped, the call's meeting starts.
    */
   @Test
   public void upgradeToMeetingLeavesTheRunningMeetingFirst() {
      String callId = answeredCall();
      AudioHostActivity activity = callScreen();
      ConfMgr.getInstance().joinMeeting(777L, "Other", "Me", false);
      try {
         upgradeToMeetingOverTheRunningOne(activity);
         assertTrue(activity.getSupportFragmentManager().findFragmentByTag(EndMeetingInPBXDialog.class.getName() + ".waiting") != null);
         ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
         assertEquals(callId, api.meetingCallId);
      } finally {
         ConfMgr.getInstance().leaveConference();
      }
   }

   /** The call is ended while its meeting waits to start: the screen closes, and the failed start a second later is quiet. */
   @Test
   public void callEndedWhileItsMeetingWaitsClosesQuietly() {
      answeredCall();
      org.robolectric.android.controller.ActivityController<AudioHostActivity> screen =
            Robolectric.buildActivity(AudioHostActivity.class).setup();
      AudioHostActivity activity = screen.get();
      ConfMgr.getInstance().joinMeeting(777L, "Other", "Me", false);
      try {
         upgradeToMeetingOverTheRunningOne(activity);
         PhonePages.tap(activity, AudioHostActivity.ACTION_END);
         screen.pause().stop().destroy();
         ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
         assertNull(api.meetingCallId);
      } finally {
         ConfMgr.getInstance().leaveConference();
      }
   }

   /** More's upgrade to a meeting, confirmed over the meeting that runs. */
   private static void upgradeToMeetingOverTheRunningOne(AudioHostActivity activity) {
      PhonePages.tap(activity, AudioHostActivity.ACTION_MORE);
      activity.moreMenu.listener.onContextMenuClick(null, 5);
      activity.getSupportFragmentManager().executePendingTransactions();
      EndMeetingInPBXDialog confirm = (EndMeetingInPBXDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(EndMeetingInPBXDialog.class.getName());
      ((ZMAlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      ShadowLooper.idleMainLooper();
   }

   /** From the in-call menu, a typed meeting link invites the call's parties; a bad link only shows the error. */
   @Test
   public void typedLinkInvitesTheCall() {
      String callId = answeredCall();
      AudioHostActivity activity = callScreen();
      activity.performAction(AudioHostActivity.ACTION_INVITE_MEETING);
      activity.getSupportFragmentManager().executePendingTransactions();
      InviteToMeetingFragment invite = (InviteToMeetingFragment) activity.getSupportFragmentManager().findFragmentByTag(InviteToMeetingFragment.TAG);

      invite.meetingLinkEditText.setText("https://example.org/x/123");
      invite.inviteButton.performClick();
      assertEquals(View.VISIBLE, invite.invalidUrlText.getVisibility());
      assertNull(api.meetingInvites.get(callId));

      invite.meetingLinkEditText.setText("https://example.org/j/123456789?pwd=abc");
      invite.inviteButton.performClick();
      assertEquals(Arrays.asList("number:123456789:abc"), api.meetingInvites.get(callId));
      ShadowLooper.idleMainLooper();
      TextView tip = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
      assertEquals("Invitation sent to 1 person", tip.getText().toString());
   }
}

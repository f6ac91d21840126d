package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;
import meeting.api.ConfMainActivity;

/** What the host and the meeting server do reaches the meeting screen, joined from the home screen's Meetings tab. */
@RunWith(RobolectricTestRunner.class)
public class HostEventsTest {
   private ConfActivity3 home;
   private ConfMainActivity screen;
   private org.robolectric.android.controller.ActivityController<ConfMainActivity> controller;

   /** Ann joins Rae Lin's "Design review" from the Meetings tab. */
   @Before
   public void join() {
      // the user event batcher started by an earlier test's meeting lost its tick when the looper was reset: a fresh one starts at this join
      conf.contextgroup.ContextGroupSessionMgr.instance.userCachePolicies = new conf.contextgroup.UserMsgPolicy();
      home = Screens.homeOfAnn();
      HomeFragment f = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
      f.passcodeEdit.setText("4821");
      f.meetingNumberEdit.setText("234 567 8901");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      controller = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
      screen = controller.get();
      ShadowLooper.idleMainLooper();
   }

   @After
   public void reset() {
      ConfMgr.getInstance().leaveConference();
      if (!screen.isDestroyed()) {
         controller.pause().stop().destroy(); // its sessions no longer take the next test's events
      }
      Screens.signOut();
   }

   /** Ann leaves, then starts a new meeting of hers from the Meetings tab and hosts it. */
   private void hostNewMeeting() {
      screen.findViewById(R.id.btnLeave).performClick();
      controller.pause().stop().destroy();
      Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class).getView().findViewById(R.id.btnNewMeeting).performClick();
      com.belrozo.videobox.SimpleActivity start = Robolectric.buildActivity(com.belrozo.videobox.SimpleActivity.class,
            Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      ((MeetingStartFragment) start.getContentFragment()).startButton.performClick();
      controller = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(start).getNextStartedActivity()).setup();
      screen = controller.get();
   }

   private AlertDialog liveTranscriptRequest() {
      ShadowLooper.idleMainLooper();
      for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
         if (f instanceof app.meeting.dialog.LiveTranscriptDialog && f.isAdded()) {
            return (AlertDialog) ((DialogFragment) f).getDialog();
         }
      }
      return null;
   }

   private AlertDialog shown(String tag) {
      ShadowLooper.idleMainLooper();
      DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
      return dialog == null ? null : (AlertDialog) dialog.getDialog();
   }

   private static void click(AlertDialog dialog, int which) {
      dialog.getButton(which).performClick();
      ShadowLooper.idleMainLooper();
   }

   /** Asked to unmute, Stay muted keeps me muted and Unmute unmutes; spotlighted while unmuted I am asked nothing, muted I am. */
   @Test
   public void hostAsksToUnmuteAndSpotlightsMe() {
      Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
      CmmUser me = ConfMgr.getInstance().getMyself();
      assertTrue(ConfMgr.getInstance().hostAsksMeToUnmute());
      click(shown("ConfAllowTalkDialog"), DialogInterface.BUTTON_NEGATIVE);
      assertTrue(me.getAudioStatusObj().getIsMuted());
      assertTrue(ConfMgr.getInstance().hostAsksMeToUnmute());
      click(shown("ConfAllowTalkDialog"), DialogInterface.BUTTON_POSITIVE);
      assertFalse(me.getAudioStatusObj().getIsMuted());
      assertFalse(ConfMgr.getInstance().hostAsksMeToUnmute()); // not muted: nothing to ask

      assertTrue(ConfMgr.getInstance().hostSpotlightsMe());
      assertNull(shown(app.meeting.dialogs.SpotlightUnmuteDialog.class.getName()));
      me.getAudioStatusObj().values.put("isMuted", true);
      assertTrue(ConfMgr.getInstance().hostSpotlightsMe());
      click(shown(app.meeting.dialogs.SpotlightUnmuteDialog.class.getName()), DialogInterface.BUTTON_POSITIVE);
      assertFalse(me.getAudioStatusObj().getIsMuted());

      // no microphone yet: Unmute asks for it, and once it is granted I am unmuted
      Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
      me.getAudioStatusObj().values.put("isMuted", true);
      assertTrue(ConfMgr.getInstance().hostAsksMeToUnmute());
      click(shown("ConfAllowTalkDialog"), DialogInterface.BUTTON_POSITIVE);
      assertTrue(me.getAudioStatusObj().getIsMuted());
      Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
      screen.onRequestPermissionsResult(com.belrozo.videobox.ConfActivity.REQUEST_CONF_PERMISSIONS,
            new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
      assertFalse(me.getAudioStatusObj().getIsMuted());
   }

   /** The host starts attention mode and I am told. */
   @Test
   public void hostStartsAttentionMode() {
      assertTrue(ConfMgr.getInstance().hostStartsAttentionMode());
      AlertDialog notice = shown(app.meeting.dialogs.AttentionModeDialog.class.getName());
      assertTrue(notice.isShowing());
      assertTrue(ConfMgr.getInstance().getVideoObj().isInVideoAttentionMode());
      assertFalse(ConfMgr.getInstance().hostStartsAttentionMode()); // on already: nothing new to tell
   }

   /** The host ends the meeting: I leave it, the meeting screen closes and the end message shows; Close closes it. */
   @Test
   public void hostEndsTheMeeting() {
      assertTrue(ConfMgr.getInstance().hostEndsMeeting());
      ShadowLooper.idleMainLooper();
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertTrue(screen.isFinishing());
      Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
      assertEquals(MeetingEndMessageActivity.class.getName(), next.getComponent().getClassName());
      MeetingEndMessageActivity end = Robolectric.buildActivity(MeetingEndMessageActivity.class, next).setup().get();
      end.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(end.isFinishing());
      assertFalse(ConfMgr.getInstance().hostEndsMeeting()); // no meeting left to end
   }

   /** As host, someone entering my waiting room is told in the tip and Admit lets them in, two more are counted; as a participant nobody waits for me. */
   @Test
   public void someoneEntersMyWaitingRoom() {
      assertNull(ConfMgr.getInstance().someoneEntersWaitingRoom("Sam Cho")); // not my meeting to admit into
      hostNewMeeting();
      CmmUser sam = ConfMgr.getInstance().someoneEntersWaitingRoom("Sam Cho");
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
      com.belrozo.videobox.dialog.tip.WaitingRoomTipDialog tip = (com.belrozo.videobox.dialog.tip.WaitingRoomTipDialog)
            screen.getSupportFragmentManager().findFragmentByTag(com.belrozo.videobox.dialog.tip.WaitingRoomTipDialog.class.getName());
      assertEquals(screen.getString(R.string.zm_waiting_room_one_entered_msg_153844, "Sam Cho"), tip.titleText.getText().toString());
      tip.rightButton.performClick();
      assertFalse(sam.inSilentMode());
      for (String name : new String[] {"Lee Park", "Kim Ode"}) { // the shown tip counts each one who enters
         ConfMgr.getInstance().someoneEntersWaitingRoom(name);
         Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
      }
      tip = (com.belrozo.videobox.dialog.tip.WaitingRoomTipDialog)
            screen.getSupportFragmentManager().findFragmentByTag(com.belrozo.videobox.dialog.tip.WaitingRoomTipDialog.class.getName());
      assertEquals(screen.getString(R.string.zm_waiting_room_multiple_entered_msg_153844, 2), tip.titleText.getText().toString());
   }

   /** My open participant list shows who enters my waiting room under its label, with Admit, which lets them in; before that they are no participant. */
   @Test
   public void waitingRoomRowsInTheParticipantList() {
      hostNewMeeting();
      screen.findViewById(R.id.btnPList).performClick();
      com.belrozo.videobox.PListActivity plist = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
      ChatDialog list = (ChatDialog) plist.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName());
      CmmUser sam = ConfMgr.getInstance().someoneEntersWaitingRoom("Sam Cho");
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
      android.widget.ListView rows = list.listView;
      assertEquals(screen.getString(R.string.zm_plist_waiting_label_chatui, 1),
            ((android.widget.TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtLabel)).getText().toString());
      android.view.View samRow = rows.getAdapter().getView(1, null, rows);
      assertEquals("Sam Cho", ((android.widget.TextView) samRow.findViewById(R.id.txtScreenName)).getText().toString());
      assertFalse(list.names.contains("Sam Cho"));
      samRow.findViewById(R.id.btnAdmin).performClick();
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
      assertFalse(sam.inSilentMode());
      assertTrue(list.names.contains("Sam Cho"));
      assertEquals(list.names.size() + 1, rows.getAdapter().getCount()); // no waiting room left; the footer
   }

   /** The host gets a participant's request (Enable turns transcription on; "don't ask again" refuses the next); a participant is told when the host turns it off. */
   @Test
   public void liveTranscriptionRequestsAndTheHostTurningThemOff() {
      assertTrue(ConfMgr.getInstance().hostDisablesLiveTranscription());
      assertTrue(shown(app.meeting.dialog.LiveTranscriptionDisabledDialog.class.getName()).isShowing());

      hostNewMeeting();
      CmmUser zoe = ConfMgr.getInstance().addUser("Zoe Hart");
      assertTrue(ConfMgr.getInstance().participantAsksForLiveTranscription(zoe));
      click(liveTranscriptRequest(), DialogInterface.BUTTON_POSITIVE);
      assertEquals(true, ConfMgr.getInstance().values.get("liveTranscriptOn"));
      assertTrue(ConfMgr.getInstance().participantAsksForLiveTranscription(zoe));
      click(liveTranscriptRequest(), DialogInterface.BUTTON_NEGATIVE);
      assertEquals(false, ConfMgr.getInstance().values.get("liveTranscriptOn"));
      assertFalse(ConfMgr.getInstance().participantAsksForLiveTranscription(zoe));
      assertNull(liveTranscriptRequest());
   }

   /** The main session stops my share at once; when someone else annotated it, the save question counts down and Do not save stops it. */
   @Test
   public void mainSessionStopsMyAnnotatedShare() {
      com.belrozo.videobox.confapp.component.ZMConfComponentMgr share = com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance();
      for (boolean annotated : new boolean[] {false, true}) {
         screen.findViewById(R.id.btnShare).performClick();
         Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
         assertTrue(ConfMgr.getInstance().getShareObj().getActiveUserID() != 0L);
         if (annotated) {
            assertTrue(ConfMgr.getInstance().someoneAnnotatesMyShare(ConfMgr.getInstance().getUserList().getHostUser()));
         }
         assertTrue(ConfMgr.getInstance().mainSessionStopsMyShare());
         ShadowLooper.idleMainLooper();
         assertEquals(!annotated, share.getShareType() == app.share.annotation.ShareType.UnKnown);
      }
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
      AlertDialog ask = shown(app.meeting.dialogs.SaveAnnotationsDialog.class.getName());
      String title = ((us.zoom.androidlib.widget.ZMAlertDialog) ask).titleView.getText().toString();
      assertFalse(title, title.contains("30")); // counting down from 30 s
      click(ask, DialogInterface.BUTTON_NEGATIVE);
      assertEquals(app.share.annotation.ShareType.UnKnown, share.getShareType());
      assertEquals(0L, ConfMgr.getInstance().getShareObj().getActiveUserID());
      assertFalse(ConfMgr.getInstance().mainSessionStopsMyShare()); // nothing of mine shared
   }

   /** The host starts interpretation: the tip names the languages and switches me to one; one language alone is no interpretation to start. */
   @Test
   public void hostStartsInterpretation() {
      assertFalse(ConfMgr.getInstance().hostStartsInterpretation("English"));
      assertTrue(ConfMgr.getInstance().hostStartsInterpretation("English", "French"));
      ShadowLooper.idleMainLooper();
      app.chat.ui.InterpretationTipFragment tip = (app.chat.ui.InterpretationTipFragment) screen.getSupportFragmentManager()
            .findFragmentByTag(app.chat.ui.InterpretationTipFragment.class.getName());
      assertEquals(screen.getString(R.string.zm_tip_interpretation_2_88102, "English", "French"), tip.infoText.getText().toString());
      // the tip's switch turns the original audio channel on once confirmed (Cancel keeps it off); its note hides after 5 s
      com.belrozo.videobox.view.ConfInterpretationSwitch languageSwitch = ((android.view.View) tip.infoText.getParent()).findViewById(R.id.switchInterpretation);
      assertFalse(languageSwitch.switchView.isChecked());
      languageSwitch.switchView.performClick();
      ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertFalse(ConfMgr.getInstance().getInterpretationObj().isOriginalAudioChannelEnabled());
      assertFalse(languageSwitch.switchView.isChecked());
      languageSwitch.switchView.performClick();
      ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(ConfMgr.getInstance().getInterpretationObj().isOriginalAudioChannelEnabled());
      assertTrue(languageSwitch.switchView.isChecked());
      assertEquals(screen.getString(R.string.chatui_original_audio_on), languageSwitch.b.getText().toString());
      ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(android.view.View.GONE, languageSwitch.b.getVisibility());
   }

   /** The host starting a webinar in its practice session gets the card; Cancel keeps practising, Start starts the webinar (cmd 116) and the card goes. */
   @Test
   public void webinarPracticeSessionCardStartsTheWebinar() {
      screen.findViewById(R.id.btnLeave).performClick();
      controller.pause().stop().destroy();
      // Ann starts the service's webinar in its practice session
      assertEquals(0, new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(3456789023L, null).startConfrence(home));
      controller = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
      screen = controller.get();
      ShadowLooper.idleMainLooper();
      app.chat.ui.WebinarCardTip card = (app.chat.ui.WebinarCardTip) screen.getSupportFragmentManager().findFragmentByTag(app.chat.ui.WebinarCardTip.TAG);
      assertEquals(android.view.View.VISIBLE, card.startArea.getVisibility());
      for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
         card.startButton.performClick();
         click(card.confirmDialog, button);
         assertEquals(button == DialogInterface.BUTTON_NEGATIVE, app.conf.intent.MeetingUtils.isPracticeSessionActive());
      }
      assertTrue(ConfMgr.getInstance().calls.contains("handleConfCmd 116"));
      assertNull(screen.getSupportFragmentManager().findFragmentByTag(app.chat.ui.WebinarCardTip.TAG));
   }

   /** The host turns live transcription on: the notice bar shows, its tap opens the legal notice; turned on already, nothing more comes. */
   @Test
   public void liveTranscriptionNoticeBarOpensTheLegalNotice() {
      com.belrozo.videobox.view.panel.ZmLegalNoticeTranscriptionPanel bar = screen.findViewById(R.id.panelLegalNoticeTranscription);
      assertEquals(android.view.View.GONE, bar.getVisibility());
      assertTrue(ConfMgr.getInstance().hostStartsLiveTranscription());
      assertFalse(ConfMgr.getInstance().hostStartsLiveTranscription());
      ShadowLooper.idleMainLooper();
      assertEquals(android.view.View.VISIBLE, bar.getVisibility());
      bar.showDialogPanel.performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(app.meeting.dialogs.LegalNoticeAlertDialog.find(screen.getSupportFragmentManager(), 4) != null);
      assertEquals(android.view.View.GONE, bar.getVisibility());
   }

   private static AlertDialog latestDialog() {
      ShadowLooper.idleMainLooper();
      return (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
   }

   /** With my camera on, Tom asks to control it: Decline keeps it mine, Approve hands it over; with the toolbar, "Stop camera control" takes it back. */
   @Test
   public void someoneAsksToControlMyCamera() {
      CmmUser tom = null;
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         tom = "Tom Ito".equals(user.getScreenName()) ? user : tom;
      }
      assertFalse(ConfMgr.getInstance().someoneAsksToControlMyCamera(tom)); // my camera is off
      app.camera.CameraServiceShadows.offer("1", android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT);
      screen.findViewById(R.id.btnVideo).performClick();
      com.belrozo.videobox.confapp.VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
      for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
         assertTrue(ConfMgr.getInstance().someoneAsksToControlMyCamera(tom));
         click(latestDialog(), button);
         assertEquals(button == DialogInterface.BUTTON_POSITIVE ? tom.getNodeId() : 0L, video.whoControlTheCam(0));
      }
      com.belrozo.videobox.confapp.meeting.confhelper.ZmStopCameraCtrlView stop = null;
      android.view.ViewGroup content = screen.findViewById(R.id.confViewContentLayout);
      for (int i = 0; i < content.getChildCount(); i++) {
         if (content.getChildAt(i) instanceof com.belrozo.videobox.confapp.meeting.confhelper.ZmStopCameraCtrlView) {
            stop = (com.belrozo.videobox.confapp.meeting.confhelper.ZmStopCameraCtrlView) content.getChildAt(i);
         }
      }
      screen.switchToolbar();
      screen.switchToolbar();
      assertEquals(android.view.View.VISIBLE, stop.getVisibility());
      stop.findViewById(R.id.btnStopCameraControl).performClick();
      click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
      assertEquals(0L, video.whoControlTheCam(0));
      assertEquals(android.view.View.GONE, stop.getVisibility());
   }

   /** A poll that fails to load is told; the host opens a poll (Poll shows its question), then shares its results (with the votes). */
   @Test
   public void hostOpensAPollAndSharesItsResults() {
      com.belrozo.videobox.conference.viewgroup.ZmConfTopFloatBar bar = screen.findViewById(R.id.panelPrompt);
      assertTrue(com.belrozo.videobox.confapp.poll.PollingUI.pollFailsToLoad(3));
      AlertDialog failed = latestDialog();
      assertEquals(screen.getString(R.string.zm_polling_msg_failed_to_fetch_poll, 3),
            ((android.widget.TextView) failed.findViewById(android.R.id.message)).getText().toString());
      click(failed, DialogInterface.BUTTON_POSITIVE);
      assertEquals(android.view.View.GONE, bar.pollButton.getVisibility());

      String poll = com.belrozo.videobox.confapp.poll.PollingUI.hostOpensPoll("Lunch?", "Pizza", "Salad");
      ShadowLooper.idleMainLooper();
      assertEquals(android.view.View.VISIBLE, bar.pollButton.getVisibility());
      bar.pollButton.performClick();
      app.launch.polling.PollingResultAdapter questions = (app.launch.polling.PollingResultAdapter) bar.pollDialog.getListView().getAdapter();
      assertEquals("Lunch?", ((app.launch.polling.PollingQuestionItem) questions.getItem(0)).text);
      assertFalse(((app.launch.polling.PollingQuestionItem) questions.getItem(0)).showCount);
      bar.pollDialog.dismiss();

      assertFalse(com.belrozo.videobox.confapp.poll.PollingUI.hostSharesResults(poll, 3)); // a vote count for each answer
      assertTrue(com.belrozo.videobox.confapp.poll.PollingUI.hostSharesResults(poll, 3, 1));
      ShadowLooper.idleMainLooper();
      assertEquals(screen.getString(R.string.zm_polling_btn_view_result), bar.pollButton.getText().toString());
      bar.pollButton.performClick();
      app.launch.polling.PollingQuestionItem results = (app.launch.polling.PollingQuestionItem) bar.pollDialog.getListView().getAdapter().getItem(0);
      assertEquals(75f, results.answers.get(0).percent, 0.01f);
      assertTrue(results.showCount);
   }

   /** The host's breakout rooms ask me to join: Not now keeps me in the meeting; rooms closed before Join take nobody; Join moves me into my room. */
   @Test
   public void hostsBreakoutRoomsAskMeToJoin() {
      ConfMgr conf = ConfMgr.getInstance();
      assertTrue(conf.hostOpensBreakoutRooms());
      click(shown(app.meeting.dialogs.BoJoinRequestDialog.class.getName()), DialogInterface.BUTTON_NEGATIVE);
      assertFalse(com.belrozo.videobox.confapp.bo.BOUtil.isInBOMeeting());
      assertTrue(conf.hostOpensBreakoutRooms());
      AlertDialog ask = shown(app.meeting.dialogs.BoJoinRequestDialog.class.getName());
      assertTrue(conf.hostClosesBreakoutRooms());
      click(ask, DialogInterface.BUTTON_POSITIVE);
      assertFalse(com.belrozo.videobox.confapp.bo.BOUtil.isInBOMeeting());
      assertEquals(3, conf.users.size());

      assertTrue(conf.hostOpensBreakoutRooms());
      click(shown(app.meeting.dialogs.BoJoinRequestDialog.class.getName()), DialogInterface.BUTTON_POSITIVE);
      assertTrue(com.belrozo.videobox.confapp.bo.BOUtil.isInBOMeeting());
      assertEquals("Sketches", com.belrozo.videobox.confapp.bo.BOStatusChangeMgrOnPT.getInstance().shownStatus.boName);
      assertEquals(2, conf.users.size()); // Tom Ito, of the room, and I
   }

   /**
    * A join that gives no passcode, signed out, is asked for the meeting's and my name: each is asked again
    * with what was wrong with it, the meeting's own and a name let me in under that name.
    */
   @Test
   public void joinWithoutThePasscodeIsAskedForIt() {
      screen.findViewById(R.id.btnLeave).performClick();
      controller.pause().stop().destroy();
      HomeFragment f = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
      Screens.signOut();
      f.meetingNumberEdit.setText("234 567 8901");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      controller = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
      screen = controller.get();
      String tag = app.meeting.dialogs.ConfirmMeetingInfoDialog.class.getName();
      assertTrue(shown(tag).isShowing());
      String[][] answers = {{"4812", ""}, {"4821", ""}, {"", "Me"}};
      String[] told = {screen.getString(R.string.zoom_dialog_incorrect_password_message), screen.getString(R.string.zm_msg_join_name_missing)};
      for (int i = 0; i < answers.length; i++) {
         app.meeting.dialogs.ConfirmMeetingInfoDialog ask = (app.meeting.dialogs.ConfirmMeetingInfoDialog) screen.getSupportFragmentManager().findFragmentByTag(tag);
         ask.passcodeInput.setText(answers[i][0]);
         ask.nameInput.setText(answers[i][1]);
         click(shown(tag), DialogInterface.BUTTON_POSITIVE);
         if (i < told.length) {
            assertEquals(told[i], ((android.widget.TextView) shown(tag).findViewById(android.R.id.message)).getText().toString());
         }
      }
      assertNull(shown(tag));
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertEquals("Me", ConfMgr.getInstance().getMyself().getScreenName());
   }

   private static CmmUser user(String name) {
      CmmUser found = null;
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         found = name.equals(user.getScreenName()) ? user : found;
      }
      return found;
   }

   /** The view of that type over the meeting view, or null. */
   private <T> T overMeetingView(Class<T> type) {
      ShadowLooper.idleMainLooper();
      android.view.ViewGroup content = screen.findViewById(R.id.confViewContentLayout);
      T found = null;
      for (int i = 0; i < content.getChildCount(); i++) {
         found = type.isInstance(content.getChildAt(i)) ? type.cast(content.getChildAt(i)) : found;
      }
      return found;
   }

   /** Tom shares; once he gives me remote control, what I type in the box over his share reaches his screen; taken back, the box goes. */
   @Test
   public void sharerGivesMeRemoteControl() {
      assertFalse(ConfMgr.getInstance().sharerGivesMeRemoteControl(true)); // nobody shares
      assertTrue(ConfMgr.getInstance().someoneStartsSharing(user("Tom Ito")));
      ShadowLooper.idleMainLooper();
      assertTrue(screen.videoSceneMgr.isInShareScene());
      assertNull(overMeetingView(com.belrozo.videobox.view.video.RCFloatView.class)); // not granted
      assertTrue(ConfMgr.getInstance().sharerGivesMeRemoteControl(true));
      com.belrozo.videobox.view.video.RCFloatView box = overMeetingView(com.belrozo.videobox.view.video.RCFloatView.class);
      box.inputText.append("hi");
      box.inputText.append("\n");
      assertEquals("hi\n", ConfMgr.getInstance().getShareObj().remoteControlInput.toString());
      assertEquals("", box.inputText.getText().toString());
      assertTrue(ConfMgr.getInstance().sharerGivesMeRemoteControl(false));
      assertNull(overMeetingView(com.belrozo.videobox.view.video.RCFloatView.class));
   }

   /** I ask Tom to let me control his camera from his row's menu: declined, no pad; approved, a held Left turns it every 300 ms until let go. */
   @Test
   public void myCameraControlRequestGivesThePad() {
      CmmUser tom = user("Tom Ito");
      assertTrue(ConfMgr.getInstance().someoneStartsVideo(tom));
      assertFalse(ConfMgr.getInstance().someoneAnswersMyCameraControlRequest(tom, true)); // I asked nothing
      screen.findViewById(R.id.btnPList).performClick();
      com.belrozo.videobox.PListActivity plist = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
      for (boolean approve : new boolean[] {false, true}) {
         pickOnTomsMenu(plist, 21); // Request camera control
         assertTrue(ConfMgr.getInstance().someoneAnswersMyCameraControlRequest(tom, approve));
         assertEquals(approve, overMeetingView(app.chat.ui.FeccPadView.class) != null);
      }
      app.chat.ui.FeccPadView pad = overMeetingView(app.chat.ui.FeccPadView.class);
      android.view.View left = pad.getChildAt(0);
      left.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
      ShadowLooper.idleMainLooper(650, java.util.concurrent.TimeUnit.MILLISECONDS);
      left.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 650, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
      ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(-3, ConfMgr.getInstance().getVideoObj().values.get("pan:" + tom.getNodeId())); // at 0, 300 and 600 ms
      pickOnTomsMenu(plist, 22); // Stop camera control: the pad goes
      assertEquals(android.view.View.GONE, pad.getVisibility());
   }

   private static void pickOnTomsMenu(com.belrozo.videobox.PListActivity plist, int item) {
      ConfirmDialogOwner rows = (ConfirmDialogOwner) plist.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName());
      ((android.widget.ListView) rows.getView()).performItemClick(null, rows.names.indexOf("Tom Ito"), 0);
      ShadowLooper.idleMainLooper();
      ParticipantMenuDialog menu = (ParticipantMenuDialog) plist.getSupportFragmentManager().findFragmentByTag(ParticipantMenuDialog.class.getName());
      for (int i = 0; i < menu.adapter.items.size(); i++) {
         if (menu.adapter.items.get(i).type == item) {
            app.tools.Views.findList(menu.getDialog().getWindow().getDecorView()).performItemClick(null, i, 0);
         }
      }
      ShadowLooper.idleMainLooper();
   }
}

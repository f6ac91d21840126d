package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.TimeZone;

import app.camera2.ConfActivity3;
import app.camera2.ResultActivity;
import app.chat.ui.JoinMeetingForm;
import meeting.api.ConfMainActivity;

/** The Meetings tab's and the meeting screen's controls that open first-commit parts, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MeetingControlsTest {
   private ConfActivity3 home;

   @Before
   public void signIn() {
      home = Screens.homeOfAnn();
   }

   @After
   public void reset() {
      ConfMgr.getInstance().leaveConference();
      Screens.signOut();
   }

   /** The chats tab's meeting bar, its Join: the join form. */
   private JoinMeetingForm openJoinForm() {
      app.chat.ui.HomeMeetingBar bar = Screens.tab(home, IMView.TAB_CHATS, ChatsListContext.class).getView().findViewById(R.id.homeMeetingBar);
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the bar takes one tap in 500 ms
      bar.joinButton.performClick();
      SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      return (JoinMeetingForm) screen.getSupportFragmentManager().findFragmentByTag("content");
   }

   /** Keys typed one by one at the field's end. */
   private static void type(EditText field, String keys) {
      for (char c : keys.toCharArray()) {
         field.getText().append(c);
      }
   }

   /** The join form groups the number as it is typed; a letter typed by mistake is dropped, a number still short is refused. */
   @Test
   public void joinFormGroupsTheNumberAsItIsTyped() {
      JoinMeetingForm form = openJoinForm();
      type(form.meetingNumberInput, "2345x678");
      assertEquals("234 567 8", form.meetingNumberInput.getText().toString());
      form.passcodeInput.setText("4821");
      form.getView().findViewById(R.id.btnJoinForm).performClick();
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertEquals(home.getString(R.string.zm_msg_join_no_meeting), form.errorView.getText().toString());
      type(form.meetingNumberInput, "901");
      assertEquals("234 567 8901", form.meetingNumberInput.getText().toString());
      form.getView().findViewById(R.id.btnJoinForm).performClick();
      assertEquals(2345678901L, ConfMgr.getInstance().getConfContext().getConfNumber());
   }

   /** The schedule's time zone row opens the zone list; Back picks none, a picked zone is the start's and is kept with the meeting. */
   @Test
   public void scheduleKeepsTheTimeZonePicked() {
      app.chat.ui.HomeMeetingBar bar = Screens.tab(home, IMView.TAB_CHATS, ChatsListContext.class).getView().findViewById(R.id.homeMeetingBar);
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      bar.scheduleButton.performClick();
      SimpleActivity schedule = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
      DialogHost host = (DialogHost) schedule.getContentFragment();
      String before = host.timeZoneId;
      pickTimeZone(schedule, null); // Back: no zone picked
      assertEquals(before, host.timeZoneId);
      pickTimeZone(schedule, "Asia/Tokyo");
      assertEquals(app.util2.AppUtils.getTimeZoneDisplayName("Asia/Tokyo"), ((TextView) schedule.findViewById(R.id.txtTimeZone)).getText().toString());
      schedule.findViewById(R.id.btnSchedule).performClick();
      long number = Shadows.shadowOf(schedule).getResultIntent().getLongExtra(DialogHost.RESULT_MEETING_NUMBER, 0);
      MeetingInfoProtos.MeetingInfoProto meeting = MeetingHelper.getInstance().getMeetingItemByNumber(number);
      assertEquals("Asia/Tokyo", meeting.getTimeZoneId());
      Calendar start = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
      start.setTimeInMillis(meeting.getStartTime());
      assertEquals(host.timeField.get(Calendar.HOUR_OF_DAY), start.get(Calendar.HOUR_OF_DAY));
      MeetingHelper.getInstance().deleteMeeting(number);
   }

   /** A tap on the schedule's time zone row, then a tap on that zone of the list (null: Back); its answer handed back. */
   private static void pickTimeZone(SimpleActivity schedule, String zone) {
      schedule.findViewById(R.id.txtTimeZone).performClick();
      android.content.Intent asked = Shadows.shadowOf(schedule).getNextStartedActivityForResult().intent;
      ResultActivity picker = Robolectric.buildActivity(ResultActivity.class, asked).setup().get();
      TimeZonePickerFragment list = (TimeZonePickerFragment) picker.getContentFragment();
      if (zone == null) {
         list.backButton.performClick();
      } else {
         Shadows.shadowOf(list.timeZoneList).performItemClick(list.timeZoneList.zoneIds.indexOf(zone));
      }
      Shadows.shadowOf(schedule).receiveResult(asked, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
   }

   /** The meeting of that number joined from the Meetings tab: its meeting screen. */
   private ConfMainActivity join(String number, String passcode) {
      HomeFragment f = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
      f.passcodeEdit.setText(passcode);
      f.meetingNumberEdit.setText(number);
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      return screenOpenedBy(home);
   }

   private static ConfMainActivity screenOpenedBy(Activity opener) {
      ConfMainActivity screen = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(opener).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      return screen;
   }

   /** A new meeting started from the Meetings tab, so I am its host: its meeting screen. */
   private ConfMainActivity startNewMeeting() {
      Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class).getView().findViewById(R.id.btnNewMeeting).performClick();
      SimpleActivity start = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      start.findViewById(R.id.btnStartMeeting).performClick();
      return screenOpenedBy(start);
   }

   /** In a meeting whose host forces a background I have not added, Video tells so and offers Add; Cancel leaves the video off. */
   @Test
   public void videoRefusedForAForcedBackgroundOffersToAddOne() {
      ConfMainActivity screen = join("601 234 5678", "");
      int asked = ZmVirtualBackgroundMgr.getInstance().configureRequests;
      screen.findViewById(R.id.btnVideo).performClick();
      ShadowLooper.idleMainLooper();
      press(screen, app.meeting.dialogs.VirtualBackgroundDialog.class, DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ConfMgr.getInstance().getMyself().getVideoStatusObj().getIsSending());
      assertEquals(asked, ZmVirtualBackgroundMgr.getInstance().configureRequests);
      screen.findViewById(R.id.btnVideo).performClick();
      ShadowLooper.idleMainLooper();
      press(screen, app.meeting.dialogs.VirtualBackgroundDialog.class, DialogInterface.BUTTON_POSITIVE);
      assertEquals(asked + 1, ZmVirtualBackgroundMgr.getInstance().configureRequests);
      assertFalse(ConfMgr.getInstance().getMyself().getVideoStatusObj().getIsSending());
   }

   /** A tap on that button of the dialog shown. */
   private static void press(ConfMainActivity screen, Class<? extends DialogFragment> dialog, int which) {
      DialogFragment shown = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(dialog.getName());
      ((AlertDialog) shown.getDialog()).getButton(which).performClick();
      ShadowLooper.idleMainLooper();
   }

   /** The toolbar's More, its entries' labels. */
   private static RecyclerView more(ConfMainActivity screen) {
      screen.findViewById(R.id.btnConfMore).performClick();
      ShadowLooper.idleMainLooper();
      RecyclerView menu = ((MoreActionSheet) screen.getSupportFragmentManager().findFragmentByTag(MoreActionSheet.TAG)).menuList;
      menu.measure(0, 0);
      menu.layout(0, 0, 480, 800);
      return menu;
   }

   /** A tap on More's entry of that label; false when More has none. */
   private static boolean tapMore(ConfMainActivity screen, int label) {
      RecyclerView menu = more(screen);
      for (int i = 0; i < menu.getChildCount(); i++) {
         if (((TextView) menu.getChildAt(i)).getText().toString().equals(screen.getString(label))) {
            menu.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            return true;
         }
      }
      ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(MoreActionSheet.TAG)).dismiss();
      ShadowLooper.idleMainLooper();
      return false;
   }

   /** The host's More suspends participant activities (its report button hidden); Cancel suspends nothing. */
   @Test
   public void hostSuspendsParticipantActivitiesFromMore() {
      ConfMainActivity screen = startNewMeeting();
      CmmUser tom = ConfMgr.getInstance().addUser("Tom Ito");
      tom.getAudioStatusObj().values.put("isMuted", false);
      assertTrue(tapMore(screen, R.string.zm_mi_suspend_participant_activities));
      app.chat.ui.SuspendMeetingSheet sheet = (app.chat.ui.SuspendMeetingSheet) screen.getSupportFragmentManager()
            .findFragmentByTag(app.chat.ui.SuspendMeetingSheet.class.getName());
      assertEquals(View.GONE, sheet.suspendAndReportButton.getVisibility());
      sheet.cancelButton.performClick();
      ShadowLooper.idleMainLooper();
      assertFalse(tom.getAudioStatusObj().getIsMuted());
      tapMore(screen, R.string.zm_mi_suspend_participant_activities);
      ((app.chat.ui.SuspendMeetingSheet) screen.getSupportFragmentManager().findFragmentByTag(app.chat.ui.SuspendMeetingSheet.class.getName()))
            .suspendButton.performClick();
      ShadowLooper.idleMainLooper();
      ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SuspendConfirmDialog")).getDialog()
            .findViewById(R.id.btnSuspend).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(tom.getAudioStatusObj().getIsMuted());
   }

   /** The host's More opens Security, where unticking "allow unmute" stops participants unmuting, kept current when a co-host changes it; attention mode starts from More only on Start. */
   @Test
   public void hostChangesSecurityAndStartsAttentionModeFromMore() {
      ConfMainActivity screen = startNewMeeting();
      assertTrue(tapMore(screen, R.string.zm_mi_security));
      app.meeting.dialog.InMeetingSecurityDialog security = (app.meeting.dialog.InMeetingSecurityDialog) screen.getSupportFragmentManager()
            .findFragmentByTag(app.meeting.dialog.InMeetingSecurityDialog.class.getName());
      assertTrue(security.allowUnmuteCheck.isChecked());
      security.allowUnmuteCheck.performClick();
      assertTrue(ConfMgr.getInstance().disabledAttendeeUnmuteSelf());
      ConfMgr.getInstance().changeConfCmdByCoHost(91); // a co-host lets them unmute again: the panel follows
      ShadowLooper.idleMainLooper();
      assertTrue(security.allowUnmuteCheck.isChecked());
      security.dismiss();
      ShadowLooper.idleMainLooper();
      tapMore(screen, R.string.zm_mi_start_attention_mode);
      press(screen, app.meeting.dialogs.StartAttentionModeDialog.class, DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ConfMgr.getInstance().getVideoObj().isInVideoAttentionMode());
      tapMore(screen, R.string.zm_mi_start_attention_mode);
      press(screen, app.meeting.dialogs.StartAttentionModeDialog.class, DialogInterface.BUTTON_POSITIVE);
      assertTrue(ConfMgr.getInstance().getVideoObj().isInVideoAttentionMode());
      assertFalse(tapMore(screen, R.string.zm_mi_start_attention_mode));
   }

   /** Security follows my role: after I claimed host, Rae Lin claiming it back with a wrong key changes nothing, with the key leaves me the note that only the host may change them. */
   @Test
   public void securityPanelFollowsMyRoleWhenHostIsClaimedBack() {
      ConfMainActivity screen = join("234 567 8901", "4821");
      tapMore(screen, R.string.zm_mi_claim_host);
      HostKeyDialog ask = (HostKeyDialog) screen.getSupportFragmentManager().findFragmentByTag(HostKeyDialog.class.getName());
      ask.hostKeyInput.setText("246810");
      ask.confirmButton.performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(tapMore(screen, R.string.zm_mi_security));
      app.meeting.dialog.InMeetingSecurityDialog security = (app.meeting.dialog.InMeetingSecurityDialog) screen.getSupportFragmentManager()
            .findFragmentByTag(app.meeting.dialog.InMeetingSecurityDialog.class.getName());
      CmmUser rae = null;
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         rae = "Rae Lin".equals(user.getScreenName()) ? user : rae;
      }
      assertFalse(ConfMgr.getInstance().someoneClaimsHost(rae, "135790"));
      ShadowLooper.idleMainLooper();
      assertEquals(View.VISIBLE, security.securityPanel.getVisibility());
      assertTrue(ConfMgr.getInstance().someoneClaimsHost(rae, "246810"));
      ShadowLooper.idleMainLooper();
      assertEquals(View.GONE, security.securityPanel.getVisibility());
      assertEquals(View.VISIBLE, security.hostOnlyText.getVisibility());
      // I claim it back with the key typed between spaces
      assertTrue(tapMore(screen, R.string.zm_mi_claim_host));
      ask = (HostKeyDialog) screen.getSupportFragmentManager().findFragmentByTag(HostKeyDialog.class.getName());
      ask.hostKeyInput.setText(" 246810 ");
      ask.confirmButton.performClick();
      assertTrue(ConfMgr.getInstance().getMyself().isHost());
   }

   /** A participant's More asks the host for live transcription (anonymously here); it offers no host entries. */
   @Test
   public void participantRequestsLiveTranscriptionFromMore() {
      ConfMainActivity screen = join("234 567 8901", "4821");
      assertFalse(tapMore(screen, R.string.zm_mi_security));
      assertTrue(tapMore(screen, R.string.zm_mi_request_live_transcription));
      press(screen, app.meeting.dialog.LiveTranscriptRequestDialog.class, DialogInterface.BUTTON_NEUTRAL);
      assertEquals(true, ConfMgr.getInstance().values.get("liveTranscriptRequestAnonymous"));
      assertEquals(1, ConfMgr.getInstance().values.get("liveTranscriptRequests"));
   }

   /** Annotating a whiteboard offers pen, shape, colour and line width beside the palette; each pick is the drawing's; stopping hides the tools. */
   @Test
   public void annotatingAWhiteboardPicksShapeColourAndLineFromItsToolbar() {
      ConfMainActivity screen = startNewMeeting();
      screen.findViewById(R.id.btnShare).performClick();
      Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // a whiteboard
      ShadowLooper.idleMainLooper();
      com.belrozo.videobox.confapp.component.ZMConfComponentMgr share = com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance();
      View pen = share.getPenIcon();
      long now = android.os.SystemClock.uptimeMillis();
      pen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
      pen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
      com.belrozo.annotate.ShareScreenAnnoToolbar tools = app.annotate.ui.AnnotateUiManager.getInstance().annoToolbar;
      com.belrozo.videobox.conference.jni.annotation.AnnotationSession session = ConfMgr.getInstance().getShareObj().getAnnotationSession();
      pickInTip(screen, tools.shapeButton, com.belrozo.annotate.tip.AnnoShapeTip.class.getName(), R.id.btnRectangle);
      assertEquals(com.belrozo.annotate.AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE, session.toolType);
      pickInTip(screen, tools.lineButton, com.belrozo.annotate.tip.AnnoWbLineTip.class.getSimpleName(), R.id.line8Btn);
      assertEquals(8, session.getLineWidth(session.toolType));
      pickInTip(screen, tools.colorButton, com.belrozo.annotate.tip.AnnoWbColorTip.class.getSimpleName(), R.id.id_wb_blue_color_tip);
      assertEquals(0xFF0000FF, session.getColor()); // the swatch labelled Blue draws blue
      pickInTip(screen, tools.penButton, com.belrozo.annotate.tip.AnnoPenTip.class.getName(), R.id.btnHighlight);
      assertEquals(com.belrozo.annotate.AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER, session.toolType);
      share.stopShare();
      assertNull(tools.getParent());
   }

   /** A tap on the toolbar's button, then on that choice of the tip it opened (found by its tag). */
   private static void pickInTip(ConfMainActivity screen, View button, String tag, int choice) {
      button.performClick();
      ShadowLooper.idleMainLooper();
      app.ui.TipDialogBase tip = (app.ui.TipDialogBase) screen.getSupportFragmentManager().findFragmentByTag(tag);
      tip.getTipView().findViewById(choice).performClick();
      ShadowLooper.idleMainLooper();
   }

   /** The host's participant list mutes all (Cancel mutes no one; unticked, no one may unmute) and removes two participants at once (none picked, nothing to remove). */
   @Test
   public void hostMutesAllAndRemovesSeveralFromTheParticipantList() {
      ConfMainActivity screen = startNewMeeting();
      CmmUser tom = ConfMgr.getInstance().addUser("Tom Ito");
      CmmUser kim = ConfMgr.getInstance().addUser("Kim Cole");
      tom.getAudioStatusObj().values.put("isMuted", false);
      screen.findViewById(R.id.btnPList).performClick();
      com.belrozo.videobox.PListActivity list = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
      list.muteAllButton.performClick();
      ShadowLooper.idleMainLooper();
      MuteAllDialog muteAll = (MuteAllDialog) list.getSupportFragmentManager().findFragmentByTag(MuteAllDialog.class.getName());
      muteAll.cancelButton.performClick();
      assertFalse(tom.getAudioStatusObj().getIsMuted());
      list.muteAllButton.performClick();
      ShadowLooper.idleMainLooper();
      muteAll = (MuteAllDialog) list.getSupportFragmentManager().findFragmentByTag(MuteAllDialog.class.getName());
      muteAll.allowUnmutePanel.performClick();
      muteAll.muteAllButton.performClick();
      assertTrue(tom.getAudioStatusObj().getIsMuted());
      assertTrue(ConfMgr.getInstance().disabledAttendeeUnmuteSelf());

      list.removeButton.performClick();
      ShadowLooper.idleMainLooper();
      RemoveParticipantFragment remove = (RemoveParticipantFragment) list.getSupportFragmentManager()
            .findFragmentByTag(RemoveParticipantFragment.class.getName());
      assertFalse(remove.footerButton.isEnabled());
      for (int row = 0; row < remove.attendeesListView.getListView().getCount(); row++) {
         if (remove.getItemAt(row) instanceof app.chat.ui.ChooseRemoveItem) {
            remove.attendeesListView.getListView().performItemClick(null, row, 0);
         }
      }
      remove.footerButton.performClick();
      ShadowLooper.idleMainLooper();
      assertNull(ConfMgr.getInstance().getUserById(tom.getNodeId()));
      assertNull(ConfMgr.getInstance().getUserById(kim.getNodeId()));
   }

   /** New meeting while the paired room is in a meeting offers to join that meeting in companion mode; Cancel joins nothing. */
   @Test
   public void newMeetingWhileThePairedRoomIsInAMeetingJoinsItAsCompanion() {
      com.belrozo.videobox.ptapp.ZmZRMgr.getInstance().roomDetected("Board room", "key-1", 2345678901L);
      try {
         PairedRoomDialog cancelled = pairedRoomAsked();
         cancelled.cancelButton.performClick();
         ShadowLooper.idleMainLooper();
         assertFalse(ConfMgr.getInstance().isConfConnected());
         PairedRoomDialog asked = pairedRoomAsked();
         assertEquals("Board room", asked.roomNameView.getText().toString());
         asked.joinButton.performClick();
         assertEquals(2345678901L, ConfMgr.getInstance().getConfContext().getConfNumber());
         assertEquals(ConfMainActivity.class.getName(), Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
               .getNextStartedActivity().getComponent().getClassName()); // the meeting screen opens
      } finally {
         com.belrozo.videobox.ptapp.ZmZRMgr.getInstance().clearPairedInfo();
      }
   }

   /** The Meetings tab's New meeting, its Start: the question about the paired room. */
   private PairedRoomDialog pairedRoomAsked() {
      Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class).getView().findViewById(R.id.btnNewMeeting).performClick();
      SimpleActivity start = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      start.findViewById(R.id.btnStartMeeting).performClick();
      ShadowLooper.idleMainLooper();
      return (PairedRoomDialog) start.getSupportFragmentManager().findFragmentByTag(PairedRoomDialog.class.getName());
   }

   /** A meeting link opened as from a browser or a chat. */
   private static com.belrozo.videobox.JoinByURLActivity openLink(String url) {
      // tapped in another app: the manifest's filter takes the link to the join screen
      android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            .addCategory(android.content.Intent.CATEGORY_BROWSABLE);
      android.content.pm.ResolveInfo found = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
      intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
      return Robolectric.buildActivity(com.belrozo.videobox.JoinByURLActivity.class, intent).setup().get();
   }

   /** A meeting link opened during a meeting: the meeting screen, brought forward, asks to leave for it; Cancel stays, Leave and join joins it. A link that names no meeting is told so, as outside one, and the meeting goes on. */
   @Test
   public void meetingLinkDuringAMeetingAsksToSwitch() {
      Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class).passcodeEdit.setText("4821");
      Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class).joinMeeting("234 567 8901");
      org.robolectric.android.controller.ActivityController<ConfMainActivity> meeting =
            Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
      meeting.pause();
      com.belrozo.videobox.JoinByURLActivity wrong = openLink("https://meet.example.org/j/12345");
      assertEquals(home.getString(R.string.zm_msg_invalid_meeting_number_shell),
            ((TextView) wrong.errorDialog.findViewById(android.R.id.message)).getText().toString());
      wrong.errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(wrong.isFinishing() && Shadows.shadowOf(wrong).getNextStartedActivity() == null);
      meeting.resume();
      ShadowLooper.idleMainLooper();
      assertNull(meeting.get().getSupportFragmentManager().findFragmentByTag(app.meeting.dialog.SwitchCallDialog.class.getName()));
      assertEquals(2345678901L, ConfMgr.getInstance().getConfContext().getConfNumber());
      for (int answer : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
         meeting.pause(); // the link's screen comes in front of the meeting
         meeting = Robolectric.buildActivity(ConfMainActivity.class,
               Shadows.shadowOf(openLink("https://meet.example.org/j/9876543210")).getNextStartedActivity()).setup();
         ShadowLooper.idleMainLooper();
         press(meeting.get(), app.meeting.dialog.SwitchCallDialog.class, answer);
         assertEquals(answer == DialogInterface.BUTTON_NEGATIVE ? 2345678901L : 9876543210L, ConfMgr.getInstance().getConfContext().getConfNumber());
      }
   }

   /** A link to a meeting with terms shows them first, during a meeting too; Decline joins nothing, Agree asks to leave for it, and Leave and join joins. */
   @Test
   public void meetingLinkWithTermsAsksToAgreeFirst() {
      Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class).passcodeEdit.setText("4821");
      Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class).joinMeeting("234 567 8901");
      org.robolectric.android.controller.ActivityController<ConfMainActivity> meeting =
            Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
      for (int answer : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
         meeting.pause();
         com.belrozo.videobox.JoinByURLActivity link = openLink("https://meet.example.org/j/6023456789");
         app.meeting.dialogs.LinkHost terms = (app.meeting.dialogs.LinkHost) link.getSupportFragmentManager().findFragmentByTag(app.meeting.dialogs.LinkHost.TAG);
         ShadowLooper.idleMainLooper();
         ((AlertDialog) terms.getDialog()).getButton(answer).performClick();
         ShadowLooper.idleMainLooper();
         assertTrue(link.isFinishing());
         assertEquals(2345678901L, ConfMgr.getInstance().getConfContext().getConfNumber());
         android.content.Intent back = Shadows.shadowOf(link).getNextStartedActivity();
         meeting = back == null ? meeting.resume() : Robolectric.buildActivity(ConfMainActivity.class, back).setup();
      }
      ShadowLooper.idleMainLooper();
      press(meeting.get(), app.meeting.dialog.SwitchCallDialog.class, DialogInterface.BUTTON_POSITIVE);
      assertEquals(6023456789L, ConfMgr.getInstance().getConfContext().getConfNumber());
   }

   /** A webinar whose host approves registrations sends me to its page (Register leaves and opens it; Cancel leaves); signed out, one that needs registration offers Register, which leaves and opens its page, or Login. */
   @Test
   public void registrationSendsToTheWebPageOrAsksToSignIn() {
      android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
      browser.activityInfo = new android.content.pm.ActivityInfo();
      browser.activityInfo.packageName = "org.example.browser";
      browser.activityInfo.name = "org.example.browser.Browser";
      Shadows.shadowOf(home.getPackageManager()).addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("https://")).addCategory(android.content.Intent.CATEGORY_BROWSABLE), browser);
      ConfMainActivity screen = join("603 456 7890", "");
      press(screen, app.meeting.dialog.RegisterPromptDialog.class, DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
      android.content.Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
      assertEquals("https://meet.example.org/meeting/register/6034567890",
            ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getDataString());
      screen = join("603 456 7890", "");
      press(screen, app.meeting.dialog.RegisterPromptDialog.class, DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
      Screens.signOut();
      screen = screenOpenedBy(openLink("https://meet.example.org/w/3456789012"));
      press(screen, app.meeting.dialog.RegistrationRequiredDialog.class, DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
      ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
      android.content.Intent page = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertEquals("https://meet.example.org/meeting/register/3456789012", page.getDataString());
      screen = screenOpenedBy(openLink("https://meet.example.org/w/3456789012"));
      // Login opens the sign-in screen (a wrong password refused) and closes the meeting screen (one comes
      // back); signed in, the home screen goes back to the webinar, which asks my name and e-mail
      app.camera2.FreshStandIns.signIn("zoe@example.org");
      com.belrozo.videobox.ptapp.AccountServer.getInstance().signOut();
      press(screen, app.meeting.dialog.RegistrationRequiredDialog.class, DialogInterface.BUTTON_NEUTRAL);
      assertTrue(screen.isFinishing());
      app.camera2.LoginActivity login = Robolectric.buildActivity(app.camera2.LoginActivity.class,
            Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
      login.loginView.emailView.setText("zoe@example.org");
      for (String password : new String[] {"wrong123", "secret123"}) {
         login.loginView.passwordView.setText(password);
         login.loginView.signInButton.performClick();
         ShadowLooper.idleMainLooper();
         assertEquals(password.equals("secret123"), com.belrozo.videobox.ptapp.PTApp.getInstance().isWebSignedOn());
      }
      ConfActivity3 back = Robolectric.buildActivity(ConfActivity3.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      screen = screenOpenedBy(Robolectric.buildActivity(com.belrozo.videobox.IntegrationActivity.class, Shadows.shadowOf(back).getNextStartedActivity()).setup().get());
      assertEquals(3456789012L, ConfMgr.getInstance().getConfContext().getConfNumber());
      assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(WebinarRegisterDialog.class.getName()));
   }

   /**
    * Signed out, a registration-only webinar's link: my name answered (an empty one refused) lets me in no
    * further than its registration question, which Back leaves up; Login then Back on the sign-in screen
    * leaves no meeting screen, and the meeting's notification brings back the question; Home, then the notification
    * again brings that screen forward, not a second one that asks nothing; its Cancel leaves.
    */
   @Test
   public void registrationLoginThenBackAsksToRegisterAgain() {
      Screens.signOut();
      ConfMainActivity screen = screenOpenedBy(openLink("https://meet.example.org/w/3456789012"));
      String ask = app.meeting.dialogs.ConfirmMeetingInfoDialog.class.getName();
      for (String name : new String[] {"", "Guest Zed"}) {
         ((app.meeting.dialogs.ConfirmMeetingInfoDialog) screen.getSupportFragmentManager().findFragmentByTag(ask)).nameInput.setText(name);
         press(screen, app.meeting.dialogs.ConfirmMeetingInfoDialog.class, DialogInterface.BUTTON_POSITIVE);
         assertEquals(name.isEmpty(), screen.getSupportFragmentManager().findFragmentByTag(ask) != null);
      }
      String question = app.meeting.dialog.RegistrationRequiredDialog.class.getName();
      ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(question)).getDialog().onBackPressed();
      ShadowLooper.idleMainLooper();
      assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(question));
      press(screen, app.meeting.dialog.RegistrationRequiredDialog.class, DialogInterface.BUTTON_NEUTRAL);
      assertTrue(screen.isFinishing());
      app.camera2.LoginActivity login = Robolectric.buildActivity(app.camera2.LoginActivity.class,
            Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
      login.onBackPressed();
      assertTrue(login.isFinishing());
      android.app.NotificationManager notifications = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
      android.content.Intent tapped = Shadows.shadowOf(Shadows.shadowOf(notifications).getNotification(4).contentIntent).getSavedIntent();
      org.robolectric.android.controller.ActivityController<ConfMainActivity> meeting = Robolectric.buildActivity(ConfMainActivity.class,
            Shadows.shadowOf(Robolectric.buildActivity(com.belrozo.videobox.IntegrationActivity.class, tapped).setup().get()).getNextStartedActivity()).setup();
      ShadowLooper.idleMainLooper();
      meeting.pause().stop();
      android.content.Intent again = Shadows.shadowOf(Robolectric.buildActivity(com.belrozo.videobox.IntegrationActivity.class, tapped).setup().get()).getNextStartedActivity();
      // a meeting screen brought forward (REORDER_TO_FRONT) is the one that was there; else another is stacked
      screen = (again.getFlags() & android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 ? meeting.restart().newIntent(again).resume().get()
            : Robolectric.buildActivity(ConfMainActivity.class, again).setup().get();
      ShadowLooper.idleMainLooper();
      press(screen, app.meeting.dialog.RegistrationRequiredDialog.class, DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
   }

   /** A meeting of that topic scheduled from the chats tab's meeting bar: its number. */
   private static long scheduleFromTheBar(ConfActivity3 home, String topic) {
      app.chat.ui.HomeMeetingBar bar = Screens.tab(home, IMView.TAB_CHATS, ChatsListContext.class).getView().findViewById(R.id.homeMeetingBar);
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      bar.scheduleButton.performClick();
      SimpleActivity schedule = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
      ((EditText) schedule.findViewById(R.id.edtTopic)).setText(topic);
      schedule.findViewById(R.id.btnSchedule).performClick();
      return Shadows.shadowOf(schedule).getResultIntent().getLongExtra(DialogHost.RESULT_MEETING_NUMBER, 0);
   }

   /** The Meetings tab lists my scheduled meeting: its details' Join and its row's Start enter it; the host filter "Me" hides a meeting another host scheduled with me. */
   @Test
   public void meetingsTabListsScheduledMeetingsToJoinAndFilterByHost() {
      long mine = scheduleFromTheBar(home, "Roadmap");
      // another host's meeting, with me as its alternative host
      MeetingHelper.getInstance().addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(8199999999L)
            .setTopic("Vendor sync").setMeetingHostID("host-of-vendor").build());
      try {
         HomeFragment tab = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
         android.widget.ListView list = tab.getView().findViewById(R.id.listMeetings);
         int row = rowOf(tab, mine);
         list.performItemClick(null, row, 0);
         SimpleActivity details = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
         assertEquals("Roadmap", ((TextView) details.findViewById(R.id.txtTopic)).getText().toString());
         details.findViewById(R.id.btnJoin).performClick();
         assertEquals(mine, ConfMgr.getInstance().getConfContext().getConfNumber());
         ConfMgr.getInstance().leaveConference();
         list.getAdapter().getView(row, null, list).findViewById(R.id.btnStart).performClick();
         assertEquals(mine, ConfMgr.getInstance().getConfContext().getConfNumber());
         // Start on the meeting I am in goes back to it; on another, SwitchMeetingDialog asks to leave for it
         // (with a room paired, ZrPairingAction asks it); Yes starts it
         com.belrozo.videobox.confapp.CmmUser me = ConfMgr.getInstance().getMyself();
         Shadows.shadowOf(home).clearNextStartedActivities();
         list.getAdapter().getView(row, null, list).findViewById(R.id.btnStart).performClick();
         assertTrue(me == ConfMgr.getInstance().getMyself());
         assertEquals(ConfMainActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
         com.belrozo.videobox.ptapp.ZmZRMgr.getInstance().roomDetected("Board room", "key-1", 0L);
         for (boolean paired : new boolean[] {true, false}) {
            if (!paired) {
               com.belrozo.videobox.ptapp.ZmZRMgr.getInstance().clearPairedInfo();
            }
            list.getAdapter().getView(rowOf(tab, 8199999999L), null, list).findViewById(R.id.btnStart).performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment ask = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(app.meeting.dialog.SwitchMeetingDialog.class.getName());
            assertEquals(mine, ConfMgr.getInstance().getConfContext().getConfNumber());
            ((AlertDialog) ask.getDialog()).getButton(paired ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
         }
         assertEquals(8199999999L, ConfMgr.getInstance().getConfContext().getConfNumber());
         ConfMgr.getInstance().leaveConference();

         assertTrue(rowOf(tab, 8199999999L) >= 0);
         tab.hostFilterView.performClick();
         ShadowLooper.idleMainLooper();
         android.app.Dialog hosts = ((DialogFragment) home.getSupportFragmentManager()
               .findFragmentByTag(app.meeting.dialogs.HostFilterDialog.class.getName())).getDialog();
         app.tools.Views.findList(hosts.getWindow().getDecorView()).performItemClick(null, 1, 1); // Me
         ShadowLooper.idleMainLooper();
         assertEquals(home.getString(R.string.zm_lbl_host_by_title_101105, home.getString(R.string.zm_lbl_content_me)), tab.hostFilterView.getText().toString());
         assertEquals(-1, rowOf(tab, 8199999999L));
         assertTrue(rowOf(tab, mine) >= 0);
         Screens.tab(home, IMView.TAB_CHATS, ChatsListContext.class); // back from another tab, the title still names the host
         tab = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
         assertEquals(home.getString(R.string.zm_lbl_host_by_title_101105, home.getString(R.string.zm_lbl_content_me)), tab.hostFilterView.getText().toString());
         assertEquals(-1, rowOf(tab, 8199999999L));
      } finally {
         MeetingHelper.getInstance().setFilterPerson(null);
         MeetingHelper.getInstance().deleteMeeting(mine);
         MeetingHelper.getInstance().deleteMeeting(8199999999L);
      }
   }

   /**
    * The webinar host's account, signed in as anyone signs in, finds its webinars on the Meetings tab and a
    * meeting another host made it an alternative host of, whose host the filter offers; a webinar's Start starts it as its
    * host, in its practice session (WebinarCardTip). Signed out, and Rae Lin signed in (a wrong password
    * refused first), her Meetings tab lists her own meetings only; signed in again, Cy finds what she scheduled.
    */
   @Test
   public void webinarHostFindsItsWebinarsOnTheMeetingsTab() {
      Screens.signOut();
      app.camera2.FreshStandIns.signIn("cy.moss@example.org");
      home = Robolectric.buildActivity(app.camera2.ConfActivity3.class).setup().get();
      long scheduled = scheduleFromTheBar(home, "Roadmap");
      try {
         HomeFragment tab = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
         assertTrue(rowOf(tab, 3456789012L) >= 0 && rowOf(tab, 6034567890L) >= 0 && rowOf(tab, 6056789012L) >= 0);
         tab.hostFilterView.performClick();
         ShadowLooper.idleMainLooper();
         android.app.Dialog hosts = ((DialogFragment) home.getSupportFragmentManager()
               .findFragmentByTag(app.meeting.dialogs.HostFilterDialog.class.getName())).getDialog();
         app.tools.Views.findList(hosts.getWindow().getDecorView()).performItemClick(null, 2, 2); // Rae Lin
         ShadowLooper.idleMainLooper();
         assertEquals(1, tab.meetingsAdapter.getCount());
         assertEquals(0, rowOf(tab, 6056789012L));
         MeetingHelper.getInstance().setFilterPerson(null);
         tab.refreshMeetings();
         android.widget.ListView list = tab.getView().findViewById(R.id.listMeetings);
         list.getAdapter().getView(rowOf(tab, 3456789023L), null, list).findViewById(R.id.btnStart).performClick();
         ConfMainActivity screen = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
         ShadowLooper.idleMainLooper();
         assertTrue(ConfMgr.getInstance().getMyself().isHost());
         assertEquals(1, ConfMgr.getInstance().users.size()); // the data's host "Cy Moss" is my account, not a second person
         assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(app.chat.ui.WebinarCardTip.TAG));

         ConfMgr.getInstance().leaveConference();
         com.belrozo.videobox.ptapp.AccountServer.getInstance().signUp("rae.lin@example.org", "secret123");
         com.belrozo.videobox.ptapp.AccountServer.getInstance().setBirthDate("rae.lin@example.org", "1990-01-01");
         home.findViewById(R.id.btnSignOut).performClick();
         app.camera2.LoginActivity login = Robolectric.buildActivity(app.camera2.LoginActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
         login.loginView.emailView.setText("rae.lin@example.org");
         for (String password : new String[] {"wrong123", "secret123"}) {
            login.loginView.passwordView.setText(password);
            login.loginView.signInButton.performClick();
            assertEquals(password.equals("secret123"), com.belrozo.videobox.ptapp.PTApp.getInstance().isWebSignedOn());
         }
         home = Robolectric.buildActivity(app.camera2.ConfActivity3.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
         tab = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
         assertTrue(rowOf(tab, 6061234567L) >= 0 && rowOf(tab, 6056789012L) >= 0);
         for (long cys : new long[] {3456789012L, 6034567890L, 3456789023L, scheduled}) {
            assertEquals(-1, rowOf(tab, cys));
         }
         com.belrozo.videobox.ptapp.AccountServer.getInstance().signOut();
         com.belrozo.videobox.ptapp.AccountServer.getInstance().signIn("cy.moss@example.org", "secret123");
         assertEquals("Roadmap", MeetingHelper.getInstance().getMeetingItemByNumber(scheduled).getTopic());
      } finally {
         MeetingHelper.getInstance().setFilterPerson(null);
         MeetingHelper.getInstance().getMeetings().forEach(m -> MeetingHelper.getInstance().deleteMeeting(m.getMeetingNumber()));
         com.belrozo.videobox.ptapp.PTApp.getInstance().altHosts.clear();
      }
   }

   /** The chats tab's meeting bar offers my scheduled meeting: with a room paired its Start asks about the room and starts nothing; else it starts the meeting, and in it goes back to it. */
   @Test
   public void homeMeetingBarStartsTheListedMeeting() {
      long mine = scheduleFromTheBar(home, "Roadmap");
      app.chat.ui.HomeMeetingToolbar bar = Screens.tab(home, IMView.TAB_CHATS, ChatsListContext.class).getView().findViewById(R.id.homeMeetingBar);
      com.belrozo.videobox.ptapp.ZmZRMgr.getInstance().roomDetected("Board room", "key-1", 0L);
      try {
         assertEquals("Roadmap", ((TextView) bar.meetingRow.findViewById(R.id.txtTopic)).getText().toString());
         bar.meetingRow.findViewById(R.id.btnStart).performClick();
         ShadowLooper.idleMainLooper();
         DialogFragment room = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(JoinRoomDialog.class.getName());
         assertFalse(ConfMgr.getInstance().isConfConnected());
         room.dismiss();
         com.belrozo.videobox.ptapp.ZmZRMgr.getInstance().clearPairedInfo();
         ShadowLooper.idleMainLooper();
         bar.meetingRow.findViewById(R.id.btnStart).performClick();
         assertEquals(mine, ConfMgr.getInstance().getConfContext().getConfNumber());
         com.belrozo.videobox.confapp.CmmUser me = ConfMgr.getInstance().getMyself();
         Shadows.shadowOf(home).clearNextStartedActivities();
         bar.meetingRow.findViewById(R.id.btnStart).performClick(); // the join's own check, no leave first
         assertTrue(me == ConfMgr.getInstance().getMyself());
         assertEquals(ConfMainActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
      } finally {
         com.belrozo.videobox.ptapp.ZmZRMgr.getInstance().clearPairedInfo();
         MeetingHelper.getInstance().deleteMeeting(mine);
      }
   }

   /** The row of the listed meeting of that number, -1 when the list has none. */
   private static int rowOf(HomeFragment tab, long number) {
      for (int i = 0; i < tab.meetingsAdapter.getCount(); i++) {
         if (((app.chat.ui.MeetingItem2) tab.meetingsAdapter.getItem(i)).getMeetingNumber() == number) {
            return i;
         }
      }
      return -1;
   }
}

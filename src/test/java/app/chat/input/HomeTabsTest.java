package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.camera2.ConfActivity3;
import app.chat.ui2.ChatSessionListItem;

/** The home screen's tabs of this part: Meetings (join), Contacts (add a contact), Settings (About). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
   private ConfActivity3 home;

   @Before
   public void signIn() {
      home = Screens.homeOfAnn();
   }

   @After
   public void reset() {
      ConfMgr.getInstance().leaveConference(); // a failed test leaves no meeting to the next
      Screens.signOut();
      // the meetings scheduled here are not listed first in the next class's Meetings tab
      MeetingHelper.getInstance().getMeetings().forEach(m -> MeetingHelper.getInstance().deleteMeeting(m.getMeetingNumber()));
      // the meeting screens opened here are never destroyed: their sessions no longer take the next class's events
      conf.contextgroup.ContextGroupSessionMgr mgr = conf.contextgroup.ContextGroupSessionMgr.instance;
      new java.util.ArrayList<>(mgr.sessionsByActivity.keySet()).forEach(mgr::onActivityDestroy);
   }

   private <T> T tab(String name, Class<T> cls) {
      return Screens.tab(home, name, cls);
   }

   /** A number the meeting service does not know is told so, a wrong passcode is refused, a meeting of its data is joined. */
   @Test
   public void meetingsTabJoinsTheServersMeetingsByNumber() {
      HomeFragment f = tab(IMView.TAB_MEETINGS, HomeFragment.class);
      assertEquals(home.getString(R.string.zm_msg_conffail_callnotthere_confirm_167974), joinFails(f, "123 456 7890"));
      assertEquals(home.getString(R.string.zoom_dialog_incorrect_password_message),
            joinFails(f, "https://meet.example.org/j/2345678901?pwd=1111"));
      f.meetingNumberEdit.setText("https://meet.example.org/j/2345678901?pwd=4821");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      android.view.View sheet = Screens.meetingInfo(home);
      assertEquals("Design review", Screens.text(sheet, R.id.txtMeetingTtitle));
      assertEquals("234 567 8901", Screens.text(sheet, R.id.txtMeetingIdContent));
      assertEquals("Rae Lin", Screens.text(sheet, R.id.txtHostContent));
      assertTrue(Screens.text(sheet, R.id.txtInviteLinkContent).endsWith("/j/2345678901"));
      assertEquals(3, ConfMgr.getInstance().getUserCount(false)); // Rae Lin and Tom Ito were in
      ConfMgr.getInstance().leaveConference();
   }

   /** The passcode typed under the number: a wrong one is refused, the meeting's own lets me in. */
   @Test
   public void meetingsTabJoinsByNumberWithThePasscodeTyped() {
      HomeFragment f = tab(IMView.TAB_MEETINGS, HomeFragment.class);
      f.passcodeEdit.setText("4812");
      assertEquals(home.getString(R.string.zoom_dialog_incorrect_password_message), joinFails(f, "234 567 8901"));
      f.passcodeEdit.setText("4821");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      assertEquals(2345678901L, ConfMgr.getInstance().getConfContext().getConfNumber());
      ConfMgr.getInstance().leaveConference();
   }

   /** A passcode typed for one join is not kept for the next; a link's own passcode is taken before one left typed. */
   @Test
   public void meetingsTabTakesATypedPasscodeOnceAndALinksOwn() {
      HomeFragment f = tab(IMView.TAB_MEETINGS, HomeFragment.class);
      f.passcodeEdit.setText("4821");
      f.meetingNumberEdit.setText("234 567 8901");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      ConfMgr.getInstance().leaveConference();
      assertEquals("", f.passcodeEdit.getText().toString());
      f.passcodeEdit.setText("4821"); // the other meeting's passcode, left typed
      f.meetingNumberEdit.setText("https://meet.example.org/j/4567890123?pwd=boardroom");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      assertEquals(4567890123L, ConfMgr.getInstance().getConfContext().getConfNumber());
      ConfMgr.getInstance().leaveConference();
   }

   /** The chats tab's Join form and Call room take the meeting's passcode as the Meetings tab does: a wrong one is refused, the right one lets me in. */
   @Test
   public void chatsTabJoinFormAndCallRoomJoinWithThePasscode() {
      app.chat.ui.JoinMeetingForm form = openJoinForm();
      form.meetingNumberInput.setText("234 567 8901");
      form.passcodeInput.setText("4812");
      form.getView().findViewById(R.id.btnJoinForm).performClick();
      assertFalse(ConfMgr.getInstance().isConfConnected());
      form.passcodeInput.setText("4821");
      form.getView().findViewById(R.id.btnJoinForm).performClick();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      ConfMgr.getInstance().leaveConference();
      meetingBar().callRoomButton.performClick();
      HangoutFragment room = (HangoutFragment) Robolectric.buildActivity(app.camera2.HangoutActivity.class, Shadows.shadowOf(home).getNextStartedActivity())
            .setup().get().getSupportFragmentManager().findFragmentByTag(HangoutFragment.class.getName());
      room.numberInput.setText("234 567 8901");
      room.passcodeInput.setText("4812");
      room.joinButton.performClick();
      assertEquals(home.getString(R.string.zoom_dialog_incorrect_password_message), room.errorView.getText().toString());
      room.passcodeInput.setText("4821");
      room.joinButton.performClick();
      assertEquals(2345678901L, ConfMgr.getInstance().getConfContext().getConfNumber());
      ConfMgr.getInstance().leaveConference();
   }

   /** The chats tab's meeting bar, ready for a tap. */
   private app.chat.ui.HomeMeetingBar meetingBar() {
      app.chat.ui.HomeMeetingBar bar = tab(IMView.TAB_CHATS, ChatsListContext.class).getView().findViewById(R.id.homeMeetingBar);
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the bar takes one tap in 500 ms
      return bar;
   }

   /** The meeting bar's Join form. */
   private app.chat.ui.JoinMeetingForm openJoinForm() {
      meetingBar().joinButton.performClick();
      SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      return (app.chat.ui.JoinMeetingForm) screen.getSupportFragmentManager().findFragmentByTag("content");
   }

   /** A meeting I scheduled from the meeting bar, its number typed with dashes: I enter it as its host, no passcode asked. */
   @Test
   public void meetingsTabJoinsMyScheduledMeetingAsItsHost() {
      SimpleActivity schedule = openSchedule();
      schedule.findViewById(R.id.btnSchedule).performClick();
      long number = Shadows.shadowOf(schedule).getResultIntent().getLongExtra(DialogHost.RESULT_MEETING_NUMBER, 0);
      HomeFragment f = tab(IMView.TAB_MEETINGS, HomeFragment.class);
      f.meetingNumberEdit.setText(String.valueOf(number).replaceFirst("(\\d{3})(\\d{3})", "$1-$2-"));
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      meeting.api.ConfMainActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class,
            Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      assertEquals(home.getString(R.string.zm_btn_end_meeting), ((android.widget.TextView) screen.findViewById(R.id.btnLeave)).getText().toString());
      ConfMgr.getInstance().leaveConference();
   }

   /** The schedule screen from the chats tab's meeting bar. */
   private SimpleActivity openSchedule() {
      meetingBar().scheduleButton.performClick();
      return Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
   }

   /** Save with the passcode on but emptied, or one that breaks the account's rules (one digit repeated), is refused with the rules' message; one that meets them is kept. */
   @Test
   public void scheduleRefusesAPasscodeThatBreaksTheRules() {
      SimpleActivity schedule = openSchedule();
      com.belrozo.videobox.view.ZMMeetingSecurityOptionLayout security =
            ((DialogHost) schedule.getSupportFragmentManager().findFragmentByTag("content")).optionLayout.securityLayout;
      if (!security.e.isChecked()) {
         security.f.performClick(); // passcode on
      }
      security.passcodeEdit.setText("");
      schedule.findViewById(R.id.btnSchedule).performClick();
      assertFalse(schedule.isFinishing());
      assertEquals(home.getString(R.string.zm_passcode_rule_not_meet_171920), ((MessageDialogFragment) schedule.getSupportFragmentManager()
            .findFragmentByTag(MessageDialogFragment.class.getName())).getArguments().getString("message"));
      security.passcodeEdit.setText("111111");
      schedule.findViewById(R.id.btnSchedule).performClick();
      MessageDialogFragment refused = (MessageDialogFragment) schedule.getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.class.getName());
      assertEquals(home.getString(R.string.zm_passcode_rule_not_meet_171920), refused.getArguments().getString("message"));
      assertFalse(schedule.isFinishing());
      security.passcodeEdit.setText("a1b2c3");
      schedule.findViewById(R.id.btnSchedule).performClick();
      assertTrue(schedule.isFinishing());
   }

   /** The host of a new meeting records from More, past the account's notice: the indicator shows; its controls pause, resume and stop the recording, and it follows, its dot blinking while it records and steady while paused, after a cancelled Stop and after Stop and Record again; More offers no second Record. */
   @Test
   public void hostRecordsFromMoreAndPausesFromTheIndicator() {
      meeting.api.ConfMainActivity screen = newMeeting();
      androidx.recyclerview.widget.RecyclerView more = openMore(screen);
      assertEquals(home.getString(R.string.zm_mi_record), ((android.widget.TextView) more.getChildAt(0)).getText().toString());
      more.getChildAt(0).performClick(); // the account's recording notice first
      ((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(
            app.meeting.dialogs.RecordingDisclaimerFragment.class.getName())).getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      android.view.View indicator = screen.findViewById(R.id.panelRecord);
      assertEquals(android.view.View.VISIBLE, indicator.getVisibility());
      android.view.View dot = screen.findViewById(R.id.imgRecord);
      assertEquals(android.view.animation.Animation.INFINITE, dot.getAnimation().getRepeatCount()); // blinks while it records
      recordControls(screen, indicator).pauseButton.performClick();
      assertTrue(ConfMgr.getInstance().getRecordMgr().isCMRPaused());
      assertEquals(home.getString(R.string.zm_record_status_paused), indicator.getContentDescription().toString());
      assertEquals(null, dot.getAnimation()); // steady while paused
      assertEquals(home.getString(R.string.zm_mi_suspend_participant_activities), // no second Record
            ((android.widget.TextView) openMore(screen).getChildAt(0)).getText().toString());
      ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(
            com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet.TAG)).getDialog().onBackPressed(); // Back closes the sheet
      recordControls(screen, indicator).resumeButton.performClick();
      assertEquals(home.getString(R.string.zm_record_status_recording), indicator.getContentDescription().toString());
      assertEquals(android.view.animation.Animation.INFINITE, dot.getAnimation().getRepeatCount());
      stopRecording(screen, indicator, android.content.DialogInterface.BUTTON_NEGATIVE); // a slip: Cancel keeps it recording
      assertEquals(android.view.animation.Animation.INFINITE, dot.getAnimation().getRepeatCount());
      stopRecording(screen, indicator, android.content.DialogInterface.BUTTON_POSITIVE);
      assertEquals(android.view.View.GONE, indicator.getVisibility());
      openMore(screen).getChildAt(0).performClick(); // Record again: it blinks, and a pause steadies it again
      ((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(
            app.meeting.dialogs.RecordingDisclaimerFragment.class.getName())).getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(android.view.animation.Animation.INFINITE, dot.getAnimation().getRepeatCount());
      recordControls(screen, indicator).pauseButton.performClick();
      assertEquals(null, dot.getAnimation());
      ConfMgr.getInstance().leaveConference();
   }

   /** Stop from the indicator's controls, answered with the given button of its confirmation. */
   private static void stopRecording(meeting.api.ConfMainActivity screen, android.view.View indicator, int button) {
      recordControls(screen, indicator).stopButton.performClick();
      ShadowLooper.idleMainLooper();
      ((android.app.AlertDialog) ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(
            app.client.core.dialogs.StopRecordConfirmDialog.class.getName())).getDialog()).getButton(button).performClick();
      ShadowLooper.idleMainLooper();
   }

   /** The recording's controls, opened by a tap on the indicator. */
   private static RecordControlDialogFragment recordControls(meeting.api.ConfMainActivity screen, android.view.View indicator) {
      indicator.performClick();
      ShadowLooper.idleMainLooper();
      return (RecordControlDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(RecordControlDialogFragment.class.getName());
   }

   private static androidx.recyclerview.widget.RecyclerView openMore(meeting.api.ConfMainActivity screen) {
      screen.findViewById(R.id.btnConfMore).performClick();
      ShadowLooper.idleMainLooper();
      androidx.recyclerview.widget.RecyclerView menu = ((com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet) screen
            .getSupportFragmentManager().findFragmentByTag(com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet.TAG)).menuList;
      menu.measure(0, 0);
      menu.layout(0, 0, 480, 800);
      return menu;
   }

   /** A personal link name that two hosts' meetings carry: the meeting screen, opened after the engine asked, asks which link; the pick joins that meeting. */
   @Test
   public void meetingsTabAsksWhichPersonalLinkAndJoinsThePick() {
      HomeFragment f = tab(IMView.TAB_MEETINGS, HomeFragment.class);
      f.meetingNumberEdit.setText("team.rom");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      assertEquals(home.getString(R.string.zm_msg_join_no_meeting), f.errorView.getText().toString());
      f.meetingNumberEdit.setText("team.room");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      ShadowLooper.idleMainLooper();
      meeting.api.ConfMainActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class,
            Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      android.app.Dialog pick = ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
            .findFragmentByTag(app.meeting.dialogs.SelectPersonalLinkDialog.class.getName())).getDialog();
      android.widget.ListView links = app.tools.Views.findList(pick.getWindow().getDecorView());
      assertEquals(2, links.getAdapter().getCount());
      links.performItemClick(null, 1, 1);
      ShadowLooper.idleMainLooper();
      assertEquals(7023456789L, ConfMgr.getInstance().getConfContext().getConfNumber());
      assertEquals("Gil Roy", app.conf.intent.MeetingUtils.getMeetingHostName());
      assertEquals("7023456789", ((android.widget.TextView) screen.findViewById(R.id.txtMeetingNumber)).getText().toString());
      assertEquals("Team room", ((android.widget.TextView) screen.findViewById(R.id.txtTopic)).getText().toString());
      ConfMgr.getInstance().leaveConference();
   }

   /** The service's webinar, joined by number: its registration form (Continue stays off for a bad e-mail), then I am in view-only, an attendee. */
   @Test
   public void webinarAttendeeRegistersAndJoinsViewOnly() {
      HomeFragment f = tab(IMView.TAB_MEETINGS, HomeFragment.class);
      f.meetingNumberEdit.setText("345 678 9012");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      ShadowLooper.idleMainLooper();
      meeting.api.ConfMainActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class,
            Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      WebinarRegisterDialog form = (WebinarRegisterDialog) screen.getSupportFragmentManager().findFragmentByTag(WebinarRegisterDialog.class.getName());
      form.emailInput.setText("ann@");
      assertFalse(form.continueButton.isEnabled());
      form.emailInput.setText("ann@example.org");
      form.continueButton.performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(android.view.View.GONE, screen.findViewById(R.id.btnShare).getVisibility());
      screen.findViewById(R.id.btnPList).performClick();
      com.belrozo.videobox.PListActivity plist = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
      String me = ConfMgr.getInstance().getMyself().getScreenName();
      assertEquals("[Cy Moss]", ((ChatDialog) plist.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName())).names.toString());
      assertTrue(((AttendeeListFragment) plist.getSupportFragmentManager().findFragmentByTag(AttendeeListFragment.class.getName())).names.contains(me));
      ConfMgr.getInstance().leaveConference();
   }

   /** Joined under a panelist's name, I am still the webinar's view-only attendee (the service goes by the account): no Unmute, Video or box to chat to everyone shows, and none acts. */
   @Test
   public void webinarAttendeeUnderAPanelistsNameCannotTalkShowVideoOrChat() {
      app.chat.ui.JoinMeetingForm form = openJoinForm();
      form.screenNameInput.setText("Cy Moss");
      form.meetingNumberInput.setText("345 678 9012");
      form.getView().findViewById(R.id.btnJoinForm).performClick();
      meeting.api.ConfMainActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class,
            Shadows.shadowOf(form.requireActivity()).getNextStartedActivity()).setup().get();
      com.belrozo.videobox.confapp.CmmUser me = ConfMgr.getInstance().getMyself();
      screen.findViewById(R.id.btnAudio).performClick();
      screen.findViewById(R.id.btnVideo).performClick();
      screen.findViewById(R.id.btnChat).performClick();
      assertEquals(android.view.View.GONE, screen.findViewById(R.id.btnAudio).getVisibility());
      assertEquals(android.view.View.GONE, screen.findViewById(R.id.btnVideo).getVisibility());
      assertEquals(android.view.View.GONE, screen.findViewById(R.id.inputBar).getVisibility());
      ((android.widget.EditText) screen.findViewById(R.id.edtMessage)).setText("hello all");
      screen.findViewById(R.id.btnSend).performClick();
      assertTrue(me.getAudioStatusObj().getIsMuted());
      assertFalse(me.getVideoStatusObj().getIsSending());
      assertTrue(ConfMgr.getInstance().chatMessages.isEmpty());
      ConfMgr.getInstance().leaveConference();
   }

   /** The service's meeting that checks real names asks; Back leaves the question up, Verify opens the meeting's verification page. */
   @Test
   public void realNameVerifyOpensTheMeetingsVerificationPage() {
      HomeFragment f = tab(IMView.TAB_MEETINGS, HomeFragment.class);
      f.meetingNumberEdit.setText("678 901 2345");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      ShadowLooper.idleMainLooper();
      meeting.api.ConfMainActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class,
            Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) screen
            .getSupportFragmentManager().findFragmentByTag("ZMRealNameAuthDialog")).getDialog();
      ask.onBackPressed();
      assertTrue(ask.isShowing());
      ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
      assertEquals("https://meet.example.org/verify/6789012345", page.getBundleExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS).getString("url"));
      assertTrue(ConfMgr.getInstance().isConfConnected());
      ConfMgr.getInstance().leaveConference();
   }

   /** A meeting of the service without a topic is named after its host, not after me; a number a digit short is told so. */
   @Test
   public void meetingWithoutTopicIsNamedAfterItsHost() {
      HomeFragment f = tab(IMView.TAB_MEETINGS, HomeFragment.class);
      f.meetingNumberEdit.setText("98765432");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      assertEquals(home.getString(R.string.zm_msg_join_no_meeting), f.errorView.getText().toString());
      f.meetingNumberEdit.setText("987 654 321");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      android.view.View sheet = Screens.meetingInfo(home);
      assertEquals("Rae Lin's meeting", Screens.text(sheet, R.id.txtMeetingTtitle));
      assertEquals("Rae Lin", Screens.text(sheet, R.id.txtHostContent));
      ConfMgr.getInstance().leaveConference();
   }

   /** Joins from the tab and returns the failure the join screen tells. */
   private String joinFails(HomeFragment f, String entry) {
      f.meetingNumberEdit.setText(entry);
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      assertFalse(ConfMgr.getInstance().isConfConnected());
      Intent failed = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
      com.belrozo.videobox.JoinMeetingFailActivity screen = Robolectric.buildActivity(com.belrozo.videobox.JoinMeetingFailActivity.class, failed).setup().get();
      return ((android.widget.TextView) screen.dialog.findViewById(android.R.id.message)).getText().toString();
   }

   @Test
   public void chatsTabShowsHintThenTheNewChat() {
      ChatsListContext chats = tab(IMView.TAB_CHATS, ChatsListContext.class);
      assertTrue(chats.fteView != null && chats.fteView.getVisibility() == android.view.View.VISIBLE);
      int rows = chats.chatsListView.adapter.getItemCount(); // the starred row only
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.addContact("bo@chat", "Bo", "bo@example.org");
      messenger.receiveMessage("bo@chat", "bo@chat", "hello");
      ShadowLooper.idleMainLooper();
      assertEquals(rows + 1, chats.chatsListView.adapter.getItemCount());
      assertEquals(android.view.View.GONE, chats.fteView.getVisibility()); // the hint follows the list (ChatsListRefreshAction)
      // a picture: its row reads "Image" and counts it; a contact request brings the contact-requests row
      messenger.receiveFileMessage("bo@chat", "bo@chat", 1, new String[] {"a.png", "", "1"});
      messenger.receiveSubscribeRequest("cy@chat", "Cy", "cy@example.org", "");
      ShadowLooper.idleMainLooper();
      assertEquals(rows + 2, chats.chatsListView.adapter.getItemCount());
      ChatSessionListItem bo = row(chats, "bo@chat");
      assertEquals("Image", bo.lastMessageText.toString());
      assertEquals(2, bo.unreadCount);
      assertEquals(home.getString(R.string.zm_contact_requests_83123), row(chats, ZoomMessenger.CONTACT_REQUESTS_SESSION_ID).title);
      messenger.getSessionById("bo@chat").sendGiphyMessage("gif-dog", null); // a GIF I send reads "Image" too
      ShadowLooper.idleMainLooper();
      assertEquals("Image", row(chats, "bo@chat").lastMessageText.toString());
      chats.fteView.findViewById(R.id.btn_show_me).performClick();
      assertTrue(com.belrozo.videobox.util.PreferenceUtil.readBooleanValue(com.belrozo.videobox.util.PreferenceUtil.getPreferenceName("fte_chats_list_fte"), false));
   }

   /** A chat message from someone in my meeting shows its tip over the meeting screen: a tap opens the chat; a leftward fling leaves the tip, a rightward one dismisses it. */
   @Test
   public void meetingChatFromAnotherShowsItsTip() {
      meeting.api.ConfMainActivity screen = newMeeting();
      conf.contextgroup.ContextGroupSessionMgr.instance.userCachePolicies.statusPolicy.start(); // its batch ticks again, as in a fresh process
      long bo = ConfMgr.getInstance().addUser("Bo").getNodeId();

      app.chat.ui.ChatTipFragment tip = chatTip(screen, bo, "slides?");
      assertEquals("From Bo to everyone", ((android.widget.TextView) tip.getDialog().findViewById(R.id.txtScreenName)).getText().toString());
      assertEquals("slides?", ((android.widget.TextView) tip.getDialog().findViewById(R.id.txtMessage)).getText().toString());
      tip.getDialog().findViewById(R.id.content).performClick();
      assertEquals(ChatInputDialog.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));

      tip = chatTip(screen, bo, "and the notes");
      android.view.View content = tip.getDialog().findViewById(R.id.content);
      fling(content, -300); // leftward: the tip stays
      assertTrue(tip.isAdded());
      fling(content, 300);
      ShadowLooper.idleMainLooper();
      assertFalse(tip.isAdded());
   }

   /** The Meetings tab's "New meeting" started: the meeting screen. */
   private meeting.api.ConfMainActivity newMeeting() {
      tab(IMView.TAB_MEETINGS, HomeFragment.class).getView().findViewById(R.id.btnNewMeeting).performClick();
      SimpleActivity start = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      start.findViewById(R.id.btnStartMeeting).performClick();
      meeting.api.ConfMainActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class,
            Shadows.shadowOf(start).getNextStartedActivity()).setup().get();
      return screen;
   }

   /** Bo's message to everyone, and the tip that the meeting screen shows for it once the chat batch is handed on. */
   private static app.chat.ui.ChatTipFragment chatTip(androidx.fragment.app.FragmentActivity screen, long from, String text) {
      ConfMgr.getInstance().receiveChatMessage(from, 0, text);
      ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
      app.chat.ui.ChatTipFragment tip = null;
      for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
         tip = f instanceof app.chat.ui.ChatTipFragment ? (app.chat.ui.ChatTipFragment) f : tip;
      }
      return tip;
   }

   private static void fling(android.view.View v, float dx) {
      v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 400, 50, 0));
      v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 400 + dx / 2, 50, 0));
      v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 400 + dx, 50, 0));
   }

   /** TalkBack is told the chats list's size: one column a chat; with ten chats in a phone-high list it can scroll. */
   @Test
   public void chatsListTellsTalkBackItsRows() {
      android.view.View list = tab(IMView.TAB_CHATS, ChatsListContext.class).chatsListView;
      int chats = list.createAccessibilityNodeInfo().getCollectionInfo().getColumnCount();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      for (int i = 0; i < 10; i++) {
         messenger.addContact("bo" + i + "@chat", "Bo " + i, "bo" + i + "@example.org");
         messenger.receiveMessage("bo" + i + "@chat", "bo" + i + "@chat", "hello");
      }
      ShadowLooper.idleMainLooper();
      list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 480, 800);
      android.view.accessibility.AccessibilityNodeInfo node = list.createAccessibilityNodeInfo();
      assertEquals(chats + 10, node.getCollectionInfo().getColumnCount());
      assertTrue(node.isScrollable());
      assertTrue(node.getActionList().contains(android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD));
      assertEquals(null, ShadowDialog.getLatestDialog()); // the new messages reload the list, and open nothing
   }

   static ChatSessionListItem row(ChatsListContext chats, String sessionId) {
      for (int i = 0; i < chats.chatsListView.adapter.getItemCount(); i++) {
         ChatSessionListItem item = chats.chatsListView.adapter.getItemAt(i);
         if (item != null && sessionId.equals(item.sessionId)) {
            return item;
         }
      }
      return null;
   }

   @Test
   public void contactsTabSendsRequestAndListsPendingContact() {
      AddrBookFragment f = tab(IMView.TAB_CONTACTS, AddrBookFragment.class);
      // the add-contact sheet refuses a wrong address, as my own, and stays open
      assertEquals("not-an-address", ((android.widget.TextView) Screens.addContact(f, "not-an-address").getView().findViewById(R.id.textContactEmail)).getText().toString());
      assertTrue(Screens.addContact(f, "Ann@example.org") != null);
      assertEquals(0, f.adapter.getCount());
      assertEquals(null, Screens.addContact(f, "bo@example.org"));
      assertEquals(home.getString(R.string.zm_mm_msg_add_contact_request_sent_150672, "bo@example.org"), ShadowToast.getTextOfLatestToast());
      // listed under its letter, a row with avatar and presence
      assertEquals(null, f.contactList.getItemAtPosition(0));
      assertEquals("bo@example.org", ((com.belrozo.videobox.view.IMAddrBookItem) f.contactList.getItemAtPosition(1)).getJid());
      assertTrue(f.contactList.getListView().getAdapter().getView(1, null, f.contactList) instanceof app.chat.ui.AddrBookItemView);
      // the sent request is listed under the Chats tab's contact-requests row
      ChatSessionListItem requests = row(tab(IMView.TAB_CHATS, ChatsListContext.class), ZoomMessenger.CONTACT_REQUESTS_SESSION_ID);
      assertEquals(home.getString(R.string.zm_contact_requests_83123), requests.title);
   }

   @Test
   public void settingsAboutCheckTellsNoNewVersion() {
      SettingsFragment f = tab(IMView.TAB_SETTINGS, SettingsFragment.class);
      f.settingsList.performItemClick(null, 0, 0);
      Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      AboutFragment about = (AboutFragment) activity.getSupportFragmentManager().getFragments().get(0);
      assertEquals(home.getString(R.string.zm_lbl_about_version, "1.0"),
            ((android.widget.TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
      about.checkButton.performClick();
      ShadowLooper.idleMainLooper();
      android.app.Dialog dialog = ShadowDialog.getLatestDialog();
      assertTrue(dialog.isShowing());
      assertEquals(home.getString(R.string.zm_msg_no_new_version),
            ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
      assertTrue(about.checkButton.isEnabled());
   }
}

/*
 * Runs ConfMainActivity end to end under Robolectric. Each test starts the engine in startApp(),
 * starts or joins a meeting through a join helper or MeetingFixture, and opens the screen from the
 * intent that the start recorded. It then taps buttons and dialog controls and checks ConfMgr
 * state, views, toasts, the clipboard and the activities started. Dialogs, sheets and menus are
 * shown through posted work, so the tests idle the main looper before they look a fragment up by
 * tag. The ConfMgr, MeetingHelper and AccountServer singletons outlive a test, which is why
 * leave() clears each of them.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinByUrl;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.brivivel.zoom.R;

import meeting.api.ConfMainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.annotate.ui.BrowserPanel;
import app.chat.input.ConfirmDialogOwner;
import app.camera.CameraServiceShadows;
import app.camera2.AppContext2;
import app.meeting.MeetingFixture;
import app.meeting.dialog.ShareUrlDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfActivityTest {

   /**
    * The application is the context for every meeting start and for the clipboard, and its shadow
    * records the activities started.
    */
   private final Application app = RuntimeEnvironment.getApplication();

   /**
    * This runs before each test, so the engine is up before any join or start call.
    */
   @Before
   public void startApp() {
      // as the launcher does: the app singleton starts the engine
      AppContext2.initialize(app, false, 0).start();
   }

   @After
   public void leave() {
      // Any share is stopped before the conference ends, so the component manager keeps no share
      // view from the web-page tests.
      com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().stopShare();
      ConfMgr.getInstance().leaveConference();
      // the scheduled meeting and the sign-in of the saved-phone test
      com.belrozo.videobox.ptapp.MeetingHelper.getInstance().deleteMeeting(8123456789L);
      com.belrozo.videobox.ptapp.AccountServer.reset();
   }

   /**
    * Takes the next started intent, checks that it targets ConfMainActivity and builds the screen
    * through create, start and resume. Each call uses up one started intent, so it must follow
    * exactly one meeting start.
    */
   private ConfActivity openStartedScreen() {
      Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
      assertEquals(ConfMainActivity.class.getName(), intent.getComponent().getClassName());
      return Robolectric.buildActivity(ConfMainActivity.class, intent).setup().get();
   }

   @Test
   public void joinLinkOpensMeetingScreenAndMuteVideoLeaveWork() {
      assertEquals(0, new ZMJoinByUrl("https://example.test/j/123456789?pwd=x", null, true).startConfrence(app));
      ConfActivity screen = openStartedScreen();
      // The number shown is the path of the link without its query, so "?pwd=x" does not appear.
      assertEquals("123456789", ((TextView) screen.findViewById(R.id.txtMeetingNumber)).getText().toString());
      // a participant joins muted; the audio button unmutes, then mutes again
      assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
      screen.findViewById(R.id.btnAudio).performClick();
      assertFalse(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
      screen.findViewById(R.id.btnAudio).performClick();
      assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
      // A front-facing camera with id "1" is offered so that the video tap has a camera to send
      // from.
      CameraServiceShadows.offer("1", android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT);
      screen.findViewById(R.id.btnVideo).performClick();
      assertTrue(ConfMgr.getInstance().getMyself().getVideoStatusObj().getIsSending());
      // Leave both finishes the activity and disconnects the conference.
      screen.findViewById(R.id.btnLeave).performClick();
      assertTrue(screen.isFinishing());
      assertFalse(ConfMgr.getInstance().isConfConnected());
   }

   @Test
   public void participantsChatAndQuestionsPanels() {
      // The group call's topic "Standup" is what the top bar shows at the end of the test.
      new ZMStartGroupCall("Standup", 4, null).startConfrence(app);
      ConfActivity screen = openStartedScreen();
      // Ann joins after the screen is built, so the participant list counts two names: myself and
      // Ann.
      ConfMgr.getInstance().addUser("Ann");
      // Participants opens the participant list screen (ConfActivityNormal.showPList)
      screen.findViewById(R.id.btnPList).performClick();
      Intent plist = Shadows.shadowOf(app).getNextStartedActivity();
      assertEquals(PListActivity.class.getName(), plist.getComponent().getClassName());
      PListActivity plistScreen = Robolectric.buildActivity(PListActivity.class, plist).setup().get();
      // The participant screen's dialog is found by the ChatDialog class name used as its tag.
      ConfirmDialogOwner owner = (ConfirmDialogOwner) plistScreen.getSupportFragmentManager()
            .findFragmentByTag(app.chat.input.ChatDialog.class.getName());
      assertEquals(2, owner.names.size());
      screen.findViewById(R.id.btnChat).performClick();
      // The same panel list serves both chat and Q&A, so its adapter follows whichever panel is
      // open.
      ListView list = screen.findViewById(R.id.panelList);
      ((EditText) screen.findViewById(R.id.edtMessage)).setText("hello");
      screen.findViewById(R.id.btnSend).performClick();
      assertEquals("hello", ConfMgr.getInstance().chatMessages.get(0).getContent());
      assertEquals(1, list.getAdapter().getCount());
      screen.findViewById(R.id.btnQA).performClick();
      ((EditText) screen.findViewById(R.id.edtMessage)).setText("when?");
      screen.findViewById(R.id.btnSend).performClick();
      assertEquals("when?", ConfMgr.getInstance().getQAComponent().getQuestionAt(0).getText());
      // the host types an answer and taps the question's Answer
      ((EditText) screen.findViewById(R.id.edtMessage)).setText("soon");
      // Only rows whose question can be answered show a visible Answer button, so every row is
      // rendered and each visible button is clicked, which sends the typed "soon".
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
         android.view.View answer = list.getAdapter().getView(i, null, list).findViewById(R.id.btnAnswer);
         if (answer != null && answer.getVisibility() == android.view.View.VISIBLE) answer.performClick();
      }
      assertEquals("soon", ConfMgr.getInstance().getQAComponent().getQuestionAt(0).getAnswerAt(0).getText());
      // the host ends the meeting for everyone
      assertEquals("Standup", ((TextView) screen.findViewById(R.id.txtTopic)).getText().toString());
      // As host, the leave tap ends the meeting for everyone, which ConfMgr records as
      // "endConference" in its calls.
      screen.findViewById(R.id.btnLeave).performClick();
      assertTrue(ConfMgr.getInstance().calls.contains("endConference"));
   }

   /** The title bar opens the meeting info sheet; a long press on its link copies the invite link. */
   @Test
   public void titleBarOpensMeetingInfoAndCopiesTheInviteLink() {
      MeetingFixture.startMeeting();
      // the meeting is one scheduled on the signed-in domain, so it has an invite link
      com.belrozo.videobox.ptapp.PTApp.getInstance().configZoomDomain("example.com");
      ConfMgr.getInstance().getConfContext().values.put("meetingItem", com.belrozo.videobox.ptapp.MeetingHelper.getInstance()
            .scheduleMeeting(com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto.newBuilder().setTopic("Standup")));
      ConfActivity screen = openStartedScreen();
      assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.encryption).getVisibility());
      // A tap on the top bar opens the info sheet, which is found by the tag
      // "InMeetingInfoBottomSheet".
      screen.findViewById(R.id.topBar).performClick();
      androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
            .findFragmentByTag("InMeetingInfoBottomSheet");
      // the participant id that a phone dial-in asks for is my own, as the engine numbers me
      String participantId = ((TextView) sheet.requireView().findViewById(R.id.txtParticipantIdContent)).getText().toString();
      assertTrue(participantId, participantId.matches("\\d+"));
      // performLongClick returns true only when a listener handled the press; the copy then shows
      // a toast and fills the clipboard.
      assertTrue(sheet.requireView().findViewById(R.id.txtInviteLinkContent).performLongClick());
      assertEquals(app.getString(R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922),
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
      String link = ((TextView) sheet.requireView().findViewById(R.id.txtInviteLinkContent)).getText().toString();
      assertTrue(link, link.startsWith("https://example.com/j/"));
      assertEquals(link, ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
            .getPrimaryClip().getItemAt(0).getText().toString());
   }

   @Test
   public void joinLinkDialogJoinsOnlyWhenConfirmed() {
      us.zoom.androidlib.app.ZMActivity host = Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup().get();
      // A cancelled dialog result leaves the conference unjoined.
      new app.meeting.dialogs.JoinByUrlListener("https://example.test/j/987654321", null, true, host)
            .performDialogAction(0, android.app.Activity.RESULT_CANCELED, null);
      assertFalse(ConfMgr.getInstance().isConfConnected());
      // A confirmed result joins the meeting from the link, so the conference number is 987654321,
      // the host activity finishes and ConfMainActivity is started from it.
      new app.meeting.dialogs.JoinByUrlListener("https://example.test/j/987654321", null, true, host)
            .performDialogAction(0, android.app.Activity.RESULT_OK, null);
      assertEquals(987654321L, ConfMgr.getInstance().getConfContext().getConfNumber());
      assertTrue(host.isFinishing());
      assertEquals(ConfMainActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
   }

   /** The top bar's recording indicator, audio watermark and unmute marks. */
   @Test
   public void recordingIndicatorShowsAndTheHostPausesIt() {
      // the service's meeting that records from its start
      new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(5678901234L, null).startConfrence(app);
      ConfActivity screen = openStartedScreen();
      android.view.View record = screen.findViewById(R.id.panelRecord);
      // The meeting records from its start, so the recording indicator is already visible when the
      // screen opens.
      assertEquals(android.view.View.VISIBLE, record.getVisibility());
      // the host taps the indicator: the recording's controls open, Pause pauses it
      record.performClick();
      // Idling commits the controls dialog so it can be found by its class name tag.
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      ((app.chat.input.RecordControlDialogFragment) screen.getSupportFragmentManager()
            .findFragmentByTag(app.chat.input.RecordControlDialogFragment.class.getName())).pauseButton.performClick();
      assertTrue(ConfMgr.getInstance().getRecordMgr().isCMRPaused());
      // The content description is updated only on refresh, not by the pause itself.
      screen.refresh();
      assertEquals(screen.getString(R.string.zm_record_status_paused), record.getContentDescription().toString());
      // The audio-watermark and "host may unmute me" marks follow the meeting
      android.view.View watermark = screen.findViewById(R.id.imgAudioWatermark);
      android.view.View unmute = screen.findViewById(R.id.imgUnmuteDirectly);
      assertEquals(android.view.View.GONE, watermark.getVisibility());
      assertEquals(android.view.View.GONE, unmute.getVisibility());
      ConfMgr.getInstance().getConfContext().values.put("audioWatermarkEnabled", true);
      ConfMgr.getInstance().getAudioObj().values.put("canHostCohostUnmuteMeDirectly", true);
      // Both marks read the meeting's values on refresh, so the flags are set in the value maps
      // first and the screen is refreshed afterwards.
      screen.refresh();
      assertEquals(android.view.View.VISIBLE, watermark.getVisibility());
      assertEquals(android.view.View.VISIBLE, unmute.getVisibility());
   }

   /** The top bars show the bandwidth limit and, once the meeting is streamed, its disclaimer. */
   @Test
   public void topBarsShowBandwidthLimitAndLiveStreamDisclaimer() {
      // the service's town hall is streamed live
      new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(6789012345L, "Me", null, null, false, false).startConfrence(app);
      ConfActivity screen = openStartedScreen();
      ConfMgr.getInstance().getConfStatusObj().values.put("bandwidthLimitEnabled", true);
      // The bandwidth notice is drawn on refresh after the status flag is set; the live stream
      // reminder is already there from the start of the streamed meeting.
      screen.refresh();
      assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.txtBandwidthLimit).getVisibility());
      assertTrue(screen.getSupportFragmentManager().findFragmentByTag("ZMLiveStreamReminderDialog") != null);
   }

   /** A participant who is not host claims the host role from More with the meeting's host key. */
   @Test
   public void participantClaimsHostFromMoreWithTheHostKey() {
      // the service's meeting whose host is in; its host key is in the data
      new ZMJoinByUrl("https://meet.example.org/j/2345678901?pwd=4821", null, true).startConfrence(app);
      ConfActivity screen = openStartedScreen();
      screen.findViewById(R.id.btnConfMore).performClick();
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      androidx.recyclerview.widget.RecyclerView menu = ((com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet) screen
            .getSupportFragmentManager().findFragmentByTag(com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet.TAG)).menuList;
      // A RecyclerView creates its item views only during a layout pass, so without this measure
      // and layout getChildAt(0) would return null.
      menu.measure(0, 0);
      menu.layout(0, 0, 480, 800);
      TextView claim = (TextView) menu.getChildAt(0);
      assertEquals(screen.getString(R.string.zm_mi_claim_host), claim.getText().toString());
      claim.performClick();
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      app.chat.input.HostKeyDialog ask = (app.chat.input.HostKeyDialog) screen.getSupportFragmentManager()
            .findFragmentByTag(app.chat.input.HostKeyDialog.class.getName());
      // Confirming with the meeting's host key makes me host, and the leave button then reads End
      // meeting.
      ask.hostKeyInput.setText("246810");
      ask.confirmButton.performClick();
      assertTrue(ConfMgr.getInstance().getMyself().isHost());
      assertEquals(screen.getString(R.string.zm_btn_end_meeting), ((TextView) screen.findViewById(R.id.btnLeave)).getText().toString());
   }

   /** Share asks for a web page and shows it until Stop share. */
   @Test
   public void sharingAWebPageShowsTheBrowserUntilStopped() {
      MeetingFixture.startMeeting();
      ConfActivity screen = openStartedScreen();
      BrowserPanel browser = shareWebPage(screen, "example.test/slides");
      android.view.ViewGroup content = screen.findViewById(R.id.confViewContentLayout);
      // The browser panel is attached straight to the meeting's content layout.
      assertTrue(browser.getParent() == content);
      assertEquals(ConfMgr.getInstance().getMyself().getNodeId(), ConfMgr.getInstance().getShareObj().getActiveUserID());
      assertEquals(screen.getString(R.string.zm_btn_stop_share), ((TextView) screen.findViewById(R.id.btnShare)).getText().toString());
      screen.findViewById(R.id.btnShare).performClick();
      assertEquals(0L, ConfMgr.getInstance().getShareObj().getActiveUserID());
      assertEquals(-1, content.indexOfChild(browser));
   }

   /** Share, a web page, the address typed and OK: the share browser that the meeting screen shows. */
   private BrowserPanel shareWebPage(ConfActivity screen, String address) {
      // The share button opens a list dialog whose first item is a web page, and idling then lets
      // the ShareUrlDialog appear.
      screen.findViewById(R.id.btnShare).performClick();
      Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
      android.os.Looper looper = android.os.Looper.getMainLooper();
      Shadows.shadowOf(looper).idle();
      ShareUrlDialog ask = (ShareUrlDialog) screen.getSupportFragmentManager()
            .findFragmentByTag(ShareUrlDialog.CLASS_NAME);
      ask.edittextUrlEdit.setText(address);
      ((androidx.appcompat.app.AlertDialog) ask.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      Shadows.shadowOf(looper).idle();
      return (BrowserPanel) com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().getShareView();
   }

   /** The shared browser's address bar opens a typed address; a bookmark picked from its list opens too. */
   @Test
   public void sharedBrowserOpensTypedAddressAndPickedBookmark() {
      MeetingFixture.startMeeting();
      ConfActivity screen = openStartedScreen();
      BrowserPanel browser = shareWebPage(screen, "example.test/slides");
      browser.urlEditText.setText("example.test/notes");
      browser.urlEditText.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
      assertEquals("http://example.test/notes", Shadows.shadowOf(browser.webView).getLastLoadedUrl());
      // The bookmark button opens SimpleActivity for a result, with BookmarkListDialog named as
      // the fragment to show.
      browser.bookmarkButton.performClick();
      org.robolectric.shadows.ShadowActivity.IntentForResult list = Shadows.shadowOf(screen).getNextStartedActivityForResult();
      assertEquals(app.bookmark.BookmarkListDialog.class.getName(), list.intent.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      // The picked bookmark comes back as the "bookmark_url" extra of an OK result, and the
      // browser loads it.
      Shadows.shadowOf(screen).receiveResult(list.intent, android.app.Activity.RESULT_OK,
            new Intent().putExtra("bookmark_url", "https://example.test/agenda"));
      assertEquals("https://example.test/agenda", Shadows.shadowOf(browser.webView).getLastLoadedUrl());
   }

   /** With my phone saved for the meeting's audio, the meeting calls it ("Calling"); Cancel hangs up. */
   @Test
   public void meetingCallsMySavedPhoneAndCancelHangsUp() {
      ConfActivity screen = joinCallingMySavedPhone();
      androidx.fragment.app.DialogFragment calling = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
            .findFragmentByTag(app.meeting.dialogs.AutoCallingDialog.class.getName());
      // The saved number "5550100123" with country code "1" is shown formatted as "+1 (555)
      // 010-0123".
      assertEquals("+1 (555) 010-0123", ((TextView) calling.getDialog().findViewById(R.id.txtPhoneNumber)).getText().toString());
      com.belrozo.videobox.confapp.CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
      assertEquals(true, status.values.get("callOutInProgress"));
      ((androidx.appcompat.app.AlertDialog) calling.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      assertEquals(false, status.values.get("callOutInProgress"));
   }

   /** The meeting's call to my phone is not answered: Try again calls it again; busy then, Another number opens "call my phone". */
   @Test
   public void unansweredCallToMyPhoneOffersToCallAgainOrAnotherNumber() {
      ConfActivity screen = joinCallingMySavedPhone();
      // Reporting the end of the call returns true, and after idling the latest dialog names the
      // number that did not answer.
      assertTrue(ConfMgr.getInstance().calledPhoneEnds(1));
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      androidx.appcompat.app.AlertDialog ended = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
      assertEquals("+1 (555) 010-0123 did not answer. Try again later.",
            ((TextView) ended.findViewById(android.R.id.message)).getText().toString());
      // Try again places the call once more, so a call out is in progress again.
      ended.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      assertTrue(ConfMgr.getInstance().getConfStatusObj().isCallOutInProgress());
      ConfMgr.getInstance().calledPhoneEnds(2);
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      ended = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
      assertEquals("+1 (555) 010-0123 is in another call.", ((TextView) ended.findViewById(android.R.id.message)).getText().toString());
      // The negative button, Another number, opens SimpleActivity with CallMyPhoneFragment.
      ended.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      Intent another = Shadows.shadowOf(screen).getNextStartedActivity();
      assertEquals(app.chat.input.CallMyPhoneFragment.class.getName(), another.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
   }

   /** Signed in with my phone saved for the meeting's audio, in a meeting of the service that calls it. */
   private ConfActivity joinCallingMySavedPhone() {
      // The saved phone number and the country code and ISO are read from these preference keys
      // when the meeting calls out.
      com.belrozo.videobox.util.PreferenceUtil.saveStringValue("callme.phone_number", "5550100123");
      com.belrozo.videobox.util.PreferenceUtil.saveStringValue("callme.select_country.code", "1");
      com.belrozo.videobox.util.PreferenceUtil.saveStringValue("callme.select_country.iso", "US");
      // signed in, I join a meeting of the service that may call out to the US
      com.belrozo.videobox.ptapp.AccountServer.reset();
      com.belrozo.videobox.ptapp.AccountServer.getInstance().signUp("host@example.com", "secret123");
      com.belrozo.videobox.ptapp.AccountServer.getInstance().signIn("host@example.com", "secret123");
      new ZMJoinByUrl("https://meet.example.org/j/2345678901?pwd=4821", null, true).startConfrence(app);
      ConfActivity screen = openStartedScreen();
      // Idling lets the call out started at join run and show its calling dialog before the
      // callers look it up.
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      return screen;
   }
}

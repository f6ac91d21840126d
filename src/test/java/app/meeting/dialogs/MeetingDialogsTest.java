/*
 * Drives the meeting screen's dialogs and notices as a user would: show or trigger a dialog, press
 * a button, then check the effect on the conference manager, the account or the screen. Each test
 * starts in a meeting opened by setUp. Tests that need a different meeting leave that one and open
 * their own through a join scene, and joinSignedIn also replaces the signed-in account. Dialog
 * fragments commit on the main looper, so nearly every step idles it before looking up a fragment
 * by its tag, usually the dialog's class name. The conference manager and the account server are
 * process-wide, so each test leaves its meeting and resets the account afterwards.
 */
package app.meeting.dialogs;

import static app.meeting.MeetingFixture.click;
import static app.meeting.MeetingFixture.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;
import app.meeting.dialog.LiveTranscriptRequestDialog;
import us.zoom.androidlib.app.ZMDialogFragment;
import app.tools.Views;

/**
 * Dialogs of the meeting screen: live transcript request, permission prompt, unmute
 * prompts and asked to speak, focus mode, webinar disclaimer, network
 * failure, real-name check, pronouns, a meeting call during the meeting, the
 * personal-link pick the engine asks for; notices:
 * ongoing-meeting notification, suspend, virtual background, fingerprint
 * check, and the reactions panel of the meeting screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingDialogsTest {

   /**
    * Tests that join another meeting replace this screen, and the helpers shown() and tapRecord()
    * read it, so they work on the screen of the current meeting.
    */
   private ConfActivity screen;

   @Before
   public void joinMeeting() {
      // Each test begins inside a running meeting; a test that needs another one leaves this one
      // first.
      screen = MeetingFixture.openMeeting().get();
   }

   @After
   public void leave() {
      // Leaving the meeting and resetting the account keep the next test's meeting and sign-in
      // from finding this test's state.
      ConfMgr.getInstance().leaveConference();
      com.belrozo.videobox.ptapp.AccountServer.reset();
   }

   /** Signed in to the service's account with a full cloud storage and pronouns, then in the meeting the join gives. */
   private void joinSignedIn(com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene join) {
      joinSignedIn("full@example.org", join);
   }

   private void joinSignedIn(String email, com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene join) {
      // The setUp meeting is left and the account server emptied before the new sign-in, so the
      // join that follows starts with no meeting in progress.
      ConfMgr.getInstance().leaveConference();
      com.belrozo.videobox.ptapp.AccountServer.reset();
      // Signing up recreates the account on the account server that reset just emptied; signing in
      // with the same password then makes it the current account.
      com.belrozo.videobox.ptapp.AccountServer.getInstance().signUp(email, "full12345");
      com.belrozo.videobox.ptapp.AccountServer.getInstance().signIn(email, "full12345");
      screen = MeetingFixture.openMeeting(join);
   }

   @Test
   public void liveTranscriptRequestNamedOrAnonymous() {
      // Neutral sends the request anonymously and Positive sends it with the name; each press is
      // counted, so the count is 2 after both.
      click(show(screen, new LiveTranscriptRequestDialog()), DialogInterface.BUTTON_NEUTRAL);
      assertEquals(true, ConfMgr.getInstance().values.get("liveTranscriptRequestAnonymous"));
      click(show(screen, new LiveTranscriptRequestDialog()), DialogInterface.BUTTON_POSITIVE);
      assertEquals(false, ConfMgr.getInstance().values.get("liveTranscriptRequestAnonymous"));
      assertEquals(2, ConfMgr.getInstance().values.get("liveTranscriptRequests"));
   }

   @Test
   public void focusModeStartsOnlyFromTheStartButton() {
      // Negative must leave focus mode off, and only the Positive press that follows turns it on.
      click(show(screen, new StartAttentionModeDialog()), DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ConfMgr.getInstance().getVideoObj().isInVideoAttentionMode());
      click(show(screen, new StartAttentionModeDialog()), DialogInterface.BUTTON_POSITIVE);
      assertTrue(ConfMgr.getInstance().getVideoObj().isInVideoAttentionMode());
      // avatars not allowed: command 138 is not sent
      assertFalse(ConfMgr.getInstance().calls.contains("handleConfCmd 138"));
   }

   @Test
   public void attendeeWhoMayNotUnmuteGetsTheNotice() {
      // the host lets nobody unmute, then hands the host role to Ann
      ConfMgr.getInstance().handleConfCmd(92);
      // addUser returns the new participant, whose node id is the target of the user command.
      ConfMgr.getInstance().handleUserCmd(34, ConfMgr.getInstance().addUser("Ann").getNodeId());
      // With unmuting barred, the audio button must leave me muted and show CannotUnmuteDialog
      // instead, once the looper runs.
      screen.findViewById(com.brivivel.zoom.R.id.btnAudio).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
      CannotUnmuteDialog notice = (CannotUnmuteDialog) screen.getSupportFragmentManager()
            .findFragmentByTag(CannotUnmuteDialog.class.getName());
      // The message is compared with the string resource rather than with literal text, so the
      // test follows the resource's wording.
      assertEquals(screen.getString(com.brivivel.zoom.R.string.zm_msg_cannot_unmute_myself_150992),
            ((android.widget.TextView) notice.getDialog().findViewById(android.R.id.message)).getText().toString());
      click((AlertDialog) notice.getDialog(), DialogInterface.BUTTON_POSITIVE);
      // Pressing the positive button dismisses the fragment, so it is no longer added.
      assertFalse(notice.isAdded());
   }

   @Test
   public void permissionPromptAsksTheSystem() {
      // No click opens this prompt: the meeting screen has already shown it by the time setUp
      // returns.
      app.meeting.dialog.RequestPermissionDialog prompt = (app.meeting.dialog.RequestPermissionDialog) screen
            .getSupportFragmentManager().findFragmentByTag(app.meeting.dialog.RequestPermissionDialog.class.getName());
      click((AlertDialog) prompt.getDialog(), DialogInterface.BUTTON_POSITIVE);
      // Only the count of requested permissions is compared with ConfActivity.CONF_PERMISSIONS,
      // not the names themselves.
      String[] asked = Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions;
      assertEquals(ConfActivity.CONF_PERMISSIONS.length, asked.length);
   }

   @Test
   public void separatingPhoneAudioLeavesThePhoneAsParticipant() {
      com.belrozo.videobox.confapp.CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      // These three values set up a participant with phone audio (type 1) who is bound to a phone
      // user, in a meeting that allows unbinding.
      ann.getAudioStatusObj().values.put("audiotype", 1L);
      ann.values.put("boundTelClientUser", true);
      ConfMgr.getInstance().getConfContext().values.put("unbindTelephoneUserEnable", true);
      // The host's participant list, Ann's row menu, "Separate audio"
      screen.findViewById(com.brivivel.zoom.R.id.btnPList).performClick();
      // The participant list opens as its own activity, which is built from the intent that the
      // click started.
      com.belrozo.videobox.PListActivity plist = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
      app.chat.input.ConfirmDialogOwner owner = (app.chat.input.ConfirmDialogOwner) plist.getSupportFragmentManager()
            .findFragmentByTag(app.chat.input.ChatDialog.class.getName());
      ((android.widget.ListView) owner.getView()).performItemClick(null, owner.names.indexOf("Ann"), 0);
      // The row tapped above is found by the participant's name in owner.names; idling lets the
      // participant menu commit.
      idle();
      app.chat.input.ParticipantMenuDialog menu = (app.chat.input.ParticipantMenuDialog) plist.getSupportFragmentManager()
            .findFragmentByTag(app.chat.input.ParticipantMenuDialog.class.getName());
      // The menu's rows depend on the participant, so the row of type 7 is searched for rather
      // than assumed. If no row of that type exists, the loop runs past the end and the get
      // throws.
      int row = 0;
      while (menu.adapter.items.get(row).type != 7) {
         row++;
      }
      Views.findList(menu.getDialog().getWindow().getDecorView()).performItemClick(null, row, 0);
      idle();
      // This prompt is registered under the literal tag SeparateAudioDialog, not under a class
      // name.
      DialogFragment prompt = (DialogFragment) plist.getSupportFragmentManager().findFragmentByTag("SeparateAudioDialog");
      assertTrue(((android.widget.TextView) prompt.getDialog().findViewById(android.R.id.message)).getText().toString().contains("Ann"));
      click((AlertDialog) prompt.getDialog(), DialogInterface.BUTTON_POSITIVE);
      // After confirming, the participant's audio type goes from 1 to 2, and the phone stays on as
      // its own participant, which makes 3 users: me, the participant and the phone.
      assertEquals(2L, ann.getAudioStatusObj().getAudiotype());
      assertEquals(3, ConfMgr.getInstance().getUserList().getUserCount());
   }

   /** The open participant list follows who joins, is renamed and leaves (the engine's user events, UserEventTask). */
   @Test
   public void openParticipantListFollowsJoinsChangesAndLeaves() {
      screen.findViewById(com.brivivel.zoom.R.id.btnPList).performClick();
      com.belrozo.videobox.PListActivity plist = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
      app.chat.input.ConfirmDialogOwner owner = (app.chat.input.ConfirmDialogOwner) plist.getSupportFragmentManager()
            .findFragmentByTag(app.chat.input.ChatDialog.class.getName());
      // The user-event batcher is started again on this test's looper; without it the joins,
      // renames and leaves below would not reach the open list.
      MeetingFixture.tickUserEvents();
      CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      // Events arrive through a batcher that ticks on a timer, so the looper is run one second
      // ahead rather than only idled.
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
      assertTrue(owner.names.contains("Ann"));
      ConfMgr.getInstance().changeUserNameByID("Ann Lee", ann.getNodeId());
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
      assertTrue(owner.names.contains("Ann Lee"));
      // userLeaves refuses to remove myself and returns false; for another participant it returns
      // true.
      assertFalse(ConfMgr.getInstance().userLeaves(ConfMgr.getInstance().getMyself().getNodeId()));
      assertTrue(ConfMgr.getInstance().userLeaves(ann.getNodeId()));
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
      // Once the participant has left, the list must hold exactly one name, my own.
      assertEquals(java.util.Collections.singletonList(ConfMgr.getInstance().getMyself().getScreenName()), owner.names);
   }

   /** In list mode a user event adds the event's user to the open participant list. */
   @Test
   public void userEventInListModeAddsTheEventsUser() {
      screen.findViewById(com.brivivel.zoom.R.id.btnPList).performClick();
      com.belrozo.videobox.PListActivity plist = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
      app.chat.input.ChatDialog list = (app.chat.input.ChatDialog) plist.getSupportFragmentManager()
            .findFragmentByTag(app.chat.input.ChatDialog.class.getName());
      // List mode is set directly on the fragment before the task runs, since the event is handled
      // according to that mode.
      list.userListMode = true;
      CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      // The task is built and run by hand, with the participant's node id as both ids of the
      // event, instead of waiting for the batcher.
      new app.chat.input.UserEventTask(list, 0, java.util.Collections.singletonList(
            new conf.contextgroup.ConfUserEventInfo(ann.getNodeId(), ann.getNodeId(), 0))).run(list);
      // A non-negative index means that a row with the participant's node id is now in the list.
      assertTrue(list.listView.c.indexOfNodeId(ann.getNodeId()) >= 0);
   }

   /** The host spotlights Ann's video from her row in the participant list; her menu then offers to end it. */
   @Test
   public void spotlightFromTheParticipantMenuIsThenOfferedToBeRemoved() {
      com.belrozo.videobox.confapp.CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      ann.getVideoStatusObj().values.put("isSending", true);
      ConfMgr.getInstance().addUser("Bob");
      screen.findViewById(com.brivivel.zoom.R.id.btnPList).performClick();
      com.belrozo.videobox.PListActivity plist = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
      app.chat.input.ConfirmDialogOwner owner = (app.chat.input.ConfirmDialogOwner) plist.getSupportFragmentManager()
            .findFragmentByTag(app.chat.input.ChatDialog.class.getName());
      // The first pass taps the row of type 9 and expects leadership mode on. The second pass
      // reopens the menu, taps type 10 and expects it off again.
      for (int type : new int[] {9, 10}) {
         ((android.widget.ListView) owner.getView()).performItemClick(null, owner.names.indexOf("Ann"), 0);
         idle();
         // The menu is looked up again in each pass, because each tap on the participant's row
         // opens it anew.
         app.chat.input.ParticipantMenuDialog menu = (app.chat.input.ParticipantMenuDialog) plist.getSupportFragmentManager()
               .findFragmentByTag(app.chat.input.ParticipantMenuDialog.class.getName());
         int row = 0;
         while (menu.adapter.items.get(row).type != type) {
            row++;
         }
         Views.findList(menu.getDialog().getWindow().getDecorView()).performItemClick(null, row, 0);
         idle();
         assertEquals(type == 9, ConfMgr.getInstance().getVideoObj().isLeadShipMode());
      }
   }

   @Test
   public void unverifiedLinkIsLeftUnlessTheUserJoins() {
      // the engine asks through the meeting screen's dialog session
      ConfMgr.getInstance().getConfContext().values.put("joinMeetingConfirmInfo",
            new com.belrozo.videobox.confapp.CustomizeInfo("Unverified link", "Join anyway?"));
      // Positive must keep the meeting connected and Negative must leave it. Positive runs first,
      // because after Negative no meeting is left for a second pass.
      for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
         // Each pass sends the engine's native message again so that a fresh JoinConfirmDialog
         // shows; shown() idles before the lookup.
         conf.control.ConfControllerMgr.instance.onConfNativeMsg(
               new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.JB_CONFIRM_UNRELIABLE_VANITY_URL));
         click(shown(JoinConfirmDialog.class.getName()), button);
         assertEquals(button == DialogInterface.BUTTON_POSITIVE, ConfMgr.getInstance().isConfConnected());
      }
   }

   @Test
   public void barrierNoticeOpensTheAccountsPageAndConfirmCallsBackOnlyOnConfirm() {
      // A URL is registered under type 44 so that the barrier dialog's page button has a page to
      // open; the started intent must carry exactly this URL.
      com.belrozo.videobox.ptapp.PTApp.getInstance().urlsByType.put(44, "https://example.test/barriers");
      BarrierInfoDialog.showBarrierDialog(screen, "Chat with this contact is blocked", false);
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      DialogFragment barrier = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(BarrierInfoDialog.class.getName());
      // On this dialog the negative button is the one that opens the page.
      click((AlertDialog) barrier.getDialog(), DialogInterface.BUTTON_NEGATIVE);
      android.content.Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
      assertEquals("https://example.test/barriers", page.getDataString());

      // A one-element array lets the lambda count its calls, since a captured local int cannot be
      // changed inside it.
      int[] confirmed = new int[1];
      // Negative is pressed first and Positive second; only the confirming press may run the
      // callback, so the count ends at 1.
      for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
         ConfirmDialog.showConfirm(screen, "Delete", "Delete the call log?", () -> confirmed[0]++);
         Shadows.shadowOf(Looper.getMainLooper()).idle();
         DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
         click((AlertDialog) confirm.getDialog(), button);
      }
      assertEquals(1, confirmed[0]);
   }

   /** The host's Record, refused because the account's cloud storage is full: the notice; Close closes it, Go to web opens the recordings' page. */
   @Test
   public void recordRefusedForFullStorageOffersTheRecordingsPage() {
      // Restarts the meeting under the default account of joinSignedIn, whose cloud storage is
      // full.
      joinSignedIn(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(2345678901L, null));
      // Each pass presses Record again and closes the notice with one of its two rows, first Close
      // and then Go to web; both must remove the notice.
      for (int row : new int[] {com.brivivel.zoom.R.id.llClose, com.brivivel.zoom.R.id.llGoToWeb}) {
         tapRecord();
         // Recording must not have started, because the refusal comes before it.
         assertFalse(ConfMgr.getInstance().getRecordMgr().isCMRInProgress());
         DialogFragment full = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(StorageFullDialog.class.getName());
         full.getDialog().findViewById(row).performClick();
         idle();
         assertFalse(full.isAdded());
      }
      // Go to web opens the recordings page in a SimpleActivity.
      Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
      assertEquals(com.belrozo.videobox.SimpleActivity.class.getName(), page.getComponent().getClassName());
   }

   /** The LaunchApp account's cloud storage has room: its Record records. */
   @Test
   public void launchAppAccountRecords() {
      // The demo account signs in instead of the default one, and its Record is expected to start
      // a cloud recording.
      joinSignedIn("demo@example.com", new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(2345678901L, null));
      tapRecord();
      assertTrue(ConfMgr.getInstance().getRecordMgr().isCMRInProgress());
   }

   private void tapRecord() {
      // The More button opens the action sheet that holds Record.
      screen.findViewById(com.brivivel.zoom.R.id.btnConfMore).performClick();
      idle();
      androidx.recyclerview.widget.RecyclerView menu = ((com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet) screen
            .getSupportFragmentManager().findFragmentByTag(com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet.TAG)).menuList;
      // The sheet's list is measured and laid out at 480 by 800 so that its rows exist as child
      // views; before a layout pass the RecyclerView has no children to search.
      menu.measure(0, 0);
      menu.layout(0, 0, 480, 800);
      for (int i = 0; i < menu.getChildCount(); i++) {
         android.widget.TextView item = (android.widget.TextView) menu.getChildAt(i);
         // Rows are matched by the Record string's text rather than by position, and every row
         // with that text is clicked.
         if (item.getText().toString().equals(screen.getString(com.brivivel.zoom.R.string.zm_mi_record))) {
            item.performClick();
         }
      }
      idle();
   }

   /** ConfirmDialog through ConfStarter.leaveAndStart (a new instant meeting or call): leave this meeting first? */
   @Test
   public void startingSomethingElseFirstLeavesTheMeetingInProgress() {
      int[] runs = new int[1];
      // The action only counts its runs, so the test can tell whether the starter executed it and
      // when.
      ConfStarter.BaseAction start = new ConfStarter.BaseAction() {
         @Override
         public void execute() {
            runs[0]++;
         }
      };
      ConfStarter.leaveAndStart(screen, start);
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      // With a meeting in progress the action must wait for the confirm dialog, so it has not run
      // yet.
      assertEquals(0, runs[0]);
      DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
      // Confirming leaves the meeting, finishes the screen and then runs the action once.
      click((AlertDialog) ask.getDialog(), DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertTrue(screen.isFinishing());
      assertEquals(10, app.conf.audio.ConfStatusManager.instance.leaveReason); // the main side asked the meeting to leave
      assertEquals(1, runs[0]);
      // with no meeting in progress it runs at once
      ConfStarter.leaveAndStart(screen, start);
      // The count is checked with no idle and no click, so leaveAndStart must run the action
      // synchronously when no meeting is in progress.
      assertEquals(2, runs[0]);
   }

   @Test
   public void switchingCallsLeavesThisMeetingAndJoinsTheLinkedOne() {
      app.meeting.dialog.SwitchCallDialog ask = new app.meeting.dialog.SwitchCallDialog();
      // The dialog reads the link and the screen name from these argument keys. The link's last
      // path segment is the meeting number expected below.
      android.os.Bundle args = new android.os.Bundle();
      args.putString("urlAction", "https://example.test/j/987654321");
      args.putString("screenName", "Me");
      ask.setArguments(args);
      click(show(screen, ask), DialogInterface.BUTTON_POSITIVE);
      // The switch finishes this screen yet keeps a meeting connected: the linked meeting, joined
      // under the given screen name.
      assertTrue(screen.isFinishing());
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertEquals(987654321L, ConfMgr.getInstance().getConfContext().getConfNumber());
      assertEquals("Me", ConfMgr.getInstance().getMyself().getScreenName());
   }

   /** A switch to a link that names no meeting keeps this meeting and its screen. */
   @Test
   public void switchingToALinkWithNoMeetingKeepsThisMeeting() {
      // The current meeting number is kept so the test can show that it does not change.
      long number = ConfMgr.getInstance().getConfContext().getConfNumber();
      app.meeting.dialog.SwitchCallDialog ask = new app.meeting.dialog.SwitchCallDialog();
      android.os.Bundle args = new android.os.Bundle();
      // For this link the dialog is expected to keep the current meeting, its number and its
      // screen.
      args.putString("urlAction", "https://example.test/j/12345");
      args.putString("screenName", "Me");
      ask.setArguments(args);
      click(show(screen, ask), DialogInterface.BUTTON_POSITIVE);
      assertFalse(screen.isFinishing());
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertEquals(number, ConfMgr.getInstance().getConfContext().getConfNumber());
   }

   /**
    * Idles first so that a dialog shown by the last step is committed, then returns the
    * AlertDialog of the fragment under that tag; a tag with no fragment throws
    * NullPointerException.
    */
   private AlertDialog shown(String tag) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      return (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
   }

   /** The webinar's attendee is asked at the join; Leave leaves it. The host later invites me to be a panelist (PromptToPanelistDialog). */
   @Test
   public void declinedWebinarDisclaimerLeavesTheWebinar() {
      // The setUp meeting is left so that the join by id below can open the webinar instead.
      ConfMgr.getInstance().leaveConference();
      screen = MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(
            3456789012L, "Me", null, null, false, false));
      // Negative on the disclaimer leaves the webinar and finishes the screen.
      click(shown(WebinarDisclaimerDialog.class.getName()), DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertTrue(screen.isFinishing());
   }

   /** A webinar's host invites me, an attendee, to be a panelist: Stay as attendee, no answer in 25 s, then Join as panelist. */
   @Test
   public void promotedAttendeeJoinsAsPanelistOnlyWhenAnsweringJoin() {
      ConfMgr.getInstance().leaveConference();
      screen = MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(
            3456789012L, "Me", null, null, false, false));
      // Accepting the disclaimer keeps me in the webinar as an attendee, where the host's
      // promotion can reach me.
      click(shown(WebinarDisclaimerDialog.class.getName()), DialogInterface.BUTTON_POSITIVE);
      assertTrue(ConfMgr.getInstance().hostPromotesMeToPanelist());
      click(shown(PromptToPanelistDialog.class.getName()), DialogInterface.BUTTON_NEGATIVE);
      assertTrue(ConfMgr.getInstance().getMyself().isViewOnlyUser());
      ConfMgr.getInstance().hostPromotesMeToPanelist();
      idle();
      DialogFragment unanswered = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(PromptToPanelistDialog.class.getName());
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(26));
      assertFalse(unanswered.isAdded());
      assertTrue(ConfMgr.getInstance().getMyself().isViewOnlyUser());
      ConfMgr.getInstance().hostPromotesMeToPanelist();
      // Only this third invitation, answered with Positive, makes me a panelist.
      click(shown(PromptToPanelistDialog.class.getName()), DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().getMyself().isViewOnlyUser());
      assertFalse(ConfMgr.getInstance().hostPromotesMeToPanelist());
   }

   /** A meeting that archives tells so at the join, naming what it keeps; Got it stays, Leave leaves. */
   @Test
   public void archivedMeetingIsToldAtTheJoin() {
      // Positive must stay in the meeting and Negative must leave it. Positive runs first, and
      // each pass leaves and joins again so that the notice shows anew.
      for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
         ConfMgr.getInstance().leaveConference();
         screen = MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(
               9876543210L, "Me", null, null, false, false));
         AlertDialog notice = shown(ArchiveDisclaimerDialog.class.getName());
         String told = ((android.widget.TextView) notice.findViewById(android.R.id.message)).getText().toString();
         // The whole message is passed to assertTrue so that a failure shows what the dialog said.
         assertTrue(told, told.contains(screen.getString(com.brivivel.zoom.R.string.zm_archive_video_236360)));
         click(notice, button);
         assertEquals(button == DialogInterface.BUTTON_POSITIVE, ConfMgr.getInstance().isConfConnected());
      }
   }

   /** A webinar that needs registration asks my name and e-mail; closing the form leaves the webinar. */
   @Test
   public void webinarNeedingRegistrationAsksForItAndCloseLeaves() {
      app.camera2.FreshStandIns.signIn("reg@example.org"); // signed out, one registers or signs in first (MeetingControlsTest)
      // Running the registration parameter in the foreground shows WebinarRegisterDialog on the
      // current meeting screen.
      new com.belrozo.videobox.confapp.meeting.premeeting.ZmWebinarRegisterParm(false).foregroundRun();
      idle();
      app.chat.input.WebinarRegisterDialog form = (app.chat.input.WebinarRegisterDialog) screen.getSupportFragmentManager()
            .findFragmentByTag(app.chat.input.WebinarRegisterDialog.class.getName());
      // The form is filled in ahead of time with my meeting screen name.
      assertEquals(ConfMgr.getInstance().getMyself().getScreenName(), form.screenNameInput.getText().toString());
      form.closeButton.performClick();
      idle();
      assertFalse(ConfMgr.getInstance().isConfConnected());
      com.belrozo.videobox.ptapp.AccountServer.reset();
   }

   @Test
   public void networkFailureInTheMeetingLeavesIt() {
      // The failure code 2 is passed as it stands, and OK must leave the meeting.
      NetworkFailureDialog.show(screen, 2);
      click(shown(NetworkFailureDialog.class.getName()), DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
   }

   @Test
   public void realNameCheckLeavesOnOk() {
      // The real-name dialog's OK leaves the meeting.
      click(show(screen, new RealNameConfirmDialog()), DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
   }

   /** Joining the service's meeting that checks real names, the engine's request opens the real-name dialog; Leave leaves. */
   @Test
   public void realNameRequestFromTheEngineAsksAndLeaveLeaves() {
      ConfMgr.getInstance().leaveConference();
      screen = MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(
            6789012345L, "Me", null, null, false, false));
      // This dialog is registered under a literal tag rather than a class name.
      click(shown("ZMRealNameAuthDialog"), DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertTrue(screen.isFinishing());
   }

   /** A free meeting's time limit: its host is reminded, then told it is reached; a refused upgrade tells its error; a paid plan has none. */
   @Test
   public void freeMeetingTimeLimitIsToldToItsHost() {
      // With 0 the host's reminder shows, and the call returns true in this free meeting; the same
      // call returns false at the end, in the signed-in account's meeting.
      assertTrue(ConfMgr.getInstance().freeMeetingTimeLimit(0));
      AlertDialog reminder = shown(PlayerReminderDialog.class.getName());
      assertEquals(screen.getString(com.brivivel.zoom.R.string.zm_msg_meeting_player_reminder_for_host), message(reminder));
      click(reminder, DialogInterface.BUTTON_POSITIVE);
      // A value of -1 shows the limit-reached dialog, whose text names the limit and the upgrade
      // link; the value 3 below shows the upgrade failure naming error 3.
      ConfMgr.getInstance().freeMeetingTimeLimit(-1);
      String limit = message(shown(UpgradeTimeoutDialog.class.getName()));
      assertTrue(limit, limit.startsWith("Free meetings end after 30 minutes.") && limit.contains("https://meet.example.org/upgrade"));
      ConfMgr.getInstance().freeMeetingTimeLimit(3);
      assertEquals("The meeting could not be upgraded (error 3).", message(shown(UpgradeFailedDialog.class.getName())));
      // Rejoining under the signed-in account leaves a meeting with no time limit, so the call
      // returns false.
      joinSignedIn(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(2345678901L, null));
      assertFalse(ConfMgr.getInstance().freeMeetingTimeLimit(0));
   }

   /**
    * Reads the text of an AlertDialog's standard message view.
    */
   private static String message(AlertDialog dialog) {
      return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
   }

   /** An account with pronouns is asked at each join whether to share them: Don't share keeps them, Share shows them. */
   @Test
   public void pronounsAreSharedOrKeptAsAnswered() {
      // Each pass joins again signed in, since the question is asked at each join; Negative runs
      // first and Positive second.
      for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
         joinSignedIn(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(2345678901L, "Me", null, "4821", false, false));
         AlertDialog ask = shown(SharePronounsDialog.class.getName());
         assertTrue(((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("she/her"));
         click(ask, button);
         // Don't share leaves my pronouns empty in the meeting, and Share sets them to the
         // account's value.
         assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "she/her" : "", ConfMgr.getInstance().getMyself().getPronouns());
      }
   }

   @Test
   public void meetingCallDuringTheMeetingIsDeclinedOrTakenInsteadOfIt() {
      // The incoming-call manager is process-wide; after the decline it must hold no call.
      com.belrozo.videobox.ptapp.IncomingCallManager calls = com.belrozo.videobox.ptapp.IncomingCallManager.getInstance();
      // Ann, the host of the service's meeting 777888999, calls me into it
      assertTrue(com.belrozo.videobox.ptapp.MeetingServer.getInstance().hostCallsMeInto(777888999L));
      AlertDialog ringing = shown(app.meeting.dialog.CallInvitationDialog.class.getName());
      assertEquals("Ann", ((app.meeting.dialog.CallInvitationDialog) screen.getSupportFragmentManager()
            .findFragmentByTag(app.meeting.dialog.CallInvitationDialog.class.getName())).invitation.getFromUserScreenName());
      click(ringing, DialogInterface.BUTTON_NEGATIVE);
      assertFalse(calls.hasIncomingCall());
      // The current number is kept to show later that accepting moved me to another meeting.
      long current = ConfMgr.getInstance().getConfContext().getConfNumber();
      com.belrozo.videobox.ptapp.MeetingServer.getInstance().hostCallsMeInto(777888999L);
      click(shown(app.meeting.dialog.CallInvitationDialog.class.getName()), DialogInterface.BUTTON_POSITIVE);
      assertTrue(screen.isFinishing());
      assertFalse(ConfMgr.getInstance().isConfConnected());
      // the passing screen joins the invited meeting
      android.content.Intent next;
      // Started intents are drained until the accept-invitation one, and any started before it are
      // skipped. If none matches, next ends null and the build below fails.
      while ((next = Shadows.shadowOf(screen).getNextStartedActivity()) != null
            && !com.belrozo.videobox.IntegrationActivity.ACTION_ACCEPT_INVITATION.equals(next.getAction())) {
      }
      // The integration activity joins the invited meeting and finishes itself at once.
      assertTrue(Robolectric.buildActivity(com.belrozo.videobox.IntegrationActivity.class, next).setup().get().isFinishing());
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertTrue(current != 777888999L);
      org.junit.Assert.assertEquals(777888999L, ConfMgr.getInstance().getConfContext().getConfNumber());
   }

   private void idle() {
      // Runs all tasks that are due on the main looper, so that dialog commits and posted clicks
      // take effect.
      Shadows.shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void ongoingNotificationReturnsToTheMeetingUntilLeft() {
      NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
      // The ongoing-meeting notification is posted under id 4; it must exist and carry the ongoing
      // flag.
      Notification ongoing = Shadows.shadowOf(manager).getNotification(4);
      assertNotNull(ongoing);
      assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
      assertEquals(screen.getString(com.brivivel.zoom.R.string.app_name), ongoing.extras.getString(Notification.EXTRA_TITLE));
      assertEquals("Meeting in progress. Tap to return.", ongoing.extras.getString(Notification.EXTRA_TEXT));
      // Its content intent starts IntegrationActivity with action a_4, and that activity forwards
      // to the meeting screen.
      Intent tapped = Shadows.shadowOf(ongoing.contentIntent).getSavedIntent();
      assertEquals(IntegrationActivity.a_4, tapped.getAction());
      IntegrationActivity entry = Robolectric.buildActivity(IntegrationActivity.class, tapped).setup().get();
      assertEquals(meeting.api.ConfMainActivity.class.getName(),
            Shadows.shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
      screen.findViewById(com.brivivel.zoom.R.id.btnLeave).performClick();
      // Pressing Leave must cancel the notification.
      assertNull(Shadows.shadowOf(manager).getNotification(4));
   }

   @Test
   public void suspendingMutesEveryoneOnlyOnSuspend() {
      ConfMgr.getInstance().getMyself().getAudioStatusObj().values.put("isMuted", false);
      SuspendConfirmDialog cancel = new SuspendConfirmDialog();
      cancel.show(screen.getSupportFragmentManager(), "suspend");
      idle();
      cancel.getDialog().findViewById(com.brivivel.zoom.R.id.btnCancel).performClick();
      idle();
      // Cancel must leave me unmuted.
      assertFalse(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
      SuspendConfirmDialog suspend = new SuspendConfirmDialog();
      suspend.show(screen.getSupportFragmentManager(), "suspend");
      idle();
      suspend.getDialog().findViewById(com.brivivel.zoom.R.id.btnSuspend).performClick();
      idle();
      assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
      assertFalse(suspend.isAdded());
   }

   @Test
   public void forcedBackgroundNotYetAddedOffersToAddOne() {
      int before = ZmVirtualBackgroundMgr.getInstance().configureRequests;
      VirtualBackgroundDialog dialog = new VirtualBackgroundDialog();
      Bundle args = new Bundle();
      // The parameter's first value is a mask with one bit set, 0x100, so the dialog has something
      // to tell; its positive button asks once to configure a background.
      args.putParcelable("dialog_fragment_parameters", new ZMDialogFragment.ZMDialogParam(0x100, 0L, null));
      dialog.setArguments(args);
      dialog.show(screen.getSupportFragmentManager(), "vb");
      idle();
      ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      assertEquals(before + 1, ZmVirtualBackgroundMgr.getInstance().configureRequests);
      // no bit of the mask set: nothing to tell
      VirtualBackgroundDialog empty = new VirtualBackgroundDialog();
      Bundle none = new Bundle();
      none.putParcelable("dialog_fragment_parameters", new ZMDialogFragment.ZMDialogParam(0, 0L, null));
      empty.setArguments(none);
      empty.show(screen.getSupportFragmentManager(), "vb0");
      idle();
      // With a mask of 0 the fragment does not build an AlertDialog.
      assertFalse(empty.getDialog() instanceof AlertDialog);
   }

   @Test
   public void fingerprintMatchClosesThePromptAndTellsTheListeners() {
      android.hardware.fingerprint.FingerprintManager fingerprints =
            (android.hardware.fingerprint.FingerprintManager) screen.getSystemService(Context.FINGERPRINT_SERVICE);
      // The fingerprint shadow is reached through Shadow.extract. Detected hardware, one enrolled
      // fingerprint and a secure keyguard make the device report itself ready for a fingerprint
      // check.
      org.robolectric.shadows.ShadowFingerprintManager reader = org.robolectric.shadow.api.Shadow.extract(fingerprints);
      reader.setIsHardwareDetected(true);
      reader.setDefaultFingerprints(1);
      Shadows.shadowOf((android.app.KeyguardManager) screen.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
      int[] matched = new int[1];
      // The listener counts results, so one successful match must call it exactly once.
      us.zoom.androidlib.util.FingerprintUtil.getInstance().addListener(result -> matched[0]++);
      FingerprintAuthenticationDialog.show(screen, true);
      idle();
      DialogFragment prompt = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FingerprintAuthenticationDialog");
      // The shadow reports a match to the pending authentication; the prompt must then close and
      // the listeners be told.
      reader.authenticationSucceeds();
      idle();
      assertEquals(1, matched[0]);
      assertFalse(prompt.isAdded());
   }

   @Test
   public void reactionsSendFeedbackThatASecondTapTakesBack() {
      // The Reactions button shows the panel.
      screen.findViewById(com.brivivel.zoom.R.id.btnReactions).performClick();
      android.view.View panel = screen.findViewById(com.brivivel.zoom.R.id.reactionPanel);
      assertEquals(android.view.View.VISIBLE, panel.getVisibility());
      // the default skin tone (1) shows the clap without a tone
      assertEquals("\uD83D\uDC4F", ((com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiDrawableController.EmojiDrawable)
            ((android.widget.ImageView) panel.findViewById(com.brivivel.zoom.R.id.btnClap)).getDrawable()).emoji);
      // The first tap on yes sets feedback 2, and a second tap takes it back to 0.
      panel.findViewById(com.brivivel.zoom.R.id.yesBg).performClick();
      assertEquals(2, ConfMgr.getInstance().getMyself().getFeedback());
      panel.findViewById(com.brivivel.zoom.R.id.yesBg).performClick();
      assertEquals(0, ConfMgr.getInstance().getMyself().getFeedback());
      panel.findViewById(com.brivivel.zoom.R.id.raiseHandBg).performClick();
      assertTrue(ConfMgr.getInstance().getMyself().getRaiseHandState());
      assertTrue(panel.findViewById(com.brivivel.zoom.R.id.raiseHandBg).isSelected());
      // Sending an emoji sets my reaction type, 3 for this button, and hides the panel.
      panel.findViewById(com.brivivel.zoom.R.id.btnHeart).performClick();
      assertEquals(3, ConfMgr.getInstance().getMyself().getEmojiReactionType());
      assertEquals(android.view.View.GONE, panel.getVisibility());
      // the clap goes in the skin tone that the settings' skin tone screen keeps (bq)
      com.belrozo.videobox.util.MeetingPreferences.saveReactionSkinTone(5);
      // The clap sent after tone 5 is saved must carry that tone.
      panel.findViewById(com.brivivel.zoom.R.id.btnClap).performClick();
      assertEquals(5, ConfMgr.getInstance().getMyself().getEmojiReactionSkinTone());
   }

   /** The popup's rows follow a list whose item was replaced by another, though its size stays. */
   @Test
   public void chatListRefreshShowsReplacedItem() {
      // The adapter starts with one item while the shared static list holds a different single
      // item. The refresh must therefore replace the adapter's items even though the sizes match.
      SharedLineItem popup = new SharedLineItem();
      SharedLineItem.ItemClickListener old = new SharedLineItem.ItemClickListener() { }, replaced = new SharedLineItem.ItemClickListener() { };
      popup.adapter = new SharedLineItem.ItemAdapter(screen, new java.util.ArrayList<>(java.util.Collections.singletonList(old)));
      SharedLineItem.items.add(replaced);
      new ChatListRefreshTask(popup, "refresh").run(popup);
      // SharedLineItem.items is static, so it is emptied before the assertion to keep the item out
      // of later tests.
      SharedLineItem.items.clear();
      assertEquals(java.util.Collections.singletonList(replaced), popup.adapter.items);
   }
}

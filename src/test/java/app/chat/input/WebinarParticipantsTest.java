/*
 * Exercises the webinar participants screen mostly by driving ConfMgr and its Q&A and raise-hand
 * objects, then reading the names the list views hold. hostTheServicesWebinar starts a meeting
 * from the home screen and builds the meeting activity from the intent it started. It then clicks
 * the participants button and builds PListActivity, keeping both controllers in fields for
 * tearDown. tapAction clicks an attendee's row and then the entry with a given action code in the
 * dialog that opens. Most asserts follow one second of looper time so delayed list refreshes run.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import app.ui.quicksearch.MenuItem2;
import app.tools.Views;


/**
 * The webinar's participants screen (PListActivity): the attendees whose hand is up, which
 * RaiseHandRefreshTask reloads; a panelist's "change role" asks first, then the participant
 * list (ChatDialog) carries the request out.
 */
@RunWith(RobolectricTestRunner.class)
public class WebinarParticipantsTest {
   /**
    * Set only by hostTheServicesWebinar; tearDown takes it being non-null as the sign that both
    * screens were built.
    */
   private org.robolectric.android.controller.ActivityController<meeting.api.ConfMainActivity> meetingScreen;
   /**
    * Built right after meetingScreen, so it is non-null whenever meetingScreen is.
    */
   private org.robolectric.android.controller.ActivityController<PListActivity> participants;

   @After
   public void tearDown() {
      // Runs after every test, including the two that build PListActivity without hosting.
      ConfMgr.getInstance().leaveConference();
      if (meetingScreen != null) {
         participants.pause().stop().destroy(); // their sessions no longer take the next test's events
         // The meeting screen is destroyed after the participants screen it started.
         meetingScreen.pause().stop().destroy();
         Screens.signOut();
      }
   }

   /** Ann, from the home screen, starts the service's webinar "Product launch" (attendees Zoe Hart, Lee Park) and opens Participants. */
   private PListActivity hostTheServicesWebinar() {
      // A fresh UserMsgPolicy goes in before each hosting, so no policy object carries over from
      // an earlier test.
      conf.contextgroup.ContextGroupSessionMgr.instance.userCachePolicies = new conf.contextgroup.UserMsgPolicy();
      app.camera2.ConfActivity3 home = Screens.homeOfAnn();
      // startConfrence must return 0; the intent it started then builds the meeting screen.
      assertEquals(0, new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(3456789012L, null).startConfrence(home));
      meetingScreen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup();
      // Lets the meeting screen's posted work run before its participants button is clicked.
      ShadowLooper.idleMainLooper();
      meetingScreen.get().findViewById(com.brivivel.zoom.R.id.btnPList).performClick();
      participants = Robolectric.buildActivity(PListActivity.class, org.robolectric.Shadows.shadowOf(meetingScreen.get()).getNextStartedActivity()).setup();
      return participants.get();
   }

   private static ChatListDialog attendeeList(PListActivity plist) {
      // The attendee list is found under AttendeeListFragment's class name; null if no fragment
      // carries that tag.
      return (ChatListDialog) plist.getSupportFragmentManager().findFragmentByTag(AttendeeListFragment.class.getName());
   }

   /**
    * Linear scan of the Q&A attendees by exact name, returning the first match or null; callers
    * dereference the result, so a missing name fails with a NullPointerException.
    */
   private static ZoomQABuddy attendee(String name) {
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      for (int i = 0; i < qa.getAttendeeCount(); i++) {
         if (name.equals(qa.getAttendeeAt(i).getName())) {
            return qa.getAttendeeAt(i);
         }
      }
      return null;
   }

   /** A tap on the attendee's row, then on that action of the actions it opened. */
   private static void tapAction(PListActivity plist, String name, int action) {
      ChatListDialog list = attendeeList(plist);
      // Clicks at the name's index in names, so names must follow the row order; an absent name
      // gives index -1.
      list.listView.performItemClick(null, list.names.indexOf(name), 0);
      ShadowLooper.idleMainLooper();
      AttendeeActionDialog actions = (AttendeeActionDialog) plist.getSupportFragmentManager().findFragmentByTag(AttendeeActionDialog.class.getName());
      // Every entry with the matching action is clicked, not only the first; with none, nothing is
      // clicked and the test goes on.
      for (int i = 0; i < actions.adapter.getCount(); i++) {
         if (((MenuItem2) actions.adapter.getItem(i)).getAction() == action) {
            Views.findList(actions.getDialog().getWindow().getDecorView()).performItemClick(null, i, i);
         }
      }
      // One second of looper time lets a delayed list refresh run before the caller's asserts.
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
   }

   /** The host's Raised hands opens their page, which follows an attendee raising and lowering a hand (raised again: no change). */
   @Test
   public void raisedHandsPageFollowsTheHands() {
      PListActivity plist = hostTheServicesWebinar();
      // The page starts with no hands, shown by its visible empty view.
      plist.raisedHandsButton.performClick();
      ShadowLooper.idleMainLooper();
      WebinarRaiseHandFragment page = (WebinarRaiseHandFragment) plist.getSupportFragmentManager()
            .findFragmentByTag(WebinarRaiseHandFragment.class.getName());
      assertEquals(android.view.View.VISIBLE, page.emptyView.getVisibility());
      ZoomRaiseHandInWebinar hands = ConfMgr.getInstance().getRaiseHandAPIObj();
      String lee = attendee("Lee Park").getJID();
      assertTrue(hands.raiseHand(lee));
      // The repeat raise for the same JID returns false and must not add a second row.
      assertFalse(hands.raiseHand(lee));
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(Collections.singletonList("Lee Park"), page.listView.names);
      // One name listed hides the empty view.
      assertEquals(android.view.View.GONE, page.emptyView.getVisibility());
      // Lowering the only hand brings the empty view back.
      assertTrue(hands.lowerHand(lee));
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(android.view.View.VISIBLE, page.emptyView.getVisibility());
   }

   /**
    * The attendees the host lets talk come first at once, a raised hand first among them, else by name;
    * one let talk already is not let again; one no longer let talk goes back among the others.
    */
   @Test
   public void attendeesWhoMayTalkComeFirstRaisedHandsFirst() {
      PListActivity plist = hostTheServicesWebinar();
      ChatListDialog list = attendeeList(plist);
      // Before anyone may talk, the list holds Zoe Hart ahead of Lee Park.
      assertEquals(java.util.Arrays.asList("Zoe Hart", "Lee Park"), list.names);
      tapAction(plist, "Lee Park", 3); // allow talk
      // After action 3 on Lee, he moves to the front at once.
      assertEquals(java.util.Arrays.asList("Lee Park", "Zoe Hart"), list.names);
      tapAction(plist, "Zoe Hart", 3);
      // Zoe is let talk too; command 30 for her node then returns false.
      assertFalse(ConfMgr.getInstance().handleUserCmd(30, attendee("Zoe Hart").getNodeID()));
      ZoomRaiseHandInWebinar hands = ConfMgr.getInstance().getRaiseHandAPIObj();
      // With both let talk, Zoe's raised hand puts her ahead of Lee.
      hands.raiseHand(attendee("Zoe Hart").getJID());
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(java.util.Arrays.asList("Zoe Hart", "Lee Park"), list.names);
      tapAction(plist, "Zoe Hart", 0); // the host lowers her hand
      // With her hand down, the two fall back to name order, Lee Park before Zoe Hart.
      assertEquals(java.util.Arrays.asList("Lee Park", "Zoe Hart"), list.names);
      tapAction(plist, "Lee Park", 3); // disable talking
      // Lee, no longer let talk, goes behind Zoe, who still may talk.
      assertEquals(java.util.Arrays.asList("Zoe Hart", "Lee Park"), list.names);
   }

   /** Zoe stops talking while the list sorts: she is placed by what was read of her with the rest, first, and Ann, Lee by name. */
   @Test
   public void talkingThatStopsDuringTheSortKeepsOneOrder() throws Exception {
      PListActivity plist = hostTheServicesWebinar();
      // A third attendee, so the name order among the rest can be seen.
      ConfMgr.getInstance().getQAComponent().addAttendee("Ann Bell");
      for (String name : new String[] {"Zoe Hart", "Lee Park", "Ann Bell"}) {
         // Each command must be accepted; each attendee is also unmuted.
         assertTrue(ConfMgr.getInstance().handleUserCmd(30, attendee(name).getNodeID()));
         ConfMgr.getInstance().getUserById(attendee(name).getNodeID()).getAudioStatusObj().values.put("isMuted", false);
      }
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      // Reflection swaps Zoe's private audioStatus for a status whose getIsTalking is true on the
      // first call only, so a sort that read her twice would see two answers.
      java.lang.reflect.Field status = CmmUser.class.getDeclaredField("audioStatus");
      status.setAccessible(true);
      status.set(ConfMgr.getInstance().getUserById(attendee("Zoe Hart").getNodeID()), new com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus() {
         // Counts the calls to getIsTalking.
         private int looks;
         @Override
         public boolean getIsTalking() {
            return looks++ == 0; // talking at the first look only
         }
      });
      ChatListDialog list = attendeeList(plist);
      // Sorted here directly, so the changing status is read during this one sort.
      list.refresh();
      // Zoe is first by the single reading of her as talking; the others follow by name, Ann Bell
      // before Lee Park.
      assertEquals(java.util.Arrays.asList("Zoe Hart", "Ann Bell", "Lee Park"), list.names);
   }

   /** Promoting an attendee, asked first, is answered to the attendee list: refused for one who left meanwhile, else she is a panelist. */
   @Test
   public void promotingAnAttendeeIsAnswered() {
      PListActivity plist = hostTheServicesWebinar();
      ChatListDialog list = attendeeList(plist);
      // The participant list is fetched now so it can be checked afterwards for Zoe.
      ChatDialog participants = (ChatDialog) plist.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName());
      // Action 4 asks first; Lee is expelled before the answer, so the request reaches an attendee
      // who has gone.
      tapAction(plist, "Lee Park", 4);
      ConfMgr.getInstance().getQAComponent().expelAttendee(attendee("Lee Park").getJID()); // Lee leaves
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      // The listener records 1 for the request about the attendee who left.
      assertEquals(1L, list.actionListener.lastResult);
      tapAction(plist, "Zoe Hart", 4);
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      // Zoe's promotion records 0 and clears promoteItem.
      assertEquals(0L, list.actionListener.lastResult);
      assertNull(list.actionListener.promoteItem);
      // Zoe moved out and Lee already left, so the attendee list is empty and Zoe is in the
      // participant list.
      assertEquals(Collections.emptyList(), list.names);
      assertTrue(participants.names.contains("Zoe Hart"));
   }

   @Test
   public void raisedHandsFollowTheAttendees() {
      // Unlike hosting, this sets up a webinar with ID 457 and builds PListActivity with no
      // intent.
      Screens.inWebinar(457L);
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      ZoomQABuddy zoe = qa.addAttendee("Zoe");
      ZoomQABuddy yan = qa.addAttendee("Yan");
      ZoomRaiseHandInWebinar hands = ConfMgr.getInstance().getRaiseHandAPIObj();
      // Zoe's hand is up before the screen exists, so the first raise-hand list comes from state
      // already present.
      hands.raiseHand(zoe.getJID());
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      ChatListDialog attendees = (ChatListDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(AttendeeListFragment.class.getName());
      assertEquals(Collections.singletonList("Zoe"), attendees.raiseHandListView.names);

      // Yan raises the hand; the host lowers Zoe's from her actions
      app.meeting.MeetingFixture.tickUserEvents();
      hands.raiseHand(yan.getJID());
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      // The raise-hand list keeps the order the hands went up, Zoe then Yan.
      assertEquals(java.util.Arrays.asList("Zoe", "Yan"), attendees.raiseHandListView.names);
      // Clicks attendee row 0 by position, Zoe's row per the comment above, instead of looking the
      // name up.
      attendees.listView.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      AttendeeActionDialog actions = (AttendeeActionDialog) activity.getSupportFragmentManager().findFragmentByTag(AttendeeActionDialog.class.getName());
      // The same action search as tapAction; action 0 lowers the hand.
      for (int i = 0; i < actions.adapter.getCount(); i++) {
         if (((MenuItem2) actions.adapter.getItem(i)).getAction() == 0) {
            Views.findList(actions.getDialog().getWindow().getDecorView()).performItemClick(null, i, i);
         }
      }
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(Collections.singletonList("Yan"), attendees.raiseHandListView.names);
      // Both the names and the adapter's count drop to one, so the adapter is rebuilt as well.
      assertEquals(1, attendees.raiseHandListView.getAdapter().getCount());
   }

   @Test
   public void changeRoleGoesThroughTheParticipantList() {
      Screens.inWebinar(458L);
      // addUser gives Ann a node ID, which the promote request must carry.
      CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      ChatDialog list = (ChatDialog) activity.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName());
      ((ListView) list.getView()).performItemClick(null, list.names.indexOf("Ann"), 0);
      ShadowLooper.idleMainLooper();
      ParticipantMenuDialog menu = (ParticipantMenuDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(ParticipantMenuDialog.class.getName());
      // -1 marks "no row"; the loop keeps the last item of type 14.
      int roleRow = -1;
      for (int i = 0; i < menu.adapter.items.size(); i++) {
         if (menu.adapter.items.get(i).type == 14) {
            roleRow = i;
         }
      }
      assertTrue(roleRow >= 0);
      // Clicks the role row; the confirmation it opens is accepted on the next lines.
      Views.findList(menu.getDialog().getWindow().getDecorView()).performItemClick(null, roleRow, 0);
      ShadowLooper.idleMainLooper();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();

      // Confirming sets promoteItem to Ann's node, and the recorded ConfMgr calls must include
      // "handleConfCmd 61".
      assertEquals(ann.getNodeId(), list.actionListener.promoteItem.nodeId);
      assertTrue(ConfMgr.getInstance().calls.contains("handleConfCmd 61"));
   }
}

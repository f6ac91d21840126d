package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** The group info screen renames, adds and removes members, saves the description, and leaves or ends the group through the engine (its chat screen closes). */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoFragmentTest {
   private ZoomMessenger messenger;
   private String groupId;
   private SimpleActivity activity;
   private SimpleActivity chat;
   private ChatInfoFragment f;

   @Before
   public void setUp() {
      messenger = Screens.chatOfMe();
      messenger.addContact("bob@chat", "Bob", "bob@example.com");
      groupId = messenger.makeGroup(Arrays.asList("ann@chat"), "Team", false);
      activity = openInfo(groupId);
      f = (ChatInfoFragment) activity.getSupportFragmentManager().getFragments().get(0);
   }

   /** The chat opened as ChatOpener2 opens it, then its title tapped: the info screen it opens. */
   private SimpleActivity openInfo(String sessionId) {
      android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
      assertTrue(messenger.getGroupById(sessionId) != null ? app.camera2.ChatOpener2.openGroupChat(from, sessionId)
            : app.camera2.ChatOpener2.openChat(from, messenger.getBuddyWithJID(sessionId)));
      chat = org.robolectric.Robolectric.buildActivity(SimpleActivity.class,
            org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
      ((MMThreadsFragment) chat.getContentFragment()).titleView.performClick();
      return org.robolectric.Robolectric.buildActivity(SimpleActivity.class,
            org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
   }

   @Test
   public void renameAndAddMembersComeBackAsGroupActions() {
      assertEquals("Team", f.txtGroupName.getText().toString());
      f.edtGroupName.setText(" Core team ");
      f.getView().findViewById(R.id.btnRename).performClick();
      f.addMembers(Collections.singletonList("bob@chat"));
      ShadowLooper.idleMainLooper();

      assertEquals("Core team", messenger.getGroupById(groupId).getGroupName());
      assertEquals("Core team", f.txtGroupName.getText().toString());
      assertEquals(Arrays.asList("me@chat", "ann@chat", "bob@chat"), f.memberJids);
      assertNull(f.waitingDialog);
   }

   @Test
   public void addingPeopleToAOneToOneChatMakesAGroupAndOpensIt() {
      SimpleActivity oneToOne = openInfo("ann@chat");
      ChatInfoFragment info = (ChatInfoFragment) oneToOne.getSupportFragmentManager().getFragments().get(0);
      assertEquals(View.GONE, oneToOne.findViewById(R.id.btnQuitGroup).getVisibility()); // no group to leave yet

      info.addMembers(Collections.singletonList("bob@chat"));
      ShadowLooper.idleMainLooper();

      assertEquals(2, messenger.getGroupCount());
      String newGroup = messenger.getGroupAt(1).getGroupID();
      assertEquals(Arrays.asList("me@chat", "ann@chat", "bob@chat"), messenger.getGroupById(newGroup).getGroupMembersByFilter("", 10));
      assertTrue(oneToOne.isFinishing());
      Intent opened = org.robolectric.Shadows.shadowOf(oneToOne).getNextStartedActivity();
      assertEquals(newGroup, opened.getBundleExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS).getString(MMThreadsFragment.ARG_SESSION_ID));
   }

   @Test
   public void ownerEndsTheGroupAndTheScreenCloses() {
      assertEquals(View.VISIBLE, f.btnDestroy.getVisibility());
      f.btnDestroy.performClick();
      ShadowLooper.idleMainLooper();

      assertNull(messenger.getGroupById(groupId));
      assertTrue(f.destroyed);
      assertTrue(activity.isFinishing());
      assertTrue(chat.isFinishing()); // its chat closes, with no "removed by the owner" to me, the owner
      assertTrue(!(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof us.zoom.androidlib.widget.ZMAlertDialog));
   }

   @Test
   public void leavingTheGroupClosesItsChat() {
      for (int button : new int[] {android.content.DialogInterface.BUTTON_NEGATIVE, android.content.DialogInterface.BUTTON_POSITIVE}) {
         f.getView().findViewById(R.id.btnQuitGroup).performClick(); // asks first: Cancel keeps me in the group
         ShadowLooper.idleMainLooper();
         ((us.zoom.androidlib.widget.ZMAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
         ShadowLooper.idleMainLooper();
         assertEquals(button == android.content.DialogInterface.BUTTON_POSITIVE, !messenger.getGroupById(groupId).amIInGroup());
      }
      assertNull(f.getChildFragmentManager().findFragmentByTag(app.chat.ui2.DialogHost.class.getName()));
      assertTrue(chat.isFinishing());
      assertTrue(activity.isFinishing()); // the group info screen too
   }

   /** Another member removes Bob: the screen stays; then removes me: it closes. */
   @Test
   public void removedFromTheGroupByAnotherMemberTheScreenCloses() {
      messenger.addBuddyToGroup(groupId, Collections.singletonList("bob@chat"));
      messenger.removeBuddyFromGroupBy(groupId, "bob@chat", "ann@chat");
      ShadowLooper.idleMainLooper();
      assertTrue(!activity.isFinishing());
      messenger.removeBuddyFromGroupBy(groupId, "me@chat", "ann@chat");
      ShadowLooper.idleMainLooper();
      assertTrue(activity.isFinishing());
   }

   /** A member's tap opens the profile; Remove turns on remove mode, a touch outside the cells leaves it; a member's button asks first: Cancel keeps the member, Remove removes it. */
   @Test
   public void membersGridOpensProfilesAndRemovesMembers() {
      com.belrozo.videobox.view.mm.MMChatBuddiesGridView grid = f.memberList;
      layout(grid);
      ((app.chat.ui2.ClickHost) grid.getChildAt(1)).avatarView.performClick();
      assertEquals(AddrBookItemType.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));

      grid.getChildAt(3).findViewById(R.id.imageButton).performClick(); // the Remove cell
      assertTrue(grid.isRemoveMode());
      layout(grid);
      grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 470, 790, 0));
      assertTrue(!grid.isRemoveMode());

      layout(grid);
      grid.getChildAt(3).findViewById(R.id.imageButton).performClick();
      for (int button : new int[] {android.content.DialogInterface.BUTTON_NEGATIVE, android.content.DialogInterface.BUTTON_POSITIVE}) {
         layout(grid);
         ((app.chat.ui2.ClickHost) grid.getChildAt(1)).removeButton.performClick();
         ShadowLooper.idleMainLooper();
         ((us.zoom.androidlib.widget.ZMAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
         ShadowLooper.idleMainLooper();
         assertEquals(button == android.content.DialogInterface.BUTTON_NEGATIVE ? 2 : 1, f.memberJids.size());
      }
      assertEquals(Collections.singletonList("me@chat"), messenger.getGroupById(groupId).getGroupMembersByFilter("", 10));
      assertEquals(Collections.singletonList("me@chat"), f.memberJids);
   }

   /** The remove confirm built while the chat client does not know the member yet (a new process): it closes, the screen stays. */
   @Test
   public void removeConfirmClosesWhileTheChatClientDoesNotKnowTheMember() {
      app.chat.ui2.MemberItem ann = new app.chat.ui2.MemberItem();
      ann.buddyJid = "ann@chat";
      ZoomMessenger.reset(); // not signed in again yet: it knows no buddy
      f.onRemoveClick(ann);
      ShadowLooper.idleMainLooper();
      assertNull(activity.getSupportFragmentManager().findFragmentByTag(app.chat.ui2.MemberSelectDialog.class.getName()));
      assertTrue(!activity.isFinishing());
   }

   private static void layout(View v) {
      v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      v.layout(0, 0, 480, 800);
   }

   /** Description: offline a Save is refused and told; online the text typed is saved as the group's, and once the engine confirms, its screen closes. */
   @Test
   public void descriptionIsSavedAndItsScreenCloses() {
      f.getView().findViewById(R.id.btnDescription).performClick();
      SimpleActivity screen = org.robolectric.Robolectric.buildActivity(SimpleActivity.class,
            org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
      ((app.chat.ui2.ContactEntry) screen.getContentFragment()).inputView.setText("Weekly design review");
      messenger.setConnectionGood(false); // offline: nothing saved, and it says so
      screen.findViewById(R.id.btnSave).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(screen.getString(R.string.zm_mm_msg_group_action_failed),
            ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
      assertTrue(!screen.isFinishing());
      messenger.setConnectionGood(true);
      screen.findViewById(R.id.btnSave).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals("Weekly design review", messenger.getGroupById(groupId).getGroupDesc());
      assertTrue(screen.isFinishing());
   }
}

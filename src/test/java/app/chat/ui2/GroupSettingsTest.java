/*
 * Drives the group info screen's posting-permission and channel-type pages in a simulated Android
 * runtime. After each tap it checks both the group's stored properties and the page's row icons.
 * Each test makes a group, opens its info screen and taps one row. It then builds the activity
 * that tap started as a real activity, so the settings page's fragment can be reached. After every
 * choice the main looper is idled, so work the page queued runs before the asserts read the group
 * back from the messenger.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.camera2.ContactPicker2;
import app.chat.input.ChatInfoFragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.brivivel.zoom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The group info screen's settings rows: who may post in a channel, and whether it is private or public. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {
   /**
    * A fresh signed-in messenger for each test. Group properties are read back from it to see what
    * each tap sent.
    */
   private ZoomMessenger messenger;

   @Before
   public void setUp() {
      // Both tests depend on the buddy ann@chat being known: it is the group's member and the
      // contact picker's result.
      messenger = ChatUiFixture.signIn("Ann");
   }

   /** Opens the group info screen of the group and taps its settings row rowId; returns the page it opens. */
   private SimpleActivity openFromGroupInfo(String groupId, int rowId) {
      // Opens the info screen for this group id. The row id then picks which settings page the tap
      // leads to.
      SimpleActivity infoActivity = ChatUiFixture.open(ChatInfoFragment.class, ChatInfoFragment.buildArgs(groupId));
      infoActivity.findViewById(rowId).performClick();
      // The click only records the next intent. buildActivity(...).setup() runs that intent
      // through create, start and resume, so the settings page's fragment exists and can be
      // inspected.
      return Robolectric.buildActivity(SimpleActivity.class,
            Shadows.shadowOf(infoActivity).getNextStartedActivity()).setup().get();
   }

   /** A choice goes to the engine, and its answer marks the chosen row. */
   @Test
   public void postingPermissionsAdminsOnlyThenSpecificPeopleFromThePicker() {
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat"), "News", true);
      SimpleActivity activity = openFromGroupInfo(groupId, R.id.btnPostingPermissions);
      // The posting-permissions page is read as the first fragment of the started activity.
      PostingPermissionsFragment f = (PostingPermissionsFragment) activity.getSupportFragmentManager().getFragments().get(0);
      // A newly made group starts with the everyone row marked as chosen.
      assertEquals(View.VISIBLE, f.everyoneIcon.getVisibility());

      f.getView().findViewById(R.id.panelAdmin).performClick();
      // Runs the work the click posted to the main looper, so the engine's answer has arrived
      // before the asserts.
      ShadowLooper.idleMainLooper();
      // An announce type of 1 is what the admin choice is expected to store on the group.
      assertEquals(1, messenger.getGroupById(groupId).getGroupProperty().getAnnounceType());
      assertEquals(View.VISIBLE, f.adminIcon.getVisibility());
      assertEquals(View.GONE, f.everyoneIcon.getVisibility());

      Intent picked = new Intent();
      picked.putExtra(ContactPicker2.RESULT_SELECTED_ITEMS, new ArrayList<>(Collections.singletonList(
            IMAddrBookItem.h(messenger.getBuddyWithJID("ann@chat")))));
      // Hands the picker's result straight to the fragment, as if the picker had returned
      // RESULT_OK. The request code 100 is the value this test supplies.
      f.onActivityResult(100, Activity.RESULT_OK, picked);
      ShadowLooper.idleMainLooper();
      assertEquals(Collections.singletonList("ann@chat"),
            messenger.getGroupById(groupId).getGroupProperty().getAnnouncersList());
      // After the pick, the specific-people panel is shown and its row is the one marked.
      assertEquals(View.VISIBLE, f.specificPeoplePanel.getVisibility());
      assertEquals(View.VISIBLE, f.adminPlusIcon.getVisibility());
   }

   /** A private channel made public through the engine. */
   @Test
   public void channelTypePrivateMadePublic() {
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat"), "Team", false);
      SimpleActivity activity = openFromGroupInfo(groupId, R.id.btnChannelType);

      activity.findViewById(R.id.panelPrivateGroup).performClick(); // already private: nothing sent
      ShadowLooper.idleMainLooper();
      // Reading the property after the idle makes sure no queued request changed it.
      assertFalse(messenger.getGroupById(groupId).getGroupProperty().getIsPublic());
      activity.findViewById(R.id.panelPublicGroup).performClick();
      ShadowLooper.idleMainLooper();
      // Only the tap on the public row flips isPublic from false to true.
      assertTrue(messenger.getGroupById(groupId).getGroupProperty().getIsPublic());
   }
}

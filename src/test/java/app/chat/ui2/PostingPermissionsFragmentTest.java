package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.camera2.ContactPicker2;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Who may post in a channel: a choice goes to the engine, and its answer marks the chosen row. */
@RunWith(RobolectricTestRunner.class)
public class PostingPermissionsFragmentTest {
   @Test
   public void adminsOnlyThenSpecificPeopleFromThePicker() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat"), "News", true);
      // opened from the group info screen's Posting permissions row
      Intent info = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(),
            app.chat.input.ChatInfoFragment.class.getName(), app.chat.input.ChatInfoFragment.buildArgs(groupId));
      SimpleActivity infoActivity = Robolectric.buildActivity(SimpleActivity.class, info).setup().get();
      infoActivity.findViewById(R.id.btnPostingPermissions).performClick();
      Intent intent = org.robolectric.Shadows.shadowOf(infoActivity).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      PostingPermissionsFragment f = (PostingPermissionsFragment) activity.getSupportFragmentManager().getFragments().get(0);
      assertEquals(View.VISIBLE, f.everyoneIcon.getVisibility());

      f.getView().findViewById(R.id.panelAdmin).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(1, messenger.getGroupById(groupId).getGroupProperty().getAnnounceType());
      assertEquals(View.VISIBLE, f.adminIcon.getVisibility());
      assertEquals(View.GONE, f.everyoneIcon.getVisibility());

      Intent picked = new Intent();
      picked.putExtra(ContactPicker2.RESULT_SELECTED_ITEMS, new ArrayList<>(Collections.singletonList(
            IMAddrBookItem.h(messenger.getBuddyWithJID("ann@chat")))));
      f.onActivityResult(100, Activity.RESULT_OK, picked);
      ShadowLooper.idleMainLooper();
      assertEquals(Collections.singletonList("ann@chat"),
            messenger.getGroupById(groupId).getGroupProperty().getAnnouncersList());
      assertEquals(View.VISIBLE, f.specificPeoplePanel.getVisibility());
      assertEquals(View.VISIBLE, f.adminPlusIcon.getVisibility());
   }
}

package com.brivivel.android.app.fragments.quadanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.data.reductor.MeetingState;
import com.brivivel.android.app.fragments.guide.AllProductsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * EV-14: "Meet" on a free representative, then "Video call", opens the pre-call settings; the camera
 * turned off there carries into the call that Start begins with the person, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QuadaNexSettingsTest {

   @Test
   public void preCallSettingsCarryIntoTheStartedCall() throws Exception {
      FullScreenActivity members = AllProductsTest.openFromDrawer("Northwind Robotics: meet now", 4);
      RecyclerView list = members.findViewById(R.id.recycler_view);
      list.getChildAt(0).findViewById(R.id.meet_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      QuadaNexMembersFragment membersScreen = (QuadaNexMembersFragment) members.getCurrentFragment();
      membersScreen.actionsPresenter.onMeetAction(QuadaNexMenuItem.VideoCall.INSTANCE);

      Intent next = shadowOf(members).getNextStartedActivity();
      FullScreenActivity settings = Robolectric.buildActivity(FullScreenActivity.class, next).setup().get();
      assertTrue(settings.getCurrentFragment() instanceof QuadaNexSettingsFragment);
      assertEquals(settings.getString(R.string.meeting_with, "Ana"),
            ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle().toString());

      SwitchCompat camera = settings.findViewById(R.id.camera_switch);
      camera.setChecked(true);
      camera.performClick(); // the user turns the camera off
      settings.findViewById(R.id.start_meeting_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();

      MeetingState call = settings.getAppStageComponent().getMeetingsProvider().getMeetingState();
      assertEquals("Ana", call.getCallInfo().getCallee().getFirstName());
      assertFalse(call.getCallSettings().getCameraEnabled());
      assertTrue(call.getCallSettings().getMicEnabled());
      assertTrue(settings.isFinishing());
   }
}

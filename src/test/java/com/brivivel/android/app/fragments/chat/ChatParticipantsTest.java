/*
 * Opens the participants list from params built in the test, with three people and no server
 * lookup. The drawer activity starts the modal screen, and the test builds it from that intent. It
 * checks the header, lays the list out, taps the second person and builds the badge screen the tap
 * starts.
 */
package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.ParticipantListParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A group's participants list opens as a modal screen with the group's title and head
 * count; a tap on a person opens the person's badge, which offers to message them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatParticipantsTest {

   @Test
   public void participantsListShowsGroupAndSurvivesTap() {
      // A bare drawer activity is enough because switchContent only needs it to start the next
      // screen.
      BaseNavigationDrawerActivity drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      ParticipantListParams params = new ParticipantListParams("Robotics panel", Arrays.asList(
            new ChatParticipant("att-ana", "Ana Ruiz"), new ChatParticipant("att-ben", "Ben Okafor"),
            new ChatParticipant("att-caro", "Caro Lind")));
      // CHAT_PARTICIPANTS is not shown in the drawer; it starts a separate activity.
      drawer.switchContent(SwitcherParams.create(ContentTypes.CHAT_PARTICIPANTS, params));

      Intent modal = shadowOf(drawer).getNextStartedActivity();
      FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, modal).setup().get();
      assertTrue(screen.getCurrentFragment() instanceof ChatParticipantsFragment);
      assertEquals("Robotics panel", ((TextView) screen.findViewById(R.id.title_text_view)).getText().toString());
      // The head count is the size of the params list, 3.
      assertEquals(screen.getString(R.string.number_of_people, 3),
            ((TextView) screen.findViewById(R.id.subtitle_text_view)).getText().toString());

      RecyclerView list = screen.findViewById(R.id.recycler_view);
      // The measure and layout pass makes the RecyclerView bind its rows; 1600 px fits all three.
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      // Three children for three people: no letter headings here, unlike the people picker.
      assertEquals(3, list.getChildCount());
      // Each row is itself a TextView holding the name.
      assertEquals("Ben Okafor", ((TextView) list.getChildAt(1)).getText().toString());
      list.getChildAt(1).performClick();
      // The tap starts the badge activity, which is built from its intent.
      FullScreenActivity badge = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
      assertEquals("Ben Okafor", ((TextView) badge.findViewById(R.id.attendee_name)).getText().toString());
      // The message action is visible on the badge of a participant opened from this list.
      assertEquals(android.view.View.VISIBLE, badge.findViewById(R.id.attendee_message).getVisibility());
   }
}

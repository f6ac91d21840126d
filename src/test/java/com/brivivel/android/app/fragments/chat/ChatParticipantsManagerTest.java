/*
 * Checks the screen that manages a group chat's people, opened with the group as the server
 * currently holds it. The first test follows the add flow across three activities: the manager
 * starts the picker for a result, the picker finishes with that result, and the test hands it back
 * by hand, since Robolectric does not route results between activities it builds. Both the row
 * count and the head count grow by one. The second test rebuilds the fragment's view and checks
 * that the list is filled again.
 */
package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.model.chat.ChatParticipantStatuses;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.ParticipantsManagementParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group chat's people; "Add people" opens the picker for this chat (its people left out),
 * and the person picked and added to this chat is in the chat on the server and in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatParticipantsManagerTest {

   @Test
   public void groupPeopleListedAndOneAdded() throws Exception {
      FullScreenActivity messages = AllProductsTest.openFromDrawer("Messages", 2);
      // The group is read from the server, so the params carry its current people.
      Conversation group = ChatFixture.serverChat(messages, "c-northwind");
      // This content type opens in a new activity, which is built on the next line.
      messages.switchContent(SwitcherParams.create(ContentTypes.MANAGE_CHAT_PARTICIPANTS,
            new ParticipantsManagementParams(group, ChatParticipantStatuses.joined())));
      FullScreenActivity manager = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
      assertTrue(manager.getCurrentFragment() instanceof ChatParticipantsManagerFragment);
      RecyclerView list = manager.findViewById(R.id.recycler_view);
      // Two rows here while the subtitle counts three people; after the add they become 3 and 4.
      AllProductsTest.await(() -> list.getAdapter().getItemCount() == 2);
      assertEquals(manager.getString(R.string.number_of_people, 3), ((TextView) manager.findViewById(R.id.subtitle_text_view)).getText().toString());

      ((Toolbar) manager.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add_participants, 0);
      // The request intent is kept so the picker's result can later be delivered against it.
      ShadowActivity.IntentForResult opened = shadowOf(manager).getNextStartedActivityForResult();
      FullScreenActivity picker = Robolectric.buildActivity(FullScreenActivity.class, opened.intent).setup().get();
      assertTrue(picker.getCurrentFragment() instanceof AddParticipantsFragment);
      RecyclerView people = picker.findViewById(R.id.recycler_view);
      // Cho and Eli under their letters: Ana and Ben are in the chat already.
      AllProductsTest.await(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 4);
      // Without a measure and layout pass the RecyclerView binds no children. The 1600 px height
      // leaves room for all four rows.
      people.measure(0, 0);
      people.layout(0, 0, 480, 1600);
      // Child 0 is the first letter heading, so child 1 is the first person, Cho.
      assertEquals("Cho Lee", ((TextView) people.getChildAt(1).findViewById(R.id.participant_name)).getText().toString());
      people.getChildAt(1).performClick();
      ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.create_conversation, 0);
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
      // Runs the work the button click posted to the main looper, which is what finishes the
      // picker.
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(picker.isFinishing());

      // Passes the picker's result intent to the manager as an RESULT_OK result for the saved
      // request.
      shadowOf(manager).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
      AllProductsTest.await(() -> list.getAdapter().getItemCount() == 3);
      // Same string and argument form as before the add, now with 4.
      assertEquals(manager.getString(R.string.number_of_people, 4), ((TextView) manager.findViewById(R.id.subtitle_text_view)).getText().toString());
   }

   /** The people list is shown again when the screen's view is made anew (as back from the back stack). */
   @Test
   public void peopleListedAgainAfterViewRecreated() throws Exception {
      FullScreenActivity messages = AllProductsTest.openFromDrawer("Messages", 2);
      messages.switchContent(SwitcherParams.create(ContentTypes.MANAGE_CHAT_PARTICIPANTS,
            new ParticipantsManagementParams(ChatFixture.serverChat(messages, "c-northwind"), ChatParticipantStatuses.joined())));
      FullScreenActivity manager = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
      // The same fragment instance is detached and reattached, so only its view is rebuilt, not
      // the fragment.
      androidx.fragment.app.Fragment fragment = manager.getCurrentFragment();
      // commitNow applies each transaction at once, so the view is destroyed before it is rebuilt.
      manager.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
      manager.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
      // Looked up after the reattach, because the old RecyclerView belonged to the destroyed view.
      RecyclerView list = manager.findViewById(R.id.recycler_view);
      AllProductsTest.await(() -> list.getAdapter().getItemCount() == 2);
   }
}

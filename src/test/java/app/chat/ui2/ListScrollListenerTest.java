/*
 * Checks that the scroll listener asks for presence exactly once when the list comes to rest, for
 * the contacts whose rows were bound. The search fragment is opened for a result from a plain host
 * fragment. The intent that starts is then replayed as a real activity, so its list view can be
 * reached. Rows are bound by calling the adapter's getView directly. The adapter's tags are
 * expected to be empty once the idle callback has run.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chat.input.MMSelectSessionSearchFragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMSelectSessionAndBuddyListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/** Search filter "sent by": when the contact list comes to rest, the presence of the contacts shown is asked once. */
@RunWith(RobolectricTestRunner.class)
public class ListScrollListenerTest {
   /**
    * The messenger is a shared singleton. Resetting it after each test keeps contacts and the
    * presence log out of the next test.
    */
   @After
   public void reset() {
      ZoomMessenger.reset();
   }

   @Test
   public void restingListAsksPresenceOfShownContactsOnce() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("ann@chat", "Ann", "ann@example.org");
      // Two contacts besides the signed-in user, giving the list one row for Bo and one for Cy.
      messenger.addContact("bo@chat", "Bo", "bo@example.org");
      messenger.addContact("cy@chat", "Cy", "cy@example.org");

      FragmentActivity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      Fragment filters = new Fragment();
      // commitNow adds the host fragment at once, so it is attached before open() uses it to start
      // the search screen.
      opener.getSupportFragmentManager().beginTransaction().add(filters, "filters").commitNow();
      MMSelectSessionSearchFragment.open(filters, new Bundle(), true, false, false, 1, 2, null);
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class,
            Shadows.shadowOf(opener).getNextStartedActivityForResult().intent).setup().get();
      MMSelectSessionAndBuddyListView list =
            ((MMSelectSessionSearchFragment) activity.getContentFragment()).sessionListView;
      messenger.tempPresenceJids.clear(); // the layout's scroll callbacks (top row shown) asked already
      FrameLayout parent = new FrameLayout(activity);
      // Binds each row the way the list does when drawing it, so both contacts count as shown.
      for (int i = 0; i < list.a_4.getCount(); i++) {
         list.a_4.getView(i, null, parent);
      }

      // A listener built directly on the list lets the test call the scroll callback without a
      // real fling.
      ListScrollListener scroll = new ListScrollListener(list);
      scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
      // The order Bo then Cy follows the order in which the rows were bound.
      assertEquals(Arrays.asList("bo@chat", "cy@chat"), messenger.tempPresenceJids);
      assertTrue(list.a_4.tags.isEmpty());

      // A second idle with no newly bound rows asks nothing more, so the size stays at 2.
      scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
      assertEquals(2, messenger.tempPresenceJids.size());
   }
}

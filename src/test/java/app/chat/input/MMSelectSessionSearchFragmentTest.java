/*
 * Follows the search filters' "search in" option from click to result. The filters screen starts a
 * picker for a result; the test builds a SimpleActivity from the recorded intent, checks the first
 * row, picks the group and reads the result intent. That intent is then handed to the filters'
 * onActivityResult by hand. Messenger state is shared, so reset() clears it after each test.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMSelectSessionAndBuddyListView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/** Search filters: "search in" (All chats checked first) picks a chat or channel and hands it back to the filters. */
@RunWith(RobolectricTestRunner.class)
public class MMSelectSessionSearchFragmentTest {
   @After
   public void reset() {
      // Clears the messenger's contacts, sessions and groups so the next test's sign-in starts
      // empty.
      ZoomMessenger.reset();
   }

   @Test
   public void pickedChannelIsReturnedWithTheCallersData() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("ann@chat", "Ann", "ann@example.org");
      messenger.addContact("bo@chat", "Bo", "bo@example.org");
      messenger.getSessionById("bo@chat");
      // The returned group id is the value the picker must send back as selectedItem.
      String groupId = messenger.makeGroup(Collections.singletonList("bo@chat"), "Design", false);

      app.chat.ui2.SearchFiltersFragment filters = FileTypeFilterFragmentTest.filters();
      filters.searchInOption.performClick();
      // The startActivityForResult call is recorded rather than run; the recorded intent is what
      // the picker screen is built from.
      ShadowActivity.IntentForResult started = Shadows.shadowOf(filters.getActivity()).getNextStartedActivityForResult();

      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, started.intent).setup().get();
      MMSelectSessionSearchFragment f = (MMSelectSessionSearchFragment) activity.getContentFragment();
      MMSelectSessionAndBuddyListView list = f.sessionListView;

      // Before any search, row 0 shows its check mark, which is the All chats entry checked first.
      assertEquals(View.VISIBLE, list.a_4.getView(0, null, list).findViewById(R.id.imgChecked).getVisibility());
      list.g("des");
      assertEquals("Design", ((TextView) list.a_4.getView(0, null, list).findViewById(R.id.txtGroupName)).getText().toString());
      assertEquals(2, list.getCount());
      // Clicking position 0 picks the group; the picker then finishes with RESULT_OK and the
      // extras checked below.
      list.performItemClick(null, 0, 0);

      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
      Intent result = Shadows.shadowOf(activity).getResultIntent();
      assertEquals(groupId, result.getStringExtra("selectedItem"));
      assertTrue(result.getBooleanExtra("isgroup", false));
      // Robolectric does not deliver the result to the caller, so it is passed in directly; the
      // filters then store the returned id as their search-in session.
      filters.onActivityResult(1, Activity.RESULT_OK, result);
      assertEquals(groupId, filters.filterParams.getSearchInSelectedSessionId());
   }
}

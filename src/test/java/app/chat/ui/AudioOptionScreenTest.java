/*
 * Opens the audio-option activity with a parcel item that lists three dial-in countries, two of
 * them selected, and an audio type. It then reaches the fragment through its class-name tag. The
 * first test swipes a country row away through a SwipeDragCallback, and the back button must
 * return the narrowed selection with the type unchanged. The second test taps the type whose value
 * is 2 in the nested option list and checks that no country row appears twice.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera2.AudioOptionActivity;
import app.chat.input.AudioOptionFragment;
import app.meeting.settings.ui.AudioOptionAdapter;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.mainboard.Mainboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import ui.recycler.touch.SwipeDragCallback;

/** The schedule's audio choice: type and dial-in countries; a swipe drops a country. */
@RunWith(RobolectricTestRunner.class)
public class AudioOptionScreenTest {

   @Test
   public void swipedCountryIsLeftOutOfTheChoice() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      AudioOptionParcelItem item = new AudioOptionParcelItem();
      item.setmAllDialInCountries(Arrays.asList("US", "GB", "DE"));
      item.setmSelectedDialInCountries(Arrays.asList("US", "GB"));
      // Type 2 is the value the second test looks for as its "both" option, so the countries are
      // listed from the start here.
      item.setmSelectedAudioType(2);
      // The item goes in under ARG_SELECT_AUDIO_OPTION_ITEM but comes back under
      // RESULT_SELECT_AUDIO_OPTION_ITEM; the two keys differ.
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioOptionActivity.class)
            .putExtra("ARG_SELECT_AUDIO_OPTION_ITEM", item).putExtra("arg_user_id", "audio@example.com");
      AudioOptionActivity activity = Robolectric.buildActivity(AudioOptionActivity.class, intent).setup().get();
      AudioOptionFragment page = (AudioOptionFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(AudioOptionFragment.class.getName());
      AudioOptionAdapter adapter = page.adapter;
      // the audio types, two countries, the toll-free footer
      assertEquals(4, adapter.getItemCount());

      // measure(0, 0) passes UNSPECIFIED specs, and the 500 by 1000 layout then creates holders
      // for the rows, so the lookups below are not null.
      page.list.measure(0, 0);
      page.list.layout(0, 0, 500, 1000);
      // Position 0 is the type row, so position 1 is the first selected country, US.
      RecyclerView.ViewHolder usRow = page.list.findViewHolderForAdapterPosition(1);
      SwipeDragCallback callback = new SwipeDragCallback(adapter, true, true, true);
      // A non-zero result shows the row can be moved or swiped under this callback.
      assertTrue(callback.getMovementFlags(page.list, usRow) != 0);
      // Swiping with direction 0 still drops US, leaving GB as the only selected country.
      callback.onSwiped(usRow, 0);
      assertEquals(Arrays.asList("GB"), adapter.selectedDialInCountries());

      activity.findViewById(R.id.btnBack).performClick();
      // Back finishes with RESULT_OK and the edited item, so the caller receives GB alone and type
      // 2.
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      AudioOptionParcelItem chosen = shadowOf(activity).getResultIntent().getParcelableExtra("RESULT_SELECT_AUDIO_OPTION_ITEM");
      assertEquals(Arrays.asList("GB"), chosen.getmSelectedDialInCountries());
      assertEquals(2, chosen.getmSelectedAudioType());
   }

   /** Countries listed with VoIP only, then "both" picked: each country is listed, and chosen, once. */
   @Test
   public void pickingPhoneAudioListsEachCountryOnce() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      AudioOptionParcelItem item = new AudioOptionParcelItem();
      item.setmAllDialInCountries(Arrays.asList("US", "GB", "DE"));
      item.setmSelectedDialInCountries(Arrays.asList("US", "GB"));
      item.setmSelectedAudioType(0);
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioOptionActivity.class)
            .putExtra("ARG_SELECT_AUDIO_OPTION_ITEM", item).putExtra("arg_user_id", "audio@example.com");
      AudioOptionActivity activity = Robolectric.buildActivity(AudioOptionActivity.class, intent).setup().get();
      AudioOptionFragment page = (AudioOptionFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(AudioOptionFragment.class.getName());
      page.list.measure(0, 0);
      page.list.layout(0, 0, 500, 1000);
      AudioOptionAdapter.AudioOptionListHolder head = (AudioOptionAdapter.AudioOptionListHolder) page.list.findViewHolderForAdapterPosition(0);
      // The position of the type with value 2 is found by its value, not assumed, so a change in
      // the order of the types does not break the test.
      int both = 0;
      while (!Integer.valueOf(2).equals(head.optionAdapter.items.get(both).value)) {
         both++;
      }
      View row = head.optionList.findViewHolderForAdapterPosition(both).itemView;
      for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
         // Each event is built with down time, event time and meta state 0, at a point one pixel
         // inside the row's top-left corner.
         head.optionList.onInterceptTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 1, row.getTop() + 1, 0));
      }
      // the audio types, two countries, the toll-free footer
      assertEquals(4, page.adapter.getItemCount());
      assertEquals(Arrays.asList("US", "GB"), page.adapter.selectedDialInCountries());
   }
}

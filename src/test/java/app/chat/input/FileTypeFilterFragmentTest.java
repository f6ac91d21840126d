/*
 * Robolectric test from the search filters screen. Its file-type row starts a filter activity for
 * a result, and the test builds that activity from the captured intent and picks video. It then
 * feeds the result back into the filters by hand and checks that the stored file type is 3.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.ui2.SearchFilterParams;
import app.chat.ui2.SearchFiltersFragment;

/** The search filters' file-type row opens the file-type filter; the picked type comes back to the filters. */
@RunWith(RobolectricTestRunner.class)
public class FileTypeFilterFragmentTest {
   /** The search filters screen as SearchFiltersFragment.launch opens it. */
   static SearchFiltersFragment filters() {
      // filtersType 1 and a fresh SearchFilterParams are the only arguments the filters screen is
      // built with here.
      Bundle args = new Bundle();
      args.putInt("filtersType", 1);
      args.putSerializable("filterParams", new SearchFilterParams());
      return Screens.content(SearchFiltersFragment.class, args);
   }

   @Test
   public void pickedTypeComesBackToTheFilters() {
      SearchFiltersFragment filters = filters();
      filters.fileTypeOption.performClick();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class,
            shadowOf(filters.getActivity()).getNextStartedActivityForResult().intent).setup().get();
      FileTypeFilterFragment f = (FileTypeFilterFragment) activity.getContentFragment();

      // The video panel click alone both sets the result and finishes the activity.
      f.videoPanel.performClick();

      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      // Robolectric does not route the result back, so onActivityResult is called directly with
      // request code 5 and the picker's result intent.
      filters.onActivityResult(5, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
      assertEquals(3, filters.filterParams.getFileType());
   }
}

/*
 * Checks that the files search page applies a "when" filter chosen on a separate filters screen.
 * One file is added straight to the file content manager and one arrives as a file message, and
 * both names contain "plan", so an unfiltered search returns two results. The test then follows a
 * click on the page's first child to the filters activity, feeds that activity the picker's result
 * and applies it. It passes the activity's result intent back into the files page by hand, because
 * the two activities are built separately and exchange nothing themselves.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Chat search filters: the files page opens the filters screen; "when: today" applied keeps only today's files. */
@RunWith(RobolectricTestRunner.class)
public class SearchFiltersFragmentTest {
   @After
   public void reset() {
      // Resets the messenger that signIn set up, so its state does not carry into later tests.
      ZoomMessenger.reset();
   }

   @Test
   public void todayFilterKeepsTodaysFiles() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      // After the today filter, only the file from the message is expected to remain, so this is
      // the file the filter must drop.
      mgr.addFile(new ZoomFile("w1", "plan old.pdf", 10, 1000), null, 0);
      messenger.receiveFileMessage("ann@chat", "ann@chat", 10, new String[] {"plan new.pdf", "", "0"});
      FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      SearchFilesFragment files = new SearchFilesFragment();
      // commitNow attaches the fragment synchronously, so its views exist when search() is called
      // straight afterwards.
      host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, files).commitNow();
      files.search("plan", null);
      // With no filter applied, both files match "plan".
      assertEquals(2, files.filesListView.adapter.results.size());

      ((ViewGroup) files.getView()).getChildAt(0).performClick();
      // The click is expected to start the filters screen for a result. The intent is read from
      // the host's shadow and used to build that screen.
      Intent started = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, started).setup().get();
      SearchFiltersFragment filters = (SearchFiltersFragment) activity.getContentFragment();
      // With no filter chosen yet, the "when" row shows its default label.
      assertEquals("Any time", filters.whenText.getText().toString());
      // what the "when" picker hands back for "today"
      filters.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("when_type", 1));
      // Apply is expected to finish the filters activity with RESULT_OK and to put the chosen
      // filter in the result intent.
      filters.applyButton.performClick();

      assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
      // The result is handed to the files page by hand, with request code 1.
      files.onActivityResult(1, Activity.RESULT_OK, Shadows.shadowOf(activity).getResultIntent());
      // The when type set by the picker result above is now held in the page's filter params.
      assertEquals(1, files.filterParams.getWhenType());
      // Running the search again with that filter leaves one result.
      assertEquals(1, files.filesListView.adapter.results.size());
      assertEquals("plan new.pdf", files.filesListView.adapter.results.get(0).file.getName());
   }
}

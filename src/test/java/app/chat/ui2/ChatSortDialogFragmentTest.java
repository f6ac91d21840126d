/*
 * Stores three files in the file content manager, adds the files fragment to an activity, and
 * checks the list of file ids it shows. The test first types a search text and then picks a sort
 * option from the dialog the sort label opens. Each check reads the fragment's filesView.fileIds
 * in order.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import app.tools.Views;

/** The files tab: typed text narrows the files; the sort label switches newest first / best match first. */
@RunWith(RobolectricTestRunner.class)
public class ChatSortDialogFragmentTest {
   @Test
   public void typedNameAndSortOrder() {
      ZoomMessenger messenger = ChatUiFixture.signIn();
      MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      // Times 1000, 2000 and 3000 make w3 the newest file and w1 the oldest.
      mgr.addFile(new ZoomFile("w1", "report.doc", 10, 1000), null, 0);
      mgr.addFile(new ZoomFile("w2", "photo.png", 10, 2000), null, 0);
      mgr.addFile(new ZoomFile("w3", "q3 report.pdf", 10, 3000), null, 0);
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      ChatSortDialogFragment f = new ChatSortDialogFragment();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
      assertEquals(3, f.filesView.fileIds.size());

      f.searchEdit.setText("report");
      // photo.png drops out. Of the two names that contain report, w3 (time 3000) comes before w1
      // (time 1000).
      assertEquals(java.util.Arrays.asList("w3", "w1"), f.filesView.fileIds);

      f.sortLabel.performClick();
      ListView options = Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
      // Picks the first option in the sort dialog's list. The search manager's sort type then
      // reads 2, and w1, whose name begins with report, comes before w3.
      options.performItemClick(null, 0, 0);
      assertEquals(2, PTApp.getInstance().getSearchMgr().getAllFilesSortType());
      assertEquals(java.util.Arrays.asList("w1", "w3"), f.filesView.fileIds);
   }
}

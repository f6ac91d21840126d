package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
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

/** The files tab: typed text narrows the files; the sort label switches newest first / best match first. */
@RunWith(RobolectricTestRunner.class)
public class ChatSortDialogFragmentTest {
   @Test
   public void typedNameAndSortOrder() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      mgr.addFile(new ZoomFile("w1", "report.doc", 10, 1000), null, 0);
      mgr.addFile(new ZoomFile("w2", "photo.png", 10, 2000), null, 0);
      mgr.addFile(new ZoomFile("w3", "q3 report.pdf", 10, 3000), null, 0);
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      ChatSortDialogFragment f = new ChatSortDialogFragment();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
      assertEquals(3, f.filesView.fileIds.size());

      f.searchEdit.setText("report");
      assertEquals(java.util.Arrays.asList("w3", "w1"), f.filesView.fileIds);

      f.sortLabel.performClick();
      ListView options = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
      options.performItemClick(null, 0, 0);
      assertEquals(2, PTApp.getInstance().getSearchMgr().getAllFilesSortType());
      assertEquals(java.util.Arrays.asList("w1", "w3"), f.filesView.fileIds);
   }

   private static View find(View v) {
      if (v instanceof ListView) {
         return v;
      }
      if (v instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) {
               return l;
            }
         }
      }
      return null;
   }
}

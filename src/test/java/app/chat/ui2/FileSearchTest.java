package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The files search of one chat asks the engine through FileSearchHelper: only that chat's files come back, the match shown in the row. */
@RunWith(RobolectricTestRunner.class)
public class FileSearchTest {
   @After
   public void fresh() {
      ZoomMessenger.reset();
   }

   @Test
   public void chatFilesSearchKeepsToTheChat() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann", "Bob");
      messenger.receiveFileMessage("ann@chat", "ann@chat", 10, new String[] {"plan.pdf", "", "0"});
      messenger.receiveFileMessage("bob@chat", "bob@chat", 10, new String[] {"plan b.pdf", "", "0"});
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      SearchFilesFragment f = new SearchFilesFragment("ann@chat");
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();

      f.search("plan", "ann@chat");
      assertEquals(1, f.filesListView.getCount());
      // the row shows the file with the matched part of its name in bold
      OriginalCallItem row = (OriginalCallItem) f.filesListView.adapter.getView(0, null, f.filesListView);
      Spanned name = (Spanned) row.nameView.getText();
      assertEquals("plan.pdf", name.toString());
      StyleSpan bold = name.getSpans(0, name.length(), StyleSpan.class)[0];
      assertEquals(0, name.getSpanStart(bold));
      assertEquals(4, name.getSpanEnd(bold));
      f.search("plan", null);
      assertEquals(2, f.filesListView.adapter.results.size());
   }
}

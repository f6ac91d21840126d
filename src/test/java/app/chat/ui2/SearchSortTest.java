/*
 * Sends two matching messages in Ann's chat, runs a messages search in a plain fragment, and
 * checks that the default order puts the first-sent message on top. Clicking the sort label opens
 * a dialog. Picking its second option must update the fragment's sortType, the sort type stored in
 * the search manager and the label text, and it must rerun the search so that the later message
 * leads.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import app.tools.Views;

/** The sort label of the messages search: picking "recent" orders newest first and searches again. */
@RunWith(RobolectricTestRunner.class)
public class SearchSortTest {
   @Test
   public void pickingRecentReordersTheResults() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      ZoomChatSession session = messenger.getSessionById("ann@chat");
      session.sendTextMessage("plan for friday");
      session.sendTextMessage("the new plan");
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      SearchMessagesFragment f = new SearchMessagesFragment();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
      f.search("plan", null);
      // Before any choice is made, the earlier message leads the results.
      assertEquals("plan for friday", f.resultListView.results.get(0).text);

      f.txtSortType.performClick();
      // The option list is found inside the latest dialog's decor view through Views.findList.
      ListView options = Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
      // Position 1 is the "recent" option, as the label check at the end confirms.
      options.performItemClick(null, 1, 1);
      assertEquals(1, f.sortType);
      // The choice is also stored in the search manager, not just in the fragment.
      assertEquals(1, PTApp.getInstance().getSearchMgr().getSearchMessageSortType());
      assertEquals("the new plan", f.resultListView.results.get(0).text);
      assertEquals(activity.getString(com.brivivel.zoom.R.string.zm_lbl_search_sort_by_recent_119637), f.txtSortType.getText().toString());
   }
}

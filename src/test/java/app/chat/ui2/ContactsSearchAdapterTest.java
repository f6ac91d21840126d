/*
 * Makes a group named Design with Ann and puts it, plus a view-more entry, into a search adapter
 * whose filterId is that group. The test then checks the group row's texts and check mark, and the
 * view type of the view-more entry.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The search list's group row: the group's name, its member count, checked when it is the filter; a "view more" row. */
@RunWith(RobolectricTestRunner.class)
public class ContactsSearchAdapterTest {

   @Test
   public void groupRowShowsNameCountAndFilterCheck() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      String id = messenger.makeGroup(Arrays.asList("ann@chat"), "Design", false);
      ZoomGroup group = messenger.getGroupById(id);

      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      ContactsSearchAdapter adapter = new ContactsSearchAdapter(activity);
      adapter.items.add(GroupItem.fromZoomGroup(group));
      adapter.items.add(new ContactsSearchAdapter.ViewMoreItem());
      // Setting filterId to this group's id is what makes its row show the check mark.
      adapter.filterId = id;

      View row = adapter.getView(0, null, null);
      assertEquals("Design", ((TextView) row.findViewById(R.id.txtGroupName)).getText().toString());
      // The count text is the group's buddy count in brackets. It is read from the same group, so
      // the expected value follows whatever the group reports.
      assertEquals("(" + group.getBuddyCount() + ")", ((TextView) row.findViewById(R.id.txtMemberNo)).getText().toString());
      assertEquals(View.VISIBLE, row.findViewById(R.id.imgChecked).getVisibility());
      assertEquals(View.VISIBLE, row.findViewById(R.id.txtGroupdes).getVisibility());
      // The view-more entry at index 1 uses view type 2, apart from the group row's type.
      assertEquals(2, adapter.getItemViewType(1));
   }
}

/*
 * Checks the host filter. One alternative host is put on the app, and the person picker's click
 * shows the filter dialog. Tapping that host's row must store the host's id as the meeting filter.
 * It must also write the host's label into the title view through a formatted string resource.
 */
package app.meeting.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.ui.ShowPersonDialogListener;
import us.zoom.androidlib.app.ZMActivity;
import app.tools.Views;

/** Picking a host in the host filter filters the meeting list and names the host. */
@RunWith(RobolectricTestRunner.class)
public class HostFilterDialogTest {

   @After
   public void reset() {
      // The alternative hosts and the filter person both live on the shared PTApp instance, so
      // both are cleared after the test.
      PTApp.getInstance().altHosts.clear();
      PTApp.getInstance().getMeetingHelper().setFilterPerson(null);
   }

   @Test
   public void pickingAHostFiltersTheMeetingList() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      PTApp.getInstance().altHosts.add(MeetingInfoProtos.AlterHost.newBuilder()
            .setFirstName("Ann").setLastName("Lee").setHostID("ann-id").build());
      TextView title = new TextView(activity);
      // The listener is handed the title view it rewrites after a pick; its click shows the
      // dialog, which needs the idle below before it can be found.
      new ShowPersonDialogListener(null, activity, "", title).onClick(title);
      shadowOf(Looper.getMainLooper()).idle();

      HostFilterDialog dialog = (HostFilterDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(HostFilterDialog.class.getName());
      // "Everyone" (selected, the filter is empty) and the alternative host
      assertEquals(2, dialog.hostAdapter.getCount());
      ListView list = Views.findList(dialog.getDialog().getWindow().getDecorView());
      // Row 0 is the Everyone entry, so row 1 is the one alternative host added above.
      list.performItemClick(null, 1, 1);

      assertEquals("ann-id", PTApp.getInstance().getMeetingHelper().getFilterPerson());
      // The expected title is built from the same string resource and the adapter's own label for
      // row 1, so the test does not depend on how that label joins the first and last names.
      assertEquals(activity.getString(com.brivivel.zoom.R.string.zm_lbl_host_by_title_101105,
            dialog.hostAdapter.items.get(1).getLabel()), title.getText().toString());
   }
}

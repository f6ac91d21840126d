/*
 * Fills the conference singleton with a joined meeting and three attendees who differ by mute and
 * co-host state. It then reloads the host adapter and checks the order of the rows. Rendering row
 * 0 must leave it checked and must leave that same item as the assign-host manager's selection.
 * Both singletons outlive the test, so @After leaves the conference and clears the selection.
 */
package app.meeting.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckedTextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The assign-host list when the host leaves: co-hosts first, then unmuted, then muted; the first is chosen. */
@RunWith(RobolectricTestRunner.class)
public class HostGroupAdapterTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
      ZmAssignHostMgr.getInstance().setSelectItem(null);
   }

   @Test
   public void candidatesAreGroupedAndTheFirstIsChosen() {
      ConfMgr confMgr = ConfMgr.getInstance();
      confMgr.joinMeeting(123456789L, "Weekly", "Host", true);
      // bob's audio values are left as they are, and the test expects him last.
      CmmUser muted = confMgr.addUser("bob");
      CmmUser unmuted = confMgr.addUser("carol");
      unmuted.getAudioStatusObj().values.put("isMuted", false);
      CmmUser coHost = confMgr.addUser("dave");
      // dave is added last yet is the only co-host, so finding him at index 0 shows the list is
      // grouped rather than kept in insertion order.
      coHost.values.put("coHost", true);

      HostGroupAdapter adapter = new HostGroupAdapter(RuntimeEnvironment.getApplication());
      adapter.reload();
      assertEquals(3, adapter.getCount());
      assertEquals("dave", ((SelectHostItem) adapter.getItem(0)).getScreenName());
      assertEquals("carol", ((SelectHostItem) adapter.getItem(1)).getScreenName());
      assertEquals("bob", ((SelectHostItem) adapter.getItem(2)).getScreenName());

      // Once row 0 is rendered without a convertView, it must be checked, and the manager must
      // hold the very same item object, not an equal copy.
      CheckedTextView first = (CheckedTextView) adapter.getView(0, null, null);
      assertEquals("dave", first.getText().toString());
      assertTrue(first.isChecked());
      assertSame(adapter.getItem(0), ZmAssignHostMgr.getInstance().getSelectItem());
   }
}

/*
 * Runs one flow in a fake meeting. Screens.inMeeting starts meeting 789 with the local user Me,
 * and ConfMgr adds Ann and Bob. The remove picker is then shown as a dialog fragment over a
 * participant list activity. The test finds Ann's row, checks her tick and the footer button,
 * removes her and checks the meeting's user list. After each test the conference is left through
 * ConfMgr.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.chat.ui.ChooseRemoveItem;

/** The host picks participants in the remove picker and removes them from the meeting. */
@RunWith(RobolectricTestRunner.class)
public class RemoveParticipantsTest {
   @After
   public void tearDown() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void pickAndRemove() {
      Screens.inMeeting(789L, "Team", "Me");
      CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      ConfMgr.getInstance().addUser("Bob");
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      RemoveParticipantFragment remove = new RemoveParticipantFragment();
      remove.show(activity.getSupportFragmentManager(), "remove");
      ShadowLooper.idleMainLooper();

      // The footer button stays disabled until someone is picked.
      assertFalse(remove.footerButton.isEnabled());
      // The list can hold rows that are not ChooseRemoveItem, so the loop walks to the first one
      // whose screen name is Ann.
      int row = 0;
      while (!(remove.getItemAt(row) instanceof ChooseRemoveItem)
            || !"Ann".equals(((ChooseRemoveItem) remove.getItemAt(row)).getScreenName())) {
         row++;
      }
      remove.attendeesListView.getListView().performItemClick(null, row, 0);
      // the picked row shows its check mark
      android.widget.ListView list = remove.attendeesListView.getListView();
      // The row is rebuilt from the adapter at Ann's position, so the tick reflects the state
      // after the click.
      android.widget.ImageView check = list.getAdapter().getView(row, null, list).findViewById(com.brivivel.zoom.R.id.imgSelected);
      assertEquals(android.view.View.VISIBLE, check.getVisibility());
      assertTrue(check.getDrawable() != null);
      assertTrue(remove.footerButton.isEnabled());
      remove.footerButton.performClick();
      ShadowLooper.idleMainLooper();

      // Ann can no longer be found by node id, two users remain (Me and Bob), and the picker has
      // closed itself.
      assertNull(ConfMgr.getInstance().getUserById(ann.getNodeId()));
      assertEquals(2, ConfMgr.getInstance().getUserList().getUserCount());
      assertFalse(remove.isAdded());
   }
}

package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.PListView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The E2E meeting's participant list: only users verified in the key exchange are listed,
 * under an in-meeting label, and the users who left follow under their own label, by name; a
 * user who comes back leaves the left list, and the filter narrows both.
 */
@RunWith(RobolectricTestRunner.class)
public class BuddyListAdapterTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   private static CmmUser user(String name, boolean verified) {
      CmmUser user = ConfMgr.getInstance().addUser(name);
      user.values.put("confUserID", "conf-" + name);
      user.values.put("userInKbCrypto", verified);
      user.values.put("userAuthStatus", verified ? 3 : 1);
      return user;
   }

   @Test
   public void verifiedUsersAndLeftUsersUnderLabels() {
      Application context = RuntimeEnvironment.getApplication();
      BuddyListAdapter adapter = new BuddyListAdapter(context, new PListView(context));
      CmmUser ann = user("Ann", true);
      CmmUser bob = user("Bob", false);
      adapter.addAuthorizedUsers(Arrays.asList(new ParticipantItem2(ann), new ParticipantItem2(bob)));
      CmmUser zoe = user("Zoe", true);
      CmmUser carl = user("carl", true);
      adapter.filteredList.updateUser(zoe, true);
      adapter.filteredList.updateUser(carl, true);
      adapter.refreshSorted();

      // in-meeting label, Ann, left label, carl, Zoe
      assertEquals(5, adapter.getCount());
      assertEquals(0, adapter.inMeetingLabelPosition);
      assertEquals(ann.getNodeId(), adapter.getItemId(1));
      assertEquals(2, adapter.leftLabelPosition);
      assertEquals("carl", ((LeftUserItem) adapter.getItem(3)).screenName);
      View label = adapter.getView(2, null, null);
      assertEquals(context.getString(R.string.zm_e2e_plist_left_meeting_label_171869),
            ((TextView) label.findViewById(R.id.txtLabel)).getText().toString());

      // Zoe comes back: listed in the meeting, gone from the left users
      adapter.updateUser(zoe, new ParticipantItem2(zoe), 0);
      assertEquals(1, adapter.filteredList.getCount());
      assertTrue(adapter.getItem(2) instanceof ParticipantItem2);

      adapter.setFilter("car");
      assertEquals(0, adapter.items.size());
      assertEquals(1, adapter.filteredList.getCount());
   }
}

/*
 * Makes a group with Ann, opens its more-options screen, and runs the leave listener twice. The
 * first run is offline: lastFailure reads 1, the user is still in the group and the screen stays
 * open. The second run is online: the group and its session are gone and the activity finishes.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** A group chat's more options: leaving the group closes the screen once the engine confirms; offline it fails. */
@RunWith(RobolectricTestRunner.class)
public class DialogHostTest {
   @Test
   public void leaveGroupOfflineFailsOnlineCloses() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat"), "Team", false);
      Bundle args = new Bundle();
      args.putString(DialogHost.ARG_GROUP_ID, groupId);
      SimpleActivity activity = ChatUiFixture.open(DialogHost.class, args);
      DialogHost host = (DialogHost) activity.getSupportFragmentManager().getFragments().get(0);

      messenger.setConnectionGood(false);
      // onClick gets a null dialog; the listener acts only on the host it was built with.
      new DialogClickListener(host).onClick(null, 0);
      assertEquals(1, host.lastFailure);
      assertTrue(messenger.getGroupById(groupId).amIInGroup());
      assertFalse(activity.isFinishing());

      messenger.setConnectionGood(true);
      new DialogClickListener(host).onClick(null, 0);
      // Idling the main looper first runs whatever the leave posted, so the checks below see its
      // end state.
      ShadowLooper.idleMainLooper();
      assertFalse(messenger.getGroupById(groupId).amIInGroup());
      assertNull(messenger.findSessionById(groupId));
      assertTrue(activity.isFinishing());
   }
}

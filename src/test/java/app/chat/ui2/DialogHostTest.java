package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** A group chat's more options: leaving the group closes the screen once the engine confirms; offline it fails. */
@RunWith(RobolectricTestRunner.class)
public class DialogHostTest {
   @Test
   public void leaveGroupOfflineFailsOnlineCloses() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat"), "Team", false);
      Bundle args = new Bundle();
      args.putString(DialogHost.ARG_GROUP_ID, groupId);
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(),
            DialogHost.class.getName(), args);
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      DialogHost host = (DialogHost) activity.getSupportFragmentManager().getFragments().get(0);

      messenger.setConnectionGood(false);
      new DialogClickListener(host).onClick(null, 0);
      assertEquals(1, host.lastFailure);
      assertTrue(messenger.getGroupById(groupId).amIInGroup());
      assertFalse(activity.isFinishing());

      messenger.setConnectionGood(true);
      new DialogClickListener(host).onClick(null, 0);
      ShadowLooper.idleMainLooper();
      assertFalse(messenger.getGroupById(groupId).amIInGroup());
      assertNull(messenger.findSessionById(groupId));
      assertTrue(activity.isFinishing());
   }
}

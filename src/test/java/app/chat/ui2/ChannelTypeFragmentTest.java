package app.chat.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.chat.input.ChatInfoFragment;

/** The group info screen's Channel type row: a private channel made public through the engine. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTypeFragmentTest {
   @Test
   public void privateChannelMadePublicFromGroupInfo() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat"), "Team", false);
      Intent info = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(),
            ChatInfoFragment.class.getName(), ChatInfoFragment.buildArgs(groupId));
      SimpleActivity infoActivity = Robolectric.buildActivity(SimpleActivity.class, info).setup().get();
      infoActivity.findViewById(R.id.btnChannelType).performClick();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class,
            Shadows.shadowOf(infoActivity).getNextStartedActivity()).setup().get();

      activity.findViewById(R.id.panelPrivateGroup).performClick(); // already private: nothing sent
      ShadowLooper.idleMainLooper();
      assertFalse(messenger.getGroupById(groupId).getGroupProperty().getIsPublic());
      activity.findViewById(R.id.panelPublicGroup).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(messenger.getGroupById(groupId).getGroupProperty().getIsPublic());
   }
}

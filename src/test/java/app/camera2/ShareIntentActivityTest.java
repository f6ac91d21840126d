package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import app.chat.input.MakeGroupFragment;

@RunWith(RobolectricTestRunner.class)
public class ShareIntentActivityTest {
   @After
   public void clear() {
      PTApp.getInstance().blockedChatFileTypes.clear();
   }

   private static Intent send(File file) {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
      return intent;
   }

   /** SH-03: a shared file goes to the chat picker with its checked Uri; a type the policy blocks does not, and gets the titled refusal. */
   @Test
   public void sharedFileGoesToChatPickerUnlessBlocked() throws Exception {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      File file = File.createTempFile("notes", ".txt");
      Files.write(file.toPath(), "hello".getBytes());

      ShareIntentActivity share = Robolectric.buildActivity(ShareIntentActivity.class, send(file)).setup().get();
      Intent next = Shadows.shadowOf(share).getNextStartedActivity();
      assertEquals(SimpleActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(MakeGroupFragment.class.getName(), next.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      Bundle args = next.getBundleExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS);
      Intent forwarded = args.getParcelable("actionSendIntent");
      assertEquals(Uri.fromFile(file), forwarded.getParcelableExtra(Intent.EXTRA_STREAM));
      assertTrue(share.isFinishing());

      PTApp.getInstance().blockedChatFileTypes.add("txt");
      ShareIntentActivity blocked = Robolectric.buildActivity(ShareIntentActivity.class, send(file)).setup().get();
      assertNull(Shadows.shadowOf(blocked).getNextStartedActivity());
      assertEquals(blocked.getString(com.brivivel.zoom.R.string.zm_msg_file_format_not_support_sending_title_151901),
            Shadows.shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTitle());
   }
}

/*
 * Runs LaunchActivity twice under Robolectric. The first run must show the privacy dialog, start
 * CallActivity once the user agrees, and store the consent. The second run then skips the dialog
 * because the stored flag persists between the two runs.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.InputStream;

import com.belrozo.videobox.util.PreferenceUtil;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera2.CallActivity;

/** The first start asks for the privacy consent; agreeing goes on to the launcher and is kept. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

   @Test
   public void agreeingToThePrivacyDeclarationStartsTheLauncherOnce() throws Exception {
      LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
      assertTrue(first.privacyDialog.isShowing());
      // The sheet shows the declaration page bundled with the app.
      String page = shadowOf(first.privacyDialog.webView).getLastLoadedUrl();
      // Strips the asset URL prefix to get an asset path. read() returns -1 at end of stream, so a
      // result above 0 proves the page exists and is not empty.
      try (InputStream in = first.getAssets().open(page.substring("file:///android_asset/".length()))) {
         assertTrue(in.read() > 0);
      }

      first.privacyDialog.findViewById(R.id.btnAgree).performClick();

      Intent next = shadowOf(first).getNextStartedActivity();
      assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
      assertTrue(first.isFinishing());
      // The default is false, so this fails unless agreeing actually wrote the flag under this
      // preference file and key.
      assertTrue(PreferenceUtil.readBooleanValue("zoom_phone", "privacy_declare_agree_key", false));

      LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class).setup().get();
      // A null dialog shows it was never created, not merely hidden.
      assertEquals(null, second.privacyDialog);
      assertEquals(CallActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
   }
}

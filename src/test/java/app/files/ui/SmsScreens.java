package app.files.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.camera2.PushMessageHelper;

import com.belrozo.videobox.SimpleActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The SMS screens as the program opens them (each in a SimpleActivity), for the tests of this package. */
final class SmsScreens {
   private SmsScreens() {
   }

   /** The screen the activity started last. */
   static Fragment next(Activity from) {
      Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
      assertEquals(SimpleActivity.class.getName(), intent.getComponent().getClassName());
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      return host.getSupportFragmentManager().getFragments().get(0);
   }

   /** What the SMS session list's tap opens (PushMessageHelper.openChatSession). */
   static SmsComposeFragment openSession(String sessionId) {
      Activity from = Robolectric.buildActivity(Activity.class).setup().get();
      PushMessageHelper.openChatSession(from, sessionId);
      return (SmsComposeFragment) next(from);
   }
}

/*
 * Robolectric test that initializes the app context with a built activity and sets two restricted
 * login domains on PTApp. It then calls showRestrictedLoginError with two error codes, both with
 * false.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.belrozo.videobox.ptapp.PTApp;

import app.camera2.AppContext2;
import us.zoom.androidlib.app.ZMActivity;

/** A sign-in refused for a restricted domain tells the user which domains may sign in. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {

   @Test
   public void restrictedDomainsAreNamedInTheAlert() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      AppContext2.initialize(activity, false, 0);
      PTApp.getInstance().setRestrictedLoginDomains("a.com", "b.com");

      // Code 6004 returns false and code 6001 returns true. The 6001 call is the one expected to
      // leave a dialog, and the idle below lets that dialog appear.
      assertFalse(LoginUtil.showRestrictedLoginError(6004, false));
      assertTrue(LoginUtil.showRestrictedLoginError(6001, false));
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

      TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
      // The domains appear joined by a comma with no space.
      assertTrue(message.getText().toString().contains("a.com,b.com"));
   }
}

/*
 * Robolectric tests that sign in through Screens, open a settings screen from the home activity
 * and drive its content fragment. The contacts test follows a click into a picker activity, built
 * by hand from the captured intent, and then returns to the same fragment for the requests option.
 * The license test advances the main looper so the license query's answer reaches the views before
 * they are read. Each test starts and ends with no registered phone number and a sign-out, so the
 * shared PTApp singleton carries no state into the next test.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.camera2.ConfActivity3;
import app.camera2.ContactPicker;

/** Contacts settings (phone contacts, contact requests), license info. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndLicenseSettingsTest {
   private ConfActivity3 home;

   @Before
   public void signIn() {
      // The number is cleared before signing in as well as after, so a number left by earlier work
      // cannot make the registration assertion pass by itself.
      PTApp.getInstance().registerPhoneNumber(null);
      home = Screens.homeOfAnn();
   }

   @After
   public void reset() {
      PTApp.getInstance().registerPhoneNumber(null);
      Screens.signOut();
   }

   private SimpleActivity openSetting(int label) {
      return Screens.openSetting(home, label);
   }

   @Test
   public void phoneContactsRegisterTheNumberAndRequestsOpen() {
      SimpleActivity activity = openSetting(R.string.zm_lbl_settings_contacts_ci2);
      ContactsSettingsFragment f = (ContactsSettingsFragment) activity.getContentFragment();
      f.phoneContactsOption.performClick();
      // Robolectric records the picker launch instead of starting it, so the captured intent is
      // used to build the picker below.
      Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
      assertEquals(ContactPicker.class.getName(), pick.getComponent().getClassName());

      ContactPicker picker = Robolectric.buildActivity(ContactPicker.class, pick).setup().get();
      // A click with the number field still empty must leave the picker open, which the next line
      // checks.
      picker.registerButton.performClick();
      assertFalse(picker.isFinishing());
      // The number is typed with leading, trailing and inner spaces, so finishing with RESULT_OK
      // shows the picker accepts that spelling.
      picker.numberEdit.setText(" +1 555 0100 ");
      picker.registerButton.performClick();
      assertTrue(picker.isFinishing());
      assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
      assertTrue(PTApp.getInstance().isPhoneNumberRegistered());

      f.contactRequestsOption.performClick();
      Intent requests = Shadows.shadowOf(activity).getNextStartedActivity();
      assertEquals(ContactRequestsDialog.class.getName(), requests.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
   }

   /** The screen queries the license as it opens: the account's plan of the meeting service's data (100, no webinars). */
   @Test
   public void licenseShowsThePlanCapacitiesOnceQueried() {
      SimpleActivity activity = openSetting(R.string.zm_lbl_settings_license_ci2);
      LicenseFragment f = (LicenseFragment) activity.getContentFragment();
      // 600 ms of main-looper time lets the delayed license query answer before visibility and
      // text are checked.
      ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
      assertEquals(View.VISIBLE, f.meetingOption.getVisibility());
      assertEquals("100 participants", f.meetingText.getText().toString());
      assertEquals(View.GONE, f.webinarSettings.getVisibility());
      assertEquals(View.GONE, f.pbxCategory.getVisibility());
   }
}

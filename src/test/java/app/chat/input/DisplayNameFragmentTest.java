package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** CI-11: the names start from the profile; a changed first name comes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class DisplayNameFragmentTest {
   @After
   public void reset() {
      AccountServer.reset();
   }

   @Test
   public void changedNamesAreReturned() {
      AccountServer.reset();
      AccountServer.getInstance().signUp("ann.lee@example.org", "secret123");
      AccountServer.getInstance().signIn("ann.lee@example.org", "secret123");
      SimpleActivity activity = Screens.openSetting(R.string.zm_lbl_settings_names);
      DisplayNameFragment f = (DisplayNameFragment) activity.getSupportFragmentManager().getFragments().get(0);
      assertEquals("ann", f.firstNameInput.getText().toString());
      assertEquals("lee", f.lastNameInput.getText().toString());

      f.firstNameInput.setText("Anna");
      f.displayNameInput.setText("Anna L");
      f.getView().findViewById(R.id.btnSave).performClick();
      ShadowActivity shadow = Shadows.shadowOf(activity);
      assertEquals(Activity.RESULT_OK, shadow.getResultCode());
      assertEquals("Anna", shadow.getResultIntent().getStringExtra("firstName"));
      assertEquals("Anna L", shadow.getResultIntent().getStringExtra("displayName"));
      assertTrue(activity.isFinishing());
   }
}

/*
 * Builds FragmentHostActivity for a signed-in account and finds the page it hosts under the page's
 * class name as its fragment tag. The test checks that the page's list adapter has one row per
 * label, and that the list is not empty. It then signs out and dispatches the logout-done event,
 * and expects the host to be finishing.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.input.SignOutAwareFragment;

@RunWith(RobolectricTestRunner.class)
public class FragmentHostActivityTest {
   /**
    * Resetting both before and after each test keeps shared singleton state from leaking between
    * tests.
    */
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
   }

   /** The hosted page is the settings list and closes when the account signs out. */
   @Test
   public void closesOnSignOut() {
      FreshStandIns.signIn("ida@example.org");
      // The activity is built only after sign-in, so the page is created with an account already
      // signed in.
      FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
      SignOutAwareFragment page = (SignOutAwareFragment) host.getSupportFragmentManager()
            .findFragmentByTag(SignOutAwareFragment.class.getName());
      assertEquals(page.labels.size(), page.settingsList.getAdapter().getCount());
      assertTrue(page.labels.size() > 0);
      assertFalse(host.isFinishing());

      PTApp.getInstance().logout(0);
      // Calling logout alone does not close the page; finishing follows this dispatched event.
      PTUI.getInstance().dispatchPTAppEvent(SignOutAwareFragment.EVENT_LOGOUT_DONE, 0);
      assertTrue(host.isFinishing());
   }
}

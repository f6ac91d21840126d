/*
 * Drives the login screen's SSO path and checks that BaseBottomSheet shows the domains sheet only
 * once per tag and dismisses only by a matching tag.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.LoginActivity;
import app.chat.input.SsoLoginFragment;
import app.domains.v3.DomainsFragment;

@RunWith(RobolectricTestRunner.class)
public class BaseBottomSheetTest {

   /**
    * Runs both before and after the test, so no account or domain leaks into or out of it.
    */
   @Before
   @After
   public void fresh() {
      AccountServer.reset();
   }

   /** The SSO sign-in's domain row shows the domains sheet once under its tag (a second tap adds none); the sheet closes by its tag, an unknown tag closes nothing. */
   @Test
   public void showOnceAndDismissByTag() {
      AccountServer server = AccountServer.getInstance();
      // Sign up, sign in and sign out leave a known, signed-out account; the added domain gives
      // the domain row something to list.
      server.signUp("ann@example.org", "secret123");
      server.signIn("ann@example.org", "secret123");
      server.signOut();
      server.addDomain("work.example.net");
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      login.loginView.ssoLoginButton.performClick();
      ShadowLooper.idleMainLooper();
      FragmentManager fm = login.getSupportFragmentManager();
      // The SSO fragment is found by the tag the login screen gives it.
      SsoLoginFragment sso = (SsoLoginFragment) fm.findFragmentByTag("MMSSOLoginFragment");

      sso.ssoDomainLayout.performClick();
      ShadowLooper.idleMainLooper();
      // The second tap finds the sheet already shown under its tag, so the count below stays 1.
      sso.ssoDomainLayout.performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof DomainsFragment).count());

      // Returns false when no fragment carries the tag.
      assertFalse(BaseBottomSheet.dismiss(fm, "other"));
      assertTrue(BaseBottomSheet.dismiss(fm, "ZoomDomainsFragment"));
      // Dismissal completes on the main looper, so the lookup after it must wait for an idle.
      ShadowLooper.idleMainLooper();
      assertNull(fm.findFragmentByTag("ZoomDomainsFragment"));
   }
}

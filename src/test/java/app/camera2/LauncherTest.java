package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
   @Before
   @After
   public void fresh() {
      AccountServer.reset();
   }

   private static Intent next(Activity activity) {
      Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
      assertNotNull(intent);
      return intent;
   }

   private static void type(LoginActivity login, String email, String password) {
      login.loginView.emailView.setText(email);
      login.loginView.passwordView.setText(password);
   }

   /** Launcher without a sign-in -> sign-in screen; sign up there, confirm the age -> home; sign out -> sign-in screen. */
   @Test
   public void launcherSignsUpAndReachesHome() {
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      assertTrue(launcher.isFinishing());
      Intent toLogin = next(launcher);
      assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
      type(login, "ann@example.org", "secret123");
      login.loginView.signUpButton.performClick();
      // the new account has no birth date: the age gate over the sign-in screen, an adult goes on
      app.domains.v3.BirthDateFragmentTest.answerGate(login, 30);
      assertTrue(PTApp.getInstance().isWebSignedOn());
      Intent toHome = next(login);
      assertEquals(ConfActivity3.class.getName(), toHome.getComponent().getClassName());

      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class, toHome).setup().get();
      assertEquals("ann@example.org", ((TextView) home.findViewById(R.id.txtUser)).getText().toString());
      home.findViewById(R.id.btnSignOut).performClick();
      assertFalse(PTApp.getInstance().isWebSignedOn());
      assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
   }

   /** A saved sign-in takes the launcher straight to the home screen. */
   @Test
   public void launcherSignsInWithSavedToken() {
      FreshStandIns.signIn("bob@example.org");
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      assertEquals(ConfActivity3.class.getName(), next(launcher).getComponent().getClassName());
   }

   /** A wrong password and a locked account each show their own error text. */
   @Test
   public void wrongPasswordsShowErrorsThenLock() {
      AccountServer.getInstance().signUp("cy@example.org", "right123");
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      for (int i = 1; i < AccountServer.MAX_FAILURES; i++) {
         type(login, "cy@example.org", "wrong" + i);
         login.loginView.signInButton.performClick();
         assertEquals(login.getString(R.string.zm_alert_auth_zoom_failed_msg), login.loginView.errorView.getText().toString());
      }
      type(login, "cy@example.org", "wrong9");
      login.loginView.signInButton.performClick();
      assertEquals(login.getString(R.string.zm_alert_account_locked), login.loginView.errorView.getText().toString());
   }
}

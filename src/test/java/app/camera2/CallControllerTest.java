package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallControllerTest {
   @Before
   @After
   public void fresh() {
      AccountServer.reset();
      PTApp.getInstance().setDataNetworkAvailable(true);
   }

   private static CallController open() {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallController.class)
            .putExtra(CallController.EXTRA_AUTO_LOGIN, true);
      CallController c = Robolectric.buildActivity(CallController.class, intent).setup().get();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      return c;
   }

   /** A saved sign-in that still holds goes on to the home screen. */
   @Test
   public void savedSignInOpensHome() {
      FreshStandIns.signIn("dee@example.org");
      CallController c = open();
      assertEquals(ConfActivity3.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
      assertTrue(c.isFinishing());
   }

   /** A revoked sign-in shows the welcome actions and the expired dialog (WebLoginResultTask); OK leads to the sign-in screen. */
   @Test
   public void expiredSignInShowsDialogThenLogin() {
      AccountServer server = AccountServer.getInstance();
      server.signUp("eve@example.org", "pass1234");
      server.signIn("eve@example.org", "pass1234");
      for (int i = 0; i < AccountServer.MAX_FAILURES; i++) {
         server.signIn("eve@example.org", "wrong" + i);
      }
      CallController c = open();
      assertTrue(c.loginErrorShown);
      // the signing-in panel gave way to the welcome actions (ViewVisibilityTask)
      assertEquals(android.view.View.VISIBLE, c.primaryView.getVisibility());
      assertEquals(android.view.View.GONE, c.secondaryView.getVisibility());
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
   }

   private static ConfActivity3 home() {
      FreshStandIns.signIn("dee@example.org");
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      return Robolectric.buildActivity(ConfActivity3.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
   }

   private static void tap(int button) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
   }

   /** The service losing this device is told on the home screen; OK with the data network off offers Retry, which signs out to the welcome screen once it is back. */
   @Test
   public void lostConnectionSignsOut() {
      ConfActivity3 home = home();
      PTApp.getInstance().dropConnection();
      PTApp.getInstance().setDataNetworkAvailable(false);
      tap(DialogInterface.BUTTON_POSITIVE);
      assertTrue(PTApp.getInstance().isWebSignedOn());
      PTApp.getInstance().setDataNetworkAvailable(true);
      tap(DialogInterface.BUTTON_POSITIVE);
      assertFalse(PTApp.getInstance().isWebSignedOn());
      assertEquals(CallController.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
      assertTrue(home.isFinishing());
   }

   /** Lost while Settings > Notifications shows over the home screen (stopped): told there; OK signs out to the welcome screen. */
   @Test
   public void lostConnectionOverAnotherScreenSignsOut() {
      FreshStandIns.signIn("dee@example.org");
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      org.robolectric.android.controller.ActivityController<ConfActivity3> home = Robolectric.buildActivity(ConfActivity3.class,
            Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
      assertTrue(home.get().imView.setSelectedTab(com.belrozo.videobox.view.IMView.TAB_SETTINGS));
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      android.widget.ListView settings = ((app.chat.input.SettingsFragment) home.get().imView.getCurrentFragment()).settingsList;
      settings.performItemClick(null, ((android.widget.ArrayAdapter<String>) settings.getAdapter()).getPosition(home.get().getString(com.brivivel.zoom.R.string.zm_lbl_settings_notifications)), 0);
      com.belrozo.videobox.SimpleActivity screen = Robolectric.buildActivity(com.belrozo.videobox.SimpleActivity.class,
            Shadows.shadowOf(home.get()).getNextStartedActivity()).setup().get();
      home.pause().stop();
      PTApp.getInstance().dropConnection();
      tap(DialogInterface.BUTTON_POSITIVE);
      assertFalse(PTApp.getInstance().isWebSignedOn());
      assertEquals(CallController.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
   }

   /** With the data network off, the data-loss-prevention notice's "Decline and sign out" offers Retry; once it is back, Retry signs out, the notice closes with its screen and the sign-in screen opens. */
   @Test
   public void dlpDeclineOfflineOffersRetry() {
      FreshStandIns.signIn("kim@secure.example.org");
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      org.robolectric.android.controller.ActivityController<ConfActivity3> home = Robolectric.buildActivity(ConfActivity3.class,
            Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
      HostActivity notice = Robolectric.buildActivity(HostActivity.class, Shadows.shadowOf(home.get()).getNextStartedActivity()).setup().get();
      PTApp.getInstance().setDataNetworkAvailable(false);
      tap(DialogInterface.BUTTON_NEGATIVE);
      assertTrue(PTApp.getInstance().isWebSignedOn());
      PTApp.getInstance().setDataNetworkAvailable(true);
      tap(DialogInterface.BUTTON_POSITIVE);
      assertFalse(PTApp.getInstance().isWebSignedOn());
      assertTrue(notice.isFinishing());
      home.pause().resume();
      assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
      assertTrue(home.get().isFinishing());
   }

   /** Sign out with the data network off fails and offers Retry, a retry still offline too; a retry once it is back signs out to the sign-in screen. */
   @Test
   public void failedSignOutOffersRetry() {
      ConfActivity3 home = home();
      PTApp.getInstance().setDataNetworkAvailable(false);
      home.findViewById(com.brivivel.zoom.R.id.btnSignOut).performClick();
      tap(DialogInterface.BUTTON_POSITIVE); // Retry while still offline: it fails again and offers Retry again
      PTApp.getInstance().setDataNetworkAvailable(true);
      assertTrue(PTApp.getInstance().isWebSignedOn());
      assertFalse(home.isFinishing());
      tap(DialogInterface.BUTTON_POSITIVE);
      assertFalse(PTApp.getInstance().isWebSignedOn());
      assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
      assertTrue(home.isFinishing());
   }

   /** Signs the account out and types three wrong passwords, then the right one: the captcha page is asked for. */
   private static LoginActivity wrongPasswordsThenRight(String email) {
      AccountServer.getInstance().signOut();
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
      login.loginView.emailView.setText(email);
      for (String password : new String[] {"wrong1", "wrong2", "wrong3", "secret123"}) {
         login.loginView.passwordView.setText(password);
         login.loginView.signInButton.performClick();
      }
      return login;
   }

   private static app.chat.input.RecaptchaDialog captchaPage(LoginActivity login) {
      return (app.chat.input.RecaptchaDialog) Robolectric.buildActivity(com.belrozo.videobox.SimpleActivity.class,
            Shadows.shadowOf(login).getNextStartedActivity()).setup().get().getContentFragment();
   }

   /** After three wrong passwords the right one asks for the captcha; Refresh brings another (spinner while awaited); a misread one is asked again, told so; read right, the sign-in goes on home. */
   @Test
   public void captchaAfterWrongPasswords() {
      FreshStandIns.signIn("dee@example.org");
      LoginActivity login = wrongPasswordsThenRight("dee@example.org");
      app.chat.input.RecaptchaDialog captcha = captchaPage(login);
      String first = AccountServer.getInstance().getCaptchaText();
      assertEquals(android.view.View.GONE, captcha.loadingBar.getVisibility());
      captcha.refreshButton.performClick();
      assertEquals(android.view.View.VISIBLE, captcha.loadingBar.getVisibility());
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertTrue(captcha.requireActivity().isFinishing());
      assertFalse(first.equals(AccountServer.getInstance().getCaptchaText()));
      for (int read = 0; read < 2; read++) {
         captcha = captchaPage(login);
         assertEquals(android.view.View.GONE, captcha.loadingBar.getVisibility());
         assertEquals(read == 0 ? android.view.View.GONE : android.view.View.VISIBLE, captcha.errorView.getVisibility());
         captcha.inputField.setText(read == 0 ? "misread" : AccountServer.getInstance().getCaptchaText());
         captcha.submitButton.performClick();
         Shadows.shadowOf(Looper.getMainLooper()).idle();
         assertTrue(captcha.requireActivity().isFinishing());
      }
      assertTrue(PTApp.getInstance().isWebSignedOn());
      assertEquals(ConfActivity3.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
   }

   /** The captcha read right for an account with a second factor goes on to the second-factor screen. */
   @Test
   public void captchaThenSecondFactor() {
      FreshStandIns.signIn("dee@example.org");
      AccountServer.getInstance().setMfaPhone("dee@example.org", "+15550100");
      LoginActivity login = wrongPasswordsThenRight("dee@example.org");
      app.chat.input.RecaptchaDialog captcha = captchaPage(login);
      captcha.inputField.setText(AccountServer.getInstance().getCaptchaText());
      captcha.submitButton.performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertFalse(PTApp.getInstance().isWebSignedOn());
      assertEquals(app.domains.v3.MultiFactorAuthActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
   }
}

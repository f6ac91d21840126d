/*
 * Drives second-factor sign-in against AccountServer. An account with a phone number signs in
 * through LoginActivity, and the intent it starts is used to build MultiFactorAuthActivity. A code
 * is requested by SMS, read back from the server's sent messages and typed digit by digit into the
 * verify view. Tests cover a correct code, a wrong code followed by the correct one, and an
 * activity started with an empty intent.
 */
package app.domains.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.belrozo.videobox.mainboard.Mainboard;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.camera2.ConfActivity3;
import app.camera2.LoginActivity;
import app.login.mfa.MfaVerifyView;
import app.ui.quicksearch.MfaProgressDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class MultiFactorAuthActivityTest {
   /**
    * Runs before and after every test, so accounts and sent messages from one test never carry
    * into the next.
    */
   @Before
   @After
   public void fresh() {
      AccountServer.reset();
   }

   /**
    * Returns the text after the first colon of the most recent message, so "+15550100:482913"
    * gives "482913"; throws if no message was sent, since index -1 is read.
    */
   private static String lastCode() {
      List<String> sent = AccountServer.getInstance().getSentMessages();
      String last = sent.get(sent.size() - 1);
      return last.substring(last.indexOf(':') + 1);
   }

   /**
    * Feeds the code with one setText call per character rather than setting it whole.
    */
   private static void typeCode(MfaVerifyView view, String code) {
      for (char c : code.toCharArray()) {
         view.verifyCodeView.w.setText(String.valueOf(c));
      }
   }

   /**
    * Registers an account with a birth date and a second-factor phone, signs in with its password,
    * checks that the started intent targets MultiFactorAuthActivity and builds that activity from
    * it.
    */
   private static MultiFactorAuthActivity signInToMfa() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      AccountServer server = AccountServer.getInstance();
      server.signUp("mia@example.org", "secret123");
      server.setBirthDate("mia@example.org", "1990-01-01");
      server.setMfaPhone("mia@example.org", "+15550100");
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      login.loginView.emailView.setText("mia@example.org");
      login.loginView.passwordView.setText("secret123");
      login.loginView.signInButton.performClick();
      Intent toMfa = Shadows.shadowOf(login).getNextStartedActivity();
      assertEquals(MultiFactorAuthActivity.class.getName(), toMfa.getComponent().getClassName());
      return Robolectric.buildActivity(MultiFactorAuthActivity.class, toMfa).setup().get();
   }

   /** Sign-in asks for a second factor; send a code by SMS, type it -> home screen. */
   @Test
   public void smsCodeCompletesSignIn() {
      MultiFactorAuthActivity mfa = signInToMfa();
      MfaVerifyView view = mfa.verifyView;
      // Expects type value 2 for this account and the SMS view shown before any code is sent.
      assertEquals(2, mfa.mfaType);
      assertEquals(View.VISIBLE, view.smsView.getVisibility());

      view.sendViaSmsButton.performClick();
      // Right after the send click, mfaVerified is already true and the code entry view is
      // visible.
      assertTrue(mfa.mfaVerified);
      assertEquals(View.VISIBLE, view.appAuthView.getVisibility());
      typeCode(view, lastCode());
      ShadowLooper.idleMainLooper();

      assertTrue(PTApp.getInstance().isWebSignedOn());
      Intent toHome = Shadows.shadowOf(mfa).getNextStartedActivity();
      assertNotNull(toHome);
      assertEquals(ConfActivity3.class.getName(), toHome.getComponent().getClassName());
   }

   /** A wrong code marks the boxes and closes the spinner; the right code typed next still signs in. */
   @Test
   public void wrongCodeThenRightCodeSignsIn() {
      MultiFactorAuthActivity mfa = signInToMfa();
      MfaVerifyView view = mfa.verifyView;
      view.sendViaSmsButton.performClick();
      String right = lastCode();
      // Picks a code certain to differ from the sent one: "000000", or "111111" if the sent code
      // happens to be "000000".
      typeCode(view, right.equals("000000") ? "111111" : "000000");
      ShadowLooper.idleMainLooper();

      assertFalse(PTApp.getInstance().isWebSignedOn());
      assertEquals(View.VISIBLE, view.invalidWarn.getVisibility());
      assertNull(mfa.getSupportFragmentManager().findFragmentByTag(MfaProgressDialogFragment.class.getName()));
      // No activity is started after the wrong code, so the user stays on this screen.
      assertEquals(null, Shadows.shadowOf(mfa).getNextStartedActivity());

      // Six delete presses, one per digit typed, empty the entry before the right code goes in.
      for (int i = 0; i < 6; i++) {
         view.verifyCodeView.w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
      }
      typeCode(view, right);
      ShadowLooper.idleMainLooper();
      assertTrue(PTApp.getInstance().isWebSignedOn());
      assertEquals(ConfActivity3.class.getName(), Shadows.shadowOf(mfa).getNextStartedActivity().getComponent().getClassName());
   }

   /** A request that cannot be read leaves the screen empty; turning it (saving its state) does not crash. */
   @Test
   public void unreadableRequestSurvivesSavingState() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      // A bare Intent carries no request extras; saving instance state after setup must not throw,
      // and multiFactorAuth stays null.
      MultiFactorAuthActivity mfa = Robolectric.buildActivity(MultiFactorAuthActivity.class, new Intent())
            .setup().saveInstanceState(new android.os.Bundle()).get();
      assertNull(mfa.multiFactorAuth);
   }
}

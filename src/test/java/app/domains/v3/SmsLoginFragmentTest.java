/*
 * Tests phone-number sign-in reached from the login screen's SMS button, which starts a
 * SimpleActivity hosting SmsLoginFragment. The server records each sent text, so a test reads the
 * code from its last message. Idling the main looper for a set time lets the resend countdown run
 * out. One test signs in with a registered number, and the other checks the error shown for an
 * unknown one.
 */
package app.domains.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.camera2.ConfActivity3;
import app.camera2.LoginActivity;
import app.chat.input.MessageDialogFragment;
import app.ui.quicksearch.MfaProgressDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginFragmentTest {
   /**
    * Resets the account server around every test.
    */
   @Before
   @After
   public void fresh() {
      AccountServer.reset();
   }

   /**
    * Follows the real launch path instead of adding the fragment directly: the SMS button's intent
    * must target SimpleActivity, and the fragment is the first one in that host's fragment
    * manager.
    */
   private static SmsLoginFragment open() {
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      login.loginView.smsLoginButton.performClick();
      Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
      assertEquals(SimpleActivity.class.getName(), intent.getComponent().getClassName());
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      return (SmsLoginFragment) host.getSupportFragmentManager().getFragments().get(0);
   }

   /** Phone number -> code by text (the spinner closes; Send code hides for 60 s, counting down, then Resend shows and the typed code is cleared) -> signed in, home screen opens. */
   @Test
   public void textedCodeSignsIn() {
      AccountServer.getInstance().signUp("sam@example.org", "secret123");
      AccountServer.getInstance().setBirthDate("sam@example.org", "1990-01-01");
      AccountServer.getInstance().setMfaPhone("sam@example.org", "+15550123");
      SmsLoginFragment sms = open();
      // Send code stays disabled while the phone field is empty.
      assertFalse(sms.sendCodeButton.isEnabled());
      sms.phoneView.setText("+15550123");
      sms.sendCodeButton.performClick();
      ShadowLooper.idleMainLooper();
      assertNull(sms.getParentFragmentManager().findFragmentByTag(MfaProgressDialogFragment.class.getName()));
      assertEquals(android.view.View.GONE, sms.sendCodeButton.getVisibility());
      // This partial code is typed during the countdown so the later empty-text check shows that
      // the reset clears it.
      sms.codeView.setText("123");
      // At 30 s the countdown is still shown; 31 s more (61 s in all) passes the 60 s window and
      // Send code returns.
      ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(android.view.View.VISIBLE, sms.smsCountdown.countdownView.getVisibility());
      ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(android.view.View.VISIBLE, sms.sendCodeButton.getVisibility());
      assertEquals("", sms.codeView.getText().toString());
      List<String> sent = AccountServer.getInstance().getSentMessages();
      // Messages read "number:code", so dropping the "+15550123:" prefix leaves the code;
      // "+15550123:482913" gives "482913".
      String code = sent.get(sent.size() - 1).substring("+15550123:".length());

      sms.codeView.setText(code);
      // Login becomes enabled once a code is present.
      assertTrue(sms.loginButton.isEnabled());
      sms.loginButton.performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(PTApp.getInstance().isWebSignedOn());
      Intent toHome = Shadows.shadowOf(sms.getActivity()).getNextStartedActivity();
      assertNotNull(toHome);
      assertEquals(ConfActivity3.class.getName(), toHome.getComponent().getClassName());
   }

   /** An unknown number is refused with the invalid-number text (no spinner left under it), and a new code may be asked at once. */
   @Test
   public void unknownNumberShowsError() {
      // No account is registered in this test, so any number is unknown to the server.
      SmsLoginFragment sms = open();
      sms.phoneView.setText("+15559999");
      sms.sendCodeButton.performClick();
      ShadowLooper.idleMainLooper();
      MessageDialogFragment dialog = (MessageDialogFragment) sms.getParentFragmentManager()
            .findFragmentByTag(MessageDialogFragment.class.getName());
      assertNotNull(dialog);
      assertEquals(sms.getString(R.string.zm_msg_verify_invalid_phone_num_109213), dialog.getArguments().getString("message"));
      // Send code is usable again right away, with no countdown started.
      assertTrue(sms.sendCodeButton.isEnabled() && sms.sendCodeButton.getVisibility() == android.view.View.VISIBLE);
      assertNull(sms.getParentFragmentManager().findFragmentByTag(MfaProgressDialogFragment.class.getName()));
   }
}

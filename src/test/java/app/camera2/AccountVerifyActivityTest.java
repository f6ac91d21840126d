package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.ptapp.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import app.chat.input.ResetPasswordFragment;

@RunWith(RobolectricTestRunner.class)
public class AccountVerifyActivityTest {
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
   }

   /** The mailed reset link's page: the code from the mail. */
   private static ResetPasswordFragment openMailLink(String email, String code) {
      Intent link = new Intent(RuntimeEnvironment.getApplication(), AccountVerifyActivity.class);
      link.putExtra("email", email);
      link.putExtra("code", code);
      AccountVerifyActivity page = Robolectric.buildActivity(AccountVerifyActivity.class, link).setup().get();
      return (ResetPasswordFragment) page.getSupportFragmentManager().findFragmentByTag(ResetPasswordFragment.class.getName());
   }

   /** SH-10: forgot password on the sign-in form mails a link; its page sets the new password. */
   @Test
   public void mailedLinkResetsPassword() {
      AccountServer server = AccountServer.getInstance();
      server.signUp("rae@example.org", "oldpass12");
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      login.loginView.emailView.setText("rae@example.org");
      login.loginView.forgotPasswordButton.performClick();
      List<String> mails = server.getSentMails();
      assertEquals(1, mails.size());
      String code = mails.get(0).substring("rae@example.org:".length());

      ResetPasswordFragment reset = openMailLink("rae@example.org", code);
      reset.passwordInput.setText("newpass34");
      reset.confirmInput.setText("newpass34");
      reset.resetButton.performClick();
      assertTrue(reset.getActivity().isFinishing());
      Intent toLogin = Shadows.shadowOf(reset.getActivity()).getNextStartedActivity();
      assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
      assertEquals(AccountServer.OK, server.signIn("rae@example.org", "newpass34"));
   }

   /** A wrong code is refused on the page and the password stays. */
   @Test
   public void wrongCodeIsRefused() {
      AccountServer server = AccountServer.getInstance();
      server.signUp("rae@example.org", "oldpass12");
      server.requestPasswordReset("rae@example.org");
      ResetPasswordFragment reset = openMailLink("rae@example.org", "nope");
      reset.passwordInput.setText("newpass34");
      reset.confirmInput.setText("newpass34");
      reset.resetButton.performClick();
      assertEquals(View.VISIBLE, reset.errorView.getVisibility());
      assertEquals(AccountServer.OK, server.signIn("rae@example.org", "oldpass12"));
   }
}

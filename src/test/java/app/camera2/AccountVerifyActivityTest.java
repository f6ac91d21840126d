package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.belrozo.videobox.ptapp.AccountServer;
import com.brivivel.zoom.R;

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

   /** The mailed reset link, opened as the system would: it resolves to the exported reset page. */
   public static ResetPasswordFragment openMailLink(String email, String code) throws Exception {
      Intent link = Intent.parseUri(AccountServer.resetLink(email, code), Intent.URI_INTENT_SCHEME);
      ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
      assertEquals(AccountVerifyActivity.class.getName(), target.activityInfo.name);
      assertTrue(target.activityInfo.exported);
      link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
      AccountVerifyActivity page = Robolectric.buildActivity(AccountVerifyActivity.class, link).setup().get();
      return (ResetPasswordFragment) page.getSupportFragmentManager().findFragmentByTag(ResetPasswordFragment.class.getName());
   }

   /** SH-10: forgot password says why no mail goes to an empty or unknown address; else it mails a link, whose page sets the new password. */
   @Test
   public void mailedLinkResetsPassword() throws Exception {
      AccountServer server = AccountServer.getInstance();
      server.signUp("rae@example.org", "oldpass12");
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      login.loginView.forgotPasswordButton.performClick();
      assertEquals(login.getString(R.string.zm_msg_invalid_email_shell), login.loginView.errorView.getText().toString());
      login.loginView.emailView.setText("nobody@example.org");
      login.loginView.forgotPasswordButton.performClick();
      assertEquals(login.getString(R.string.zm_msg_reset_unknown_email_shell), login.loginView.errorView.getText().toString());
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
   public void wrongCodeIsRefused() throws Exception {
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

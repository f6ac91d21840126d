/*
 * Checks the forgot-password flow from the sign-in form to the mailed reset link. mailLink
 * resolves the link through the package manager, as the system would, and turns it into an
 * explicit intent for Robolectric. The first test opens the link while the app is not running and
 * follows the started intents in order: launcher, then reset page and sign-in form. The second
 * test checks that a wrong code is refused.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
   /**
    * Reset before and after, so accounts and sent mails from one test never reach another.
    */
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
   }

   /** The mailed reset link, opened as the system would: it resolves to the exported reset page. */
   private static Intent mailLink(String email, String code) throws Exception {
      // Parsed as an intent URI so that resolving it below uses the same action, data and category
      // the system would.
      Intent link = Intent.parseUri(AccountServer.resetLink(email, code), Intent.URI_INTENT_SCHEME);
      ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
      assertEquals(AccountVerifyActivity.class.getName(), target.activityInfo.name);
      // The page must be exported, since the link is opened from outside the app.
      assertTrue(target.activityInfo.exported);
      // Made explicit so Robolectric builds exactly the resolved activity.
      return link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
   }

   public static ResetPasswordFragment openMailLink(String email, String code) throws Exception {
      return page(Robolectric.buildActivity(AccountVerifyActivity.class, mailLink(email, code)).setup().get());
   }

   /**
    * Finds the page by its class-name tag; a different fragment under that tag would fail the
    * cast.
    */
   private static ResetPasswordFragment page(AccountVerifyActivity page) {
      return (ResetPasswordFragment) page.getSupportFragmentManager().findFragmentByTag(ResetPasswordFragment.class.getName());
   }

   /** Forgot password says why no mail goes to an empty or unknown address; else it mails a link, which opened while the app is not running starts the launcher first and then its page, which sets the new password. */
   @Test
   public void mailedLinkResetsPassword() throws Exception {
      AccountServer server = AccountServer.getInstance();
      server.signUp("rae@example.org", "oldpass12");
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      // First click with the email field empty, which gives the invalid-address message.
      login.loginView.forgotPasswordButton.performClick();
      assertEquals(login.getString(R.string.zm_msg_invalid_email_shell), login.loginView.errorView.getText().toString());
      login.loginView.emailView.setText("nobody@example.org");
      login.loginView.forgotPasswordButton.performClick();
      assertEquals(login.getString(R.string.zm_msg_reset_unknown_email_shell), login.loginView.errorView.getText().toString());
      login.loginView.emailView.setText("rae@example.org");
      login.loginView.forgotPasswordButton.performClick();
      // Only the last click, for the known address, sends a mail.
      List<String> mails = server.getSentMails();
      assertEquals(1, mails.size());
      // Each mail is the address, a colon, then the code, so the code is whatever follows
      // "address:".
      String code = mails.get(0).substring("rae@example.org:".length());

      // Resetting the mainboard makes the link open as if the app were not running.
      com.belrozo.videobox.mainboard.Mainboard.getMainboard().reset();
      AccountVerifyActivity cold = Robolectric.buildActivity(AccountVerifyActivity.class, mailLink("rae@example.org", code)).setup().get();
      // On a cold start the page finishes at once and starts the launcher instead.
      assertTrue(cold.isFinishing());
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class, Shadows.shadowOf(cold).getNextStartedActivity()).setup().get();
      // Intents come out in the order started: the reset page again first, then the sign-in form,
      // so these two reads cannot be swapped.
      Intent again = Shadows.shadowOf(launcher).getNextStartedActivity();
      LoginActivity form = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
      // The page is built last so it sits over the sign-in form, as on a device.
      ResetPasswordFragment reset = page(Robolectric.buildActivity(AccountVerifyActivity.class, again).setup().get());
      reset.passwordInput.setText("newpass34");
      reset.confirmInput.setText("newpass34");
      reset.resetButton.performClick();
      // Back to the sign-in form under the page, which says so with the address filled in; no second form opens
      assertTrue(reset.getActivity().isFinishing());
      // Nothing new is started, so no second sign-in form opens.
      assertNull(Shadows.shadowOf(reset.getActivity()).getNextStartedActivity());
      assertEquals(form.getString(R.string.zm_msg_password_reset_shell), form.loginView.errorView.getText().toString());
      assertEquals("rae@example.org", form.loginView.emailView.getText().toString());
      // The new password works.
      assertEquals(AccountServer.OK, server.signIn("rae@example.org", "newpass34"));
   }

   /** A wrong code is refused on the page and the password stays. */
   @Test
   public void wrongCodeIsRefused() throws Exception {
      AccountServer server = AccountServer.getInstance();
      server.signUp("rae@example.org", "oldpass12");
      // A reset is pending, so the page is refused only because of the code.
      server.requestPasswordReset("rae@example.org");
      ResetPasswordFragment reset = openMailLink("rae@example.org", "nope");
      reset.passwordInput.setText("newpass34");
      reset.confirmInput.setText("newpass34");
      reset.resetButton.performClick();
      // The page stays and shows its error.
      assertEquals(View.VISIBLE, reset.errorView.getVisibility());
      // The old password still signs in.
      assertEquals(AccountServer.OK, server.signIn("rae@example.org", "oldpass12"));
   }
}

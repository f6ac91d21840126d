package app.domains.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.camera2.CallActivity;
import app.camera2.ConfActivity3;
import app.camera2.HostActivity;
import app.chat.input.CertificateViewerFragment;
import app.camera2.LoginActivity;
import app.chat.input.SsoLoginFragment;
import us.zoom.thirdparty.login.LoginType;
import us.zoom.thirdparty.login.ThirdPartyLogin;
import us.zoom.thirdparty.login.ThirdPartyLoginFactory;

@RunWith(RobolectricTestRunner.class)
public class SsoDomainsTest {
   @Before
   @After
   public void fresh() {
      AccountServer.reset();
   }

   private static ThirdPartyLogin lastLogin() {
      List<ThirdPartyLogin> started = ThirdPartyLoginFactory.getStartedLogins();
      return started.get(started.size() - 1);
   }

   /** Ann, signed up and out before, with that sign-in domain listed too: the sign-in screen from the launcher, its SSO screen open. */
   private static SsoLoginFragment ssoScreen(String domain) {
      AccountServer server = AccountServer.getInstance();
      server.signUp("ann@example.org", "secret123");
      server.setBirthDate("ann@example.org", "1990-01-01");
      server.signIn("ann@example.org", "secret123");
      server.signOut();
      server.addDomain(domain);
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
      login.loginView.ssoLoginButton.performClick();
      ShadowLooper.idleMainLooper();
      return (SsoLoginFragment) login.getSupportFragmentManager().findFragmentByTag("MMSSOLoginFragment");
   }

   /** The SSO screen takes the company label at the active domain; the picker switches domains; the SSO page's answer signs in. */
   @Test
   public void ssoAtPickedDomain() {
      SsoLoginFragment sso = ssoScreen("work.example.net");
      LoginActivity login = (LoginActivity) sso.getActivity();
      assertEquals(".example.org", sso.ssoDomainText.getText().toString());

      // The domain row opens the picker: both domains, a tap makes the second one active.
      sso.ssoDomainLayout.performClick();
      ShadowLooper.idleMainLooper();
      DomainsFragment sheet = (DomainsFragment) login.getSupportFragmentManager().findFragmentByTag("ZoomDomainsFragment");
      RecyclerView list = sheet.list;
      list.measure(0, 0);
      list.layout(0, 0, 1000, 2000);
      assertEquals(2, sheet.adapter.getItemCount());
      list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.brivivel.zoom.R.id.textArea).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals("work.example.net", PTApp.getInstance().getActiveZoomWorkspace().getUrl());
      assertEquals("work", sso.domainInput.getText().toString());
      assertEquals(".example.net", sso.ssoDomainText.getText().toString());

      sso.domainInput.setText("acme");
      sso.continueButton.performClick();
      assertEquals(LoginType.Sso, lastLogin().type);
      assertEquals("https://acme.example.net", lastLogin().getUrl());
      // the SSO page answers with the device's account: signed in (SSO, 101), home opens
      ShadowLooper.idleMainLooper();
      assertEquals(101, PTApp.getInstance().getPTLoginType());
      assertEquals(ConfActivity3.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
   }

   /** SSO at a sign-in domain whose certificate does not verify asks whether to go on: View certificates shows it and the question comes back once the viewer closes; Back on it gives the sign-in up (its screen goes); Trust anyway signs in. */
   @Test
   public void untrustedCertificateAsksToGoOn() {
      SsoLoginFragment sso = ssoScreen("intranet.example.org");
      LoginActivity login = (LoginActivity) sso.getActivity();
      sso.ssoDomainLayout.performClick();
      ShadowLooper.idleMainLooper();
      RecyclerView list = ((DomainsFragment) login.getSupportFragmentManager().findFragmentByTag("ZoomDomainsFragment")).list;
      list.measure(0, 0);
      list.layout(0, 0, 1000, 2000);
      list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.brivivel.zoom.R.id.textArea).performClick();
      for (int answer : new int[] {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
         sso.domainInput.setText("acme");
         sso.continueButton.performClick();
         ShadowLooper.idleMainLooper();
         HostActivity prompt = Robolectric.buildActivity(HostActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
         ShadowLooper.idleMainLooper();
         ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
         ShadowLooper.idleMainLooper();
         if (answer == DialogInterface.BUTTON_NEUTRAL) {
            android.view.View viewer = prompt.getSupportFragmentManager().findFragmentByTag(CertificateViewerFragment.class.getName()).requireView();
            assertTrue(((TextView) viewer.findViewById(com.brivivel.zoom.R.id.txtFingerprints)).getText().toString().startsWith("3F:A1"));
            viewer.findViewById(com.brivivel.zoom.R.id.zm_btn_close).performClick();
            ShadowLooper.idleMainLooper();
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(question.isShowing() && !prompt.isFinishing());
            question.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertTrue(prompt.isFinishing() && login.loginView.signInButton.isEnabled());
         }
         assertEquals(answer == DialogInterface.BUTTON_POSITIVE, PTApp.getInstance().isWebSignedOn());
      }
      assertEquals(ConfActivity3.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
   }

   /** Google sign-in without a kept token opens the provider page; its answer signs in and opens home. */
   @Test
   public void googleSignInThroughProviderPage() {
      AccountServer server = AccountServer.getInstance();
      server.signUp("bo@example.org", "secret123");
      server.setBirthDate("bo@example.org", "1990-01-01");
      server.signIn("bo@example.org", "secret123");
      server.signOut();
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      login.loginView.googleLoginButton.performClick();
      assertEquals(LoginType.Google, lastLogin().type);
      assertTrue(lastLogin().getUrl().startsWith("https://example.org/signin/google"));

      // the provider's answer names the device's account
      ShadowLooper.idleMainLooper();
      assertTrue(PTApp.getInstance().isWebSignedOn());
      assertEquals(2, PTApp.getInstance().getPTLoginType());
      Intent next = Shadows.shadowOf(login).getNextStartedActivity();
      assertNotNull(next);
      assertEquals(ConfActivity3.class.getName(), next.getComponent().getClassName());
      assertEquals(2, login.loginView.loginType);
   }

   /** Issues 47.1, 54.1: on a first start (no sign-in domain yet) Google opens the provider page at the service's domain; with no account on the device it refuses: the form shows the code's error and is usable again, also after a second try. */
   @Test
   public void googleRefusalShowsError() {
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
      int started = ThirdPartyLoginFactory.getStartedLogins().size();
      for (int tries = 1; tries <= 2; tries++) {
         login.loginView.googleLoginButton.performClick();
         assertEquals(started + tries, ThirdPartyLoginFactory.getStartedLogins().size());
         assertTrue(lastLogin().getUrl().startsWith("https://meet.example.org/signin/google"));
         ShadowLooper.idleMainLooper();
         assertEquals(login.getString(com.brivivel.zoom.R.string.zm_alert_web_auth_failed_33814), login.loginView.errorView.getText().toString());
         assertTrue(login.loginView.signInButton.isEnabled());
      }
   }

   /** SSO while offline gets the sign-in error dialog with the network text; no sign-in starts. */
   @Test
   public void ssoOfflineShowsLoginError() {
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      login.loginView.ssoLoginButton.performClick();
      ShadowLooper.idleMainLooper();
      SsoLoginFragment sso = (SsoLoginFragment) login.getSupportFragmentManager().findFragmentByTag("MMSSOLoginFragment");
      Shadows.shadowOf((android.net.ConnectivityManager) login.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
            .setActiveNetworkInfo(null);
      int started = ThirdPartyLoginFactory.getStartedLogins().size();
      sso.domainInput.setText("acme");
      sso.continueButton.performClick();
      ShadowLooper.idleMainLooper();
      LoginErrorDialog dialog = (LoginErrorDialog) login.getSupportFragmentManager().findFragmentByTag(LoginErrorDialog.class.getName());
      assertEquals(login.getString(com.brivivel.zoom.R.string.zm_alert_network_disconnected), dialog.getArguments().getString("message"));
      assertEquals(started, ThirdPartyLoginFactory.getStartedLogins().size());
   }

   /** Error 2012 signs out, turns the form off and offers the Google redirect, whose button starts Google sign-in. */
   @Test
   public void forcedGoogleRedirect() {
      AccountServer server = AccountServer.getInstance();
      server.signUp("cy@example.org", "secret123");
      server.signIn("cy@example.org", "secret123");
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      app.domains.v3.tabs.InternationalMultiLogin handler = app.domains.v3.tabs.SessionManager.instance.ssoHandler;
      assertTrue(handler.handleErrorCode(2012));
      ShadowLooper.idleMainLooper();
      assertTrue(!PTApp.getInstance().isWebSignedOn());
      assertTrue(!login.loginView.signInButton.isEnabled());
      ForceRedirectDialog dialog = (ForceRedirectDialog) login.getSupportFragmentManager().findFragmentByTag(ForceRedirectDialog.class.getName());
      assertEquals(1, dialog.mode);
      dialog.getDialog().findViewById(com.brivivel.zoom.R.id.llRedirect).performClick();
      assertEquals(LoginType.Google, lastLogin().type);
   }
}

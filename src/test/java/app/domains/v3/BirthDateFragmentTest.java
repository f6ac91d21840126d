/*
 * Tests the age gate, BirthDateFragment, as it is reached from the login, sign-up and sign-in
 * flows under Robolectric. The flows are driven by clicking real views, building each next
 * activity from the intent recorded on the previous activity's shadow, and idling the main looper
 * so posted work and dialogs settle. answerGate taps the gate's date row and confirms the picker
 * with the first day of a year some years back. pick skips the dialog and calls
 * BirthDateSetListener directly. Shared state is reset before and after each test.
 */
package app.domains.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.camera2.AccountVerifyActivityTest;
import app.camera2.BirthActivity;
import app.camera2.CallActivity;
import app.camera2.LoginActivity;
import app.chat.input.BirthFragment;
import app.chat.input.ResetPasswordFragment;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Runs under Robolectric, so activities, dialogs and the main looper are simulated inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthDateFragmentTest {
   @Before
   @After
   public void fresh() {
      app.camera2.FreshStandIns.reset();
   }

   /** The user's taps on the age gate shown over an activity: the date row, then the picker's OK with a date yearsAgo back. */
   public static void answerGate(FragmentActivity host, int yearsAgo) {
      // Idling first makes sure a gate shown through a posted transaction is attached before it is
      // looked up by its class-name tag.
      ShadowLooper.idleMainLooper();
      BirthDateFragment gate = (BirthDateFragment) host.getSupportFragmentManager().findFragmentByTag(BirthDateFragment.class.getName());
      gate.dateText.performClick();
      DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
      // Month 0 and day 1 give the first day of the year, yearsAgo years before the current one.
      // For example, yearsAgo 30 in year Y picks January 1 of Y-30.
      picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, 0, 1);
      // The positive button confirms the date the way a user would, and the idle after it runs
      // whatever the gate posts in response.
      picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
   }

   /**
    * Searches the view tree depth first for a TextView whose text equals the given string. It
    * finds a message shown anywhere in the window, not through a field. The loop condition skips
    * views that are not groups.
    */
   private static boolean shows(View view, String text) {
      if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
         return true;
      }
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
         if (shows(((ViewGroup) view).getChildAt(i), text)) {
            return true;
         }
      }
      return false;
   }
   private static BirthDateFragment open(ZMActivity host) {
      BirthDateFragment fragment = new BirthDateFragment();
      // showNow commits synchronously, so the fragment is attached by the time it is returned.
      fragment.showNow(host.getSupportFragmentManager(), BirthDateFragment.class.getName());
      return fragment;
   }

   private static void pick(BirthDateFragment fragment, int yearsAgo) {
      Calendar c = Calendar.getInstance();
      // The listener is called directly with a null picker view. The idle afterwards runs whatever
      // the decision posts.
      new BirthDateSetListener(fragment).onDateSet(null, c.get(Calendar.YEAR) - yearsAgo, 0, 1);
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** Sign up with no address asks the age first; an adult's date passes and sign-up opens with it, the gate closes; a bad address is refused; the activation mail's link (Resend sends another) sets the password and the account signs in, its age known. */
   @Test
   public void adultGoesOnToSignUp() throws Exception {
      // Sign-up with no address filled in is expected to show the gate first.
      LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
      host.loginView.signUpButton.performClick();
      answerGate(host, 30);
      BirthDateFragment fragment = (BirthDateFragment) host.getSupportFragmentManager().findFragmentByTag(BirthDateFragment.class.getName());
      Intent next = shadowOf(host).getNextStartedActivity();
      assertEquals(BirthActivity.class.getName(), next.getComponent().getClassName());
      // The birth date held by the gate is passed on to sign-up as the birth extra.
      assertEquals(fragment.birthDate, next.getStringExtra("birth"));
      // Half a second of looper time passes before the gate is expected to be gone.
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      assertNull(host.getSupportFragmentManager().findFragmentByTag(BirthDateFragment.class.getName()));

      // Mainboard is initialised before the sign-up activity is built.
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      BirthActivity signUp = Robolectric.buildActivity(BirthActivity.class, next).setup().get();
      BirthFragment page = (BirthFragment) signUp.getSupportFragmentManager().findFragmentByTag(BirthFragment.class.getName());
      page.emailEdit.setText("new.user");
      page.signUpButton.performClick();
      // "new.user" has no @ or domain, so it is refused with the invalid-address error on the
      // field.
      assertEquals(signUp.getString(R.string.zm_msg_invalid_email_shell), page.emailEdit.getError().toString());
      page.emailEdit.setText("new.user@example.com");
      page.signUpButton.performClick();
      // A valid address sets emailSentState to 1, so the next click acts as Resend.
      assertEquals(1, page.emailSentState);
      page.signUpButton.performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(shows(signUp.getWindow().getDecorView(), signUp.getString(R.string.zm_msg_another_email_has_been_sent_224978)));
      List<String> mails = AccountServer.getInstance().getSentMails();
      // Two mails were sent: the first activation and the resent one. The second is used below.
      assertEquals(2, mails.size());

      // Each sent mail string begins with the address and a colon, so stripping that prefix leaves
      // the link that openMailLink takes.
      ResetPasswordFragment activate = AccountVerifyActivityTest.openMailLink("new.user@example.com", mails.get(1).substring("new.user@example.com:".length()));
      activate.passwordInput.setText("newpass34");
      activate.confirmInput.setText("newpass34");
      activate.resetButton.performClick();
      // Setting the password is expected to start the login screen, which is built here from that
      // intent.
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activate.getActivity()).getNextStartedActivity()).setup().get();
      login.loginView.emailView.setText("new.user@example.com");
      login.loginView.passwordView.setText("newpass34");
      login.loginView.signInButton.performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(PTApp.getInstance().isWebSignedOn());
   }

   /** The sign-up page's Terms button asks which page; Terms of service and Privacy policy open theirs at the addresses the service gives. */
   @Test
   public void termsAndPrivacyOpenTheirPages() {
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
      login.loginView.signUpButton.performClick();
      answerGate(login, 30);
      BirthActivity signUp = Robolectric.buildActivity(BirthActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
      View page = signUp.getSupportFragmentManager().findFragmentByTag(BirthFragment.class.getName()).requireView();
      // Each address pairs with the dialog button at the same index: the positive button for
      // terms, the neutral button for privacy.
      String[] urls = {"https://meet.example.org/terms", "https://meet.example.org/privacy"};
      int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
      for (int i = 0; i < urls.length; i++) {
         java.util.ArrayList<View> found = new java.util.ArrayList<>();
         // The Terms button is found by its text again in each round, and clicking it reopens the
         // dialog.
         page.findViewsWithText(found, signUp.getString(R.string.zm_msg_terms_service_137212), View.FIND_VIEWS_WITH_TEXT);
         found.get(0).performClick();
         ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
         ShadowLooper.idleMainLooper();
         Intent web = shadowOf(signUp).getNextStartedActivity();
         // The page is opened through SimpleActivity, with the address in its fragment-arguments
         // bundle under "url".
         assertEquals(urls[i], web.getBundleExtra(com.belrozo.videobox.SimpleActivity.EXTRA_FRAGMENT_ARGS).getString("url"));
      }
   }

   /** Issues 47.2, 54.2: a mistyped address or an empty password asks for valid input (1041); a new account too young for the age gate is refused for its age (dialog and form) and signed out. */
   @Test
   public void signUpRefusesChildForItsAge() {
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
      // The same message is expected for both the malformed address and the empty password.
      String malformed = login.getString(com.brivivel.zoom.R.string.zm_input_illegal_sign_in_msg_148333);
      login.loginView.emailView.setText("kid@example");
      login.loginView.passwordView.setText("secret123");
      login.loginView.signInButton.performClick();
      assertEquals(malformed, login.loginView.errorView.getText().toString());
      login.loginView.emailView.setText("kid@example.org");
      login.loginView.passwordView.setText("");
      login.loginView.signInButton.performClick();
      assertEquals(malformed, login.loginView.errorView.getText().toString());
      login.loginView.passwordView.setText("secret123");
      // With valid fields, sign-up goes through the gate, which is answered here with a date ten
      // years back.
      login.loginView.signUpButton.performClick();
      answerGate(login, 10);
      assertFalse(PTApp.getInstance().isWebSignedOn());
      String age = login.getString(com.brivivel.zoom.R.string.zm_input_age_illegal_msg_148333);
      // The refusal text must mention being old enough, and it must appear both in the dialog and
      // on the form.
      assertTrue(age.contains("old enough"));
      assertEquals(age, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
      assertEquals(age, login.loginView.errorView.getText().toString());
      // Nothing is started after a refusal.
      assertNull(shadowOf(login).getNextStartedActivity());
   }

   /** A start while the new account's age is unconfirmed asks again; Back on the gate signs out (chat too) and leaves the form usable. */
   @Test
   public void backOnGateSignsOut() {
      LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
      first.loginView.emailView.setText("lee@example.org");
      first.loginView.passwordView.setText("secret123");
      first.loginView.signUpButton.performClick();
      // This sign-up from the filled form leaves an account whose age the next start asks about.
      ShadowLooper.idleMainLooper();
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      Intent next = shadowOf(launcher).getNextStartedActivity();
      // The launcher is expected to send the user to login instead of onward.
      assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
      // Idling lets the login screen show the gate again by itself.
      ShadowLooper.idleMainLooper();
      BirthDateFragment gate = (BirthDateFragment) login.getSupportFragmentManager().findFragmentByTag(BirthDateFragment.class.getName());
      // Back is sent to the gate's dialog, not to the activity.
      gate.getDialog().onBackPressed();
      ShadowLooper.idleMainLooper();
      assertFalse(PTApp.getInstance().isWebSignedOn());
      // With chat signed out as well, the messenger has no own user.
      assertNull(PTApp.getInstance().getZoomMessenger().getMyself());
      // The sign-in button is enabled again for a new attempt.
      assertTrue(login.loginView.signInButton.isEnabled());
      assertNull(shadowOf(login).getNextStartedActivity());
   }

   /** Issues 47.4, 54.1, 60.2: a child refused on the form (in words that fit sign-in) who then signs in with Google meets the same gate and is refused again, at each Google try (Back closes the gate before it). */
   @Test
   public void googleSignInPassesTheGate() {
      // The account is created beforehand, so the form sign-in reaches the gate for an existing
      // user.
      AccountServer.getInstance().signUp("kid@example.org", "secret123");
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
      login.loginView.emailView.setText("kid@example.org");
      login.loginView.passwordView.setText("secret123");
      login.loginView.signInButton.performClick();
      answerGate(login, 10);
      String refusal = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
      // The refusal dialog is titled for sign-in.
      assertEquals(login.getString(R.string.zm_input_age_illegal_sign_in_title_148333), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
      assertFalse(refusal, refusal.contains("create")); // words that fit sign-in too
      // Two rounds check that the refusal repeats at each try.
      for (int tries = 1; tries <= 2; tries++) {
         ((BirthDateFragment) login.getSupportFragmentManager().findFragmentByTag(BirthDateFragment.class.getName())).getDialog().onBackPressed();
         // Back has closed the previous gate, so each googleLoginButton press meets a new one.
         login.loginView.googleLoginButton.performClick();
         answerGate(login, 10);
         // Each refusal shows the age message on the form and enables sign-in again.
         assertEquals(login.getString(R.string.zm_input_age_illegal_msg_148333), login.loginView.errorView.getText().toString());
         assertTrue(login.loginView.signInButton.isEnabled());
      }
      assertFalse(PTApp.getInstance().isWebSignedOn());
      assertNull(shadowOf(login).getNextStartedActivity());
   }

   /** A child's date is refused with the age dialog and nothing opens. */
   @Test
   public void childIsRefused() {
      // A bare ZMActivity host keeps the gate apart from any login flow.
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      BirthDateFragment fragment = open(host);
      // A date ten years back is refused here, while the other tests pass with dates 30 and 40
      // years back.
      pick(fragment, 10);
      assertNull(shadowOf(host).getNextStartedActivity());
      assertEquals(host.getString(com.brivivel.zoom.R.string.zm_input_age_illegal_msg_148333),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
   }

   /** A signed-in user's confirmation (not type 102) is decided at once: adults close the gate. */
   @Test
   public void confirmationOfSignedInUserClosesGate() {
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      BirthDateFragment fragment = new BirthDateFragment();
      android.os.Bundle args = new android.os.Bundle();
      // Gating type 1 is given through the fragment's arguments before it is shown.
      args.putInt(BirthDateFragment.ARG_AGE_GATING_TYPE, 1);
      fragment.setArguments(args);
      fragment.showNow(host.getSupportFragmentManager(), "gate");
      pick(fragment, 40);
      // An adult's date dismisses the gate, so no fragment is left under its tag.
      assertNull(host.getSupportFragmentManager().findFragmentByTag("gate"));
   }
}

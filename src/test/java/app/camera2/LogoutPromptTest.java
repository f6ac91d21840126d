/*
 * Robolectric tests for LogoutPrompt, the dialog shown when a sign-in started on the web arrives
 * while an account is already signed in. Each test signs in through FreshStandIns and hosts a
 * ZMActivity. It then shows the prompt through LogoutPrompt.show with a WebLaunchedToLoginParam
 * and clicks a dialog button. Idling the main looper lets the click's posted work run before the
 * sign-on state is checked. AccountServer is reset before and after every test so one test's
 * session cannot leak into the next.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;


import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutPromptTest {
   @Before
   @After
   public void fresh() {
      AccountServer.reset();
   }

   /** A sign-in started on the web while signed in: Sign out ends the session and opens the sign-in screen; Cancel keeps it. */
   @Test
   public void signOutForWebSignIn() {
      FreshStandIns.signIn("ann@example.org");
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      PTAppProtos.WebLaunchedToLoginParam param = new PTAppProtos.WebLaunchedToLoginParam("acme.example.org", 101);

      // Cancel is pressed first. If Sign out ran first, the account would already be signed out
      // and the Cancel case could no longer show that the session survives.
      LogoutPrompt prompt = LogoutPrompt.show(host.getSupportFragmentManager(), param);
      ((ZMAlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(PTApp.getInstance().isWebSignedOn());
      assertFalse(prompt.isAdded());

      // The same host and param are reused; a new prompt is shown because Cancel removed the first
      // one.
      prompt = LogoutPrompt.show(host.getSupportFragmentManager(), param);
      ((ZMAlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertFalse(PTApp.getInstance().isWebSignedOn());
      // The sign-in screen may be started from the application context or from the host activity,
      // so the application's record is read first and the host's record is the fallback.
      Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next == null) {
         next = Shadows.shadowOf(host).getNextStartedActivity();
      }
      assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
   }

   /** Across a rotation: the re-created prompt still signs out for the web sign-in. */
   @Test
   public void promptSurvivesRotation() {
      FreshStandIns.signIn("ann@example.org");
      ActivityController<ZMActivity> host = Robolectric.buildActivity(ZMActivity.class).setup();
      LogoutPrompt.show(host.get().getSupportFragmentManager(), new PTAppProtos.WebLaunchedToLoginParam("acme.example.org", 101));
      // recreate destroys and rebuilds the host as a rotation would. The prompt is then found in
      // the new activity's fragment manager under its class-name tag, so the lookup relies on show
      // having added it under that tag.
      host.recreate();
      LogoutPrompt prompt = (LogoutPrompt) host.get().getSupportFragmentManager().findFragmentByTag(LogoutPrompt.class.getName());
      ((ZMAlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertFalse(PTApp.getInstance().isWebSignedOn());
   }
}

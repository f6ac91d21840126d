package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class LogoutPromptTest {
   @Before
   @After
   public void fresh() {
      AccountServer.reset();
   }

   /** SH-19: a sign-in started on the web while signed in: Sign out ends the session and opens the sign-in screen; Cancel keeps it. */
   @Test
   public void signOutForWebSignIn() {
      FreshStandIns.signIn("ann@example.org");
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      PTAppProtos.WebLaunchedToLoginParam param = new PTAppProtos.WebLaunchedToLoginParam("acme.example.org", 101);

      LogoutPrompt.show(host.getSupportFragmentManager(), param);
      new NoOpDialogClickListener(null).onClick(null, DialogInterface.BUTTON_NEGATIVE);
      assertTrue(PTApp.getInstance().isWebSignedOn());

      LogoutPrompt prompt = LogoutPrompt.show(host.getSupportFragmentManager(), param);
      assertNotNull(prompt.getDialog());
      new LogoutClickListener(prompt).onClick(prompt.getDialog(), DialogInterface.BUTTON_POSITIVE);
      assertFalse(PTApp.getInstance().isWebSignedOn());
      Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next == null) {
         next = Shadows.shadowOf(host).getNextStartedActivity();
      }
      assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
   }
}

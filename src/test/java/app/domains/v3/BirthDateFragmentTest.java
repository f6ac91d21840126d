package app.domains.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import app.camera2.BirthActivity;
import app.chat.input.BirthFragment;
import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class BirthDateFragmentTest {
   private static BirthDateFragment open(ZMActivity host) {
      BirthDateFragment fragment = new BirthDateFragment();
      fragment.showNow(host.getSupportFragmentManager(), BirthDateFragment.class.getName());
      return fragment;
   }

   private static void pick(BirthDateFragment fragment, int yearsAgo) {
      Calendar c = Calendar.getInstance();
      new BirthDateSetListener(fragment).onDateSet(null, c.get(Calendar.YEAR) - yearsAgo, 0, 1);
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** SH-09: an adult's date passes the check and sign-up opens with it; the sign-up asks for the activation email. */
   @Test
   public void adultGoesOnToSignUp() {
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      BirthDateFragment fragment = open(host);
      pick(fragment, 30);
      Intent next = shadowOf(host).getNextStartedActivity();
      assertEquals(BirthActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(fragment.birthDate, next.getStringExtra("birth"));

      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      BirthActivity signUp = Robolectric.buildActivity(BirthActivity.class, next).setup().get();
      BirthFragment page = (BirthFragment) signUp.getSupportFragmentManager().findFragmentByTag(BirthFragment.class.getName());
      page.emailEdit.setText("new.user@example.com");
      page.signUpButton.performClick();
      assertEquals(1, page.emailSentState);
      assertTrue(PTApp.getInstance().signUpRequests.contains("new.user@example.com:" + fragment.birthDate));
   }

   /** SH-09: a child's date is refused with the age dialog and nothing opens. */
   @Test
   public void childIsRefused() {
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      BirthDateFragment fragment = open(host);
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
      args.putInt(BirthDateFragment.ARG_AGE_GATING_TYPE, 1);
      fragment.setArguments(args);
      fragment.showNow(host.getSupportFragmentManager(), "gate");
      pick(fragment, 40);
      assertNull(host.getSupportFragmentManager().findFragmentByTag("gate"));
   }
}

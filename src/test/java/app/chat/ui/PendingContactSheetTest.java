/*
 * Shows a PendingContactSheet with a name argument on a bare activity and checks that the subtitle
 * carries the name. It then taps View and checks that a SimpleActivity was started to host
 * ContactRequestsDialog and that the sheet was removed.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.chat.input.ContactRequestsDialog;

import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;

/** The pending-request notice names the contact; View opens the contact requests and closes the notice. */
@RunWith(RobolectricTestRunner.class)
public class PendingContactSheetTest {
   @Test
   public void viewOpensContactRequests() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      FragmentManager fm = activity.getSupportFragmentManager();
      PendingContactSheet sheet = new PendingContactSheet();
      Bundle args = new Bundle();
      // The name is passed under the argument key key_name, and the subtitle check below looks for
      // that same value.
      args.putString("key_name", "Ann");
      sheet.setArguments(args);
      // showNow commits at once, so the sheet's views exist for the checks that follow; idling the
      // main looper runs whatever the sheet posted while it was showing.
      sheet.showNow(fm, "PendingContactSheet");
      ShadowLooper.idleMainLooper();
      assertTrue(sheet.subTitleView.getText().toString().contains("Ann"));

      sheet.viewRequestButton.performClick();
      ShadowLooper.idleMainLooper();
      // getNextStartedActivity returns the intent the click passed to startActivity; the fragment
      // to host travels in it as a class name under EXTRA_FRAGMENT_CLASS.
      Intent next = shadowOf(activity).getNextStartedActivity();
      assertEquals(SimpleActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(ContactRequestsDialog.class.getName(), next.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      assertNull(fm.findFragmentByTag("PendingContactSheet"));
   }
}

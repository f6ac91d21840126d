/*
 * Shows the login-required dialog twice on a real activity and drives its buttons. The positive
 * button must call the login callback once and dismiss the dialog, and the negative one must
 * dismiss it without calling it. The counter is shared by both dialogs, so the second check relies
 * on the first leaving it at one.
 */
package com.brivivel.android.app.fragments.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dialog helpers: the login-required dialog shows its text; "continue" runs the login action
 * and closes it, "cancel" only closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDialogsTest {

   @Test
   public void loginRequiredContinueRunsLogin() {
      BaseAppActivity activity = Robolectric.buildActivity(BaseAppActivity.class).setup().get();
      // A one-element array lets the lambda increment a count the test can read, because a
      // captured local must be effectively final.
      int[] logins = new int[1];
      ActivityDialogsKt.showLoginRequired(new MaterialDialog.Builder(activity),
            () -> { logins[0]++; return kotlin.Unit.INSTANCE; });
      // Robolectric records the most recently shown Dialog, which here is the one just built.
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertEquals(activity.getString(R.string.create_profile_info_message),
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
      ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      assertEquals(1, logins[0]);
      assertFalse(dialog.isShowing());

      ActivityDialogsKt.showLoginRequired(new MaterialDialog.Builder(activity),
            () -> { logins[0]++; return kotlin.Unit.INSTANCE; });
      Dialog second = ShadowDialog.getLatestDialog();
      ((AlertDialog) second).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
      // Still one, the count from the first dialog: cancel did not run the login.
      assertEquals(1, logins[0]);
      assertFalse(second.isShowing());
   }
}

package app.ui.quicksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/** UT-10: the dialog shows what callers set under the other field names, and can stay open on a press. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {

   @Test
   public void otherNamesReachTheDialogAndKeepOpenHolds() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      TextView content = new TextView(activity);
      builder.contentView = content;
      int[] presses = {0};
      builder.primaryText = "Unmute";
      builder.primaryListener = (dialog, which) -> presses[0]++;
      builder.autoDismiss = false;
      ZMAlertDialog dialog = builder.a();
      dialog.show();

      assertSame(dialog, builder.alertDialog);
      assertSame(content, builder.customView);
      assertEquals("Unmute", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      assertEquals(1, presses[0]);
      assertTrue(dialog.isShowing());
   }
}

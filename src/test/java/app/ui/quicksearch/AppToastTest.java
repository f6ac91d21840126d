/*
 * Checks that AppToast.show without a delay shows its text at once, and with a 2000 ms delay shows
 * nothing until the full delay has passed.
 */
package app.ui.quicksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A toast shows its text at once, or only once its delay has passed. */
@RunWith(RobolectricTestRunner.class)
public class AppToastTest {

   @Test
   public void showsNowOrAfterTheDelay() {
      Context ctx = RuntimeEnvironment.getApplication();
      AppToast.show(ctx, "Saved", Toast.LENGTH_SHORT);
      assertEquals("Saved", ShadowToast.getTextOfLatestToast());

      ShadowToast.reset();
      // Clears the toast kept from the first call, so the delayed call starts with no toast.
      AppToast.toast = null;
      AppToast.show(ctx, "Later", Toast.LENGTH_LONG, Gravity.TOP, 2000);
      // One millisecond short of the 2000 ms delay, nothing has been shown.
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
      assertNull(ShadowToast.getLatestToast());
      // The last millisecond reaches 2000 ms and the toast appears.
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
      assertEquals("Later", ShadowToast.getTextOfLatestToast());
   }
}

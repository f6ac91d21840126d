/*
 * Runs the annotation-save countdown on Robolectric's paused main looper and moves virtual time
 * forward in two steps, checking the dialog's static countdown fields after each step. Those
 * fields are static, so their state carries over between tests.
 */
package app.meeting.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SaveAnnotationsTimerTest {

   /**
    * The countdown state is static, so the timer is stopped and the save flag is cleared here, or
    * the next test would start with a countdown already running.
    */
   @After
   public void reset() {
      SaveAnnotationsDialog.stopCountDownTimer();
      SaveAnnotationsDialog.saveOnDismiss = false;
   }

   @Test
   public void countsDownThirtySecondsThenAsksToSaveAndClose() {
      SaveAnnotationsDialog.countDownTimer = new SaveAnnotationsTimer().start();
      // Ten virtual seconds in, at most 20000 ms may remain, and the dialog must not yet be asked
      // to close.
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
      assertTrue(SaveAnnotationsDialog.countDownMillis > 0 && SaveAnnotationsDialog.countDownMillis <= 20000);
      assertFalse(SaveAnnotationsDialog.needCloseDialog);
      // 10 + 21 = 31 seconds passes the thirty-second mark, so the finish path must have set both
      // flags, dropped the timer reference and zeroed the remaining millis.
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
      assertTrue(SaveAnnotationsDialog.saveOnDismiss);
      assertTrue(SaveAnnotationsDialog.needCloseDialog);
      assertEquals(null, SaveAnnotationsDialog.countDownTimer);
      assertEquals(0L, SaveAnnotationsDialog.countDownMillis);
   }
}

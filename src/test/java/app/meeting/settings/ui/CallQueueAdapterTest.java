/*
 * Builds a recycler view with two call queues, taps both rows and moves the main looper forward in
 * virtual time to check the debounce. A row's checkbox flips at once, but the queue configs and
 * the change listener only see the batch once the pause has passed. The listener adds each applied
 * map to a list, so the test can count both the batches and the entries in each.
 */
package app.meeting.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.view.mm.MMCallQueueOptRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Call queues: a tap toggles a queue's row; the toggles are applied together 300 ms after the last. */
@RunWith(RobolectricTestRunner.class)
public class CallQueueAdapterTest {

   @Test
   public void togglesAreAppliedAfterThePause() {
      PhoneProtos.CmmPBXCallQueueConfig sales = new PhoneProtos.CmmPBXCallQueueConfig("q1", "Sales", true);
      PhoneProtos.CmmPBXCallQueueConfig support = new PhoneProtos.CmmPBXCallQueueConfig("q2", "Support", false);
      MMCallQueueOptRecyclerView view = new MMCallQueueOptRecyclerView(RuntimeEnvironment.getApplication());
      view.setCallQueues(new ArrayList<>(Arrays.asList(sales, support)));
      List<HashMap<String, Boolean>> applied = new ArrayList<>();
      view.changedListener = applied::add;
      // Measuring and laying out the view binds its rows, so findViewHolderForAdapterPosition can
      // return them.
      view.measure(0, 0);
      view.layout(0, 0, 480, 800);

      CallQueueAdapter.CallQueueViewHolder row = (CallQueueAdapter.CallQueueViewHolder) view.findViewHolderForAdapterPosition(0);
      assertEquals("Sales", row.nameView.getText().toString());
      assertTrue(row.checkBox.isChecked());
      // Both taps happen with no time passing between them, so they must come out as one batch.
      row.optionView.performClick();
      ((CallQueueAdapter.CallQueueViewHolder) view.findViewHolderForAdapterPosition(1)).optionView.performClick();
      assertFalse(row.checkBox.isChecked());
      // nothing is applied before the pause
      assertTrue(sales.getEnable());
      // 299 ms is one short of the 300 ms pause that follows the last tap, so the listener must
      // not have been called yet.
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
      assertTrue(applied.isEmpty());

      // One more millisecond reaches 300 ms. Sales goes from enabled to disabled and support from
      // disabled to enabled, and a single listener call carries both entries.
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
      assertFalse(sales.getEnable());
      assertTrue(support.getEnable());
      assertEquals(1, applied.size());
      assertEquals(2, applied.get(0).size());
   }
}

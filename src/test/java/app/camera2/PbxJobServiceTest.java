/*
 * Robolectric test that PbxJobService keeps itself alive on a timer and then cancels the app's
 * scheduled jobs. The test schedules one job and calls the service's onStartJob directly. It then
 * advances the main looper's clock to count ticks.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PbxJobServiceTest {
   /** A started job ticks every 5 s and cancels the app's jobs after 31 ticks. */
   @Test
   public void keepAliveCancelsJobsAfterItsTicks() {
      Context ctx = RuntimeEnvironment.getApplication();
      JobScheduler scheduler = ctx.getSystemService(JobScheduler.class);
      // One pending job, with ID 7, gives the cancellation something to remove.
      scheduler.schedule(new JobInfo.Builder(7, new ComponentName(ctx, PbxJobService.class)).setMinimumLatency(1).build());
      PbxJobService service = Robolectric.setupService(PbxJobService.class);
      assertTrue(service.onStartJob(null));
      // 150 s covers 30 ticks of 5 s each, one short of 31, so the job is still pending.
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
      assertEquals(1, scheduler.getAllPendingJobs().size());
      // Ten more seconds reaches 160 s, past the 31st tick at 155 s, so the jobs are gone.
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
      assertEquals(0, scheduler.getAllPendingJobs().size());
   }
}

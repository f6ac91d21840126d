package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.androidlib.app.ZMActivity;

/** UT-05: a foreground task waits for a suitable activity; a newer task of the same name replaces it. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTaskManagerTest {

   static final List<String> ran = new ArrayList<>();

   static class Task extends ForegroundTask {
      final String label;

      Task(String name, String label) {
         super(name);
         this.label = label;
      }

      @Override
      public void run(ZMActivity activity) {
         ran.add(label + "@" + activity.getClass().getSimpleName());
      }
   }

   @Test
   public void queuesUntilAnActivityResumes() {
      ran.clear();
      ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup().pause();
      ForegroundTaskManager manager = ForegroundTaskManager.getInstance();
      manager.pendingTasks.clear();
      manager.postTask(new Task("dialog", "first"));
      manager.postTask(new Task("dialog", "second"));
      manager.postTask(new Task("other", "third"));
      assertEquals(2, manager.pendingTasks.size());
      assertEquals(0, ran.size());

      controller.resume();
      assertSame(controller.get(), ZMActivity.getFrontActivity());
      assertEquals(List.of("second@ZMActivity", "third@ZMActivity"), ran);
      assertEquals(0, manager.pendingTasks.size());
   }
}

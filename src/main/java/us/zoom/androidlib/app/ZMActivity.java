package us.zoom.androidlib.app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.model.ShareCallback;
import app.ui.ForegroundTaskManager;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Base activity of the client. It keeps the stack of the client's activities in this process,
 * knows which one is in front and whether it is active (resumed), and gives each activity an
 * EventTaskManager whose tasks run while it is active.
 */
public class ZMActivity extends AppCompatActivity implements ShareCallback {

   private static final ArrayList<ZMActivity> STACK = new ArrayList<>();
   private static ZMActivity frontActivity;
   private static boolean activityCreated;

   private final EventTaskManager eventTaskManager = new EventTaskManager(this);
   private boolean active;

   public static ZMActivity getFrontActivity() {
      return frontActivity;
   }

   public static int getInProcessActivityCountInStack() {
      return STACK.size();
   }

   /** The activity at index, counted from the first created; null when out of range. */
   public static ZMActivity getInProcessActivityInStackAt(int index) {
      return index >= 0 && index < STACK.size() ? STACK.get(index) : null;
   }

   /** The newest live activity of the given class name, or null. */
   public static ZMActivity getActivity(String className) {
      for (int i = STACK.size() - 1; i >= 0; i--) {
         if (STACK.get(i).getClass().getName().equals(className)) {
            return STACK.get(i);
         }
      }
      return null;
   }

   public static boolean hasActivityCreated() {
      return activityCreated;
   }

   public static void setHasActivityCreated(boolean created) {
      activityCreated = created;
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      STACK.add(this);
      activityCreated = true;
   }

   @Override
   protected void onResume() {
      super.onResume();
      active = true;
      frontActivity = this;
      eventTaskManager.setActive(true);
      ForegroundTaskManager.getInstance().runTasksForActivity(this);
   }

   @Override
   protected void onPause() {
      super.onPause();
      active = false;
      eventTaskManager.setActive(false);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      STACK.remove(this);
      if (frontActivity == this) {
         frontActivity = null;
      }
   }

   /** True between onResume and onPause. */
   public boolean isActive() {
      return active;
   }

   public EventTaskManager getEventTaskManager() {
      return eventTaskManager;
   }

   @NonNull
   public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
      return eventTaskManager;
   }

   public void zm_requestPermissions(String[] permissions, int requestCode) {
      requestPermissions(permissions, requestCode);
   }

   /** Position of the fragment among this activity's fragments, or -1. */
   public int getFragmentIndex(Fragment fragment) {
      return getSupportFragmentManager().getFragments().indexOf(fragment);
   }

   /**
    * A request code with upper bits set came from AndroidUtils.requestFragmentPermissions: the upper
    * half is the fragment index + 1, the lower half the fragment's own code; the result goes there.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                          @NonNull int[] grantResults) {
      int index = (requestCode >> 16) - 1;
      List<Fragment> fragments = getSupportFragmentManager().getFragments();
      if (index >= 0 && index < fragments.size()) {
         fragments.get(index).onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
         return;
      }
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   /** True when a system back-swipe must not close this screen (forms in progress). */
   private boolean finishByGestureDisabled;

   public void disableFinishActivityByGesture(boolean disable) {
      finishByGestureDisabled = disable;
   }
}

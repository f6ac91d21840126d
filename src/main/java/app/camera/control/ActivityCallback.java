/*
 * Contract for code that handles key presses for an activity and follows its attach, start and
 * stop steps.
 */
package app.camera.control;

import android.app.Activity;

public abstract interface ActivityCallback
{
  public abstract boolean handleActivityKey(int key, Activity activity);
  
  public abstract void onActivityAttached(Activity activity);
  
  public abstract void onStart();
  
  public abstract void onStop();
}

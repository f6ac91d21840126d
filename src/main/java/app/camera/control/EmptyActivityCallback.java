/*
 * Implements ActivityCallback with no behavior: handleActivityKey returns false for every key and
 * activity, and the lifecycle methods do nothing.
 */
package app.camera.control;

import android.app.Activity;

public final class EmptyActivityCallback
  implements ActivityCallback
{
  @Override
  public final boolean handleActivityKey(int key, Activity activity)
  {
    return false;
  }
  
  @Override
  public final void onActivityAttached(Activity activity) {}
  
  @Override
  public final void onStart() {}
  
  @Override
  public final void onStop() {}
}

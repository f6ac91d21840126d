/*
 * Lazily creates one shared holder using double-checked locking on the class. The volatile field
 * makes the finished object visible to other threads. activityRef starts null, and the soft
 * reference lets the collector drop the activity.
 */
package app.camera.control;

import com.belrozo.videobox.ConfActivityNormal;

import java.lang.ref.SoftReference;

public class ConfActivityHolder
{
  public static volatile ConfActivityHolder instance;
  public SoftReference<ConfActivityNormal> activityRef;
  
  public static ConfActivityHolder getInstance()
  {
    if (instance == null) {
      synchronized (ConfActivityHolder.class)
      {
        if (instance == null) {
          instance = new ConfActivityHolder();
        }
      }
    }
    return instance;
  }
}

/*
 * Lazily creates one shared holder of a FeatureGate using double-checked locking on the class;
 * shareHelper starts null.
 */
package app.camera.control;

import meeting.api.FeatureGate;

public class ShareSessionHolder
{
  public static volatile ShareSessionHolder instance;
  public FeatureGate shareHelper;
  
  public static ShareSessionHolder getInstance()
  {
    if (instance == null) {
      synchronized (ShareSessionHolder.class)
      {
        if (instance == null) {
          instance = new ShareSessionHolder();
        }
      }
    }
    return instance;
  }
}

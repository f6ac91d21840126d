/*
 * Callbacks for an activity's create, resume and destroy; only create receives the activity.
 */
package app.conf.handler;

import us.zoom.androidlib.app.ZMActivity;

public interface ActivityLifecycleListener {

    void onActivityCreate(ZMActivity activity);

    void onActivityDestroy();

    void onActivityResume();
}

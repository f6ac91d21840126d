/*
 * Lifecycle listener that holds a target of type V weakly, with setTarget clearing the old
 * reference before replacing it. The create and destroy callbacks do nothing.
 */
package app.conf.handler;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;

public class WeakLifecycleHandler<V> implements ActivityLifecycleListener {

    public WeakReference<V> mRef;

    public WeakLifecycleHandler(V v) {
        mRef = new WeakReference<>(v);
    }

    public void setTarget(V v) {
        if (mRef != null) {
            mRef.clear();
        }
        mRef = new WeakReference<>(v);
    }

    @Override
    public void onActivityCreate(ZMActivity activity) {

    }

    @Override
    public void onActivityResume() {
        throw null;
    }

    @Override
    public void onActivityDestroy() {

    }
}

/*
 * Groups activity lifecycle listeners; the HashSet keeps each listener once.
 */
package app.conf.dispatch;

import app.conf.handler.ActivityLifecycleListener;

import java.util.HashSet;

public final class LifecycleHub implements HandlerMarker {

    public HashSet<ActivityLifecycleListener> listeners = new HashSet<>();
}

/*
 * Empty marker interface; LifecycleHub is one type implementing it.
 */
package app.conf.dispatch;

public interface HandlerMarker {

}

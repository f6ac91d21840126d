package base.app.core;

/**
 * Actions a service start can carry that the app handles in its own process instead of starting
 * a service: reset the audio source, and show or refresh the ongoing-meeting notification. As a
 * service class it stands for "handled in the app", never started.
 */
public final class ServiceActions extends ServiceBase {
    public static final String ACTION_RESET_AUDIO_SOURCE = "base.app.core.action.RESET_AUDIO_SOURCE";
    public static final String ACTION_SHOW_NOTIFICATION = "base.app.core.action.SHOW_NOTIFICATION";
    public static final String ACTION_UPDATE_NOTIFICATION = "base.app.core.action.UPDATE_NOTIFICATION";

}

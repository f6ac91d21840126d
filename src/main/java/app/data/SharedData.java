package app.data;

/** Data that screens of the client share while the process lives (held by AndroidUtils.sharedHolder). */
public class SharedData {
}

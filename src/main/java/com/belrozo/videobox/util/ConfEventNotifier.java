package com.belrozo.videobox.util;

/**
 * Where views that hold meeting resources (render views) sign up to hear that the meeting is about
 * to be cleaned up; nothing announces that, so no sign-up is kept.
 */
public final class ConfEventNotifier {
    public interface ConfEventListener {
        void beforeConfCleanedUp();
    }

    private static final ConfEventNotifier INSTANCE = new ConfEventNotifier();

    public static ConfEventNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(ConfEventListener listener) {
    }

    public void removeListener(ConfEventListener listener) {
    }
}

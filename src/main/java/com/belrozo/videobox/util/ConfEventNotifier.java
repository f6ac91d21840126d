package com.belrozo.videobox.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Where views that hold meeting resources (render views) sign up to hear that the meeting is about
 * to be cleaned up (nothing announces it yet).
 */
public final class ConfEventNotifier {
    public interface ConfEventListener {
        void beforeConfCleanedUp();
    }

    private static final ConfEventNotifier INSTANCE = new ConfEventNotifier();
    private final List<ConfEventListener> listeners = new ArrayList<>();

    public static ConfEventNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(ConfEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConfEventListener listener) {
        listeners.remove(listener);
    }
}

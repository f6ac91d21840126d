package com.belrozo.videobox.util;

import java.util.ArrayList;
import java.util.List;

/** Tells views that hold meeting resources (render views) that the meeting is about to be cleaned up. */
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

    public void notifyBeforeConfCleanedUp() {
        for (ConfEventListener l : new ArrayList<>(listeners)) {
            l.beforeConfCleanedUp();
        }
    }
}

package com.belrozo.videobox.util;

import java.util.ArrayList;
import java.util.List;

/** Tells who waits for it that the GPU and OpenGL versions are known (or the probe ended). */
public final class GpuInfoNotifier {
    public interface Listener {
        void onGpuInfoUpdated();
    }

    private static final GpuInfoNotifier INSTANCE = new GpuInfoNotifier();
    private final List<Listener> listeners = new ArrayList<>();

    public static GpuInfoNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void onGpuInfoUpdated() {
        for (Listener l : new ArrayList<>(listeners)) {
            l.onGpuInfoUpdated();
        }
    }
}

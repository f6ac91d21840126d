package com.belrozo.videobox.util;

/** Told that the GPU and OpenGL versions are known (or the probe ended); nothing waits for it. */
public final class GpuInfoNotifier {
    private static final GpuInfoNotifier INSTANCE = new GpuInfoNotifier();

    public static GpuInfoNotifier getInstance() {
        return INSTANCE;
    }

    public void onGpuInfoUpdated() {
    }
}

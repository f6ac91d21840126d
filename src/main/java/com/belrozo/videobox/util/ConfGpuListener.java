/*
 * Listener for two notifications: GPU information obtained, and before conference cleanup.
 */
package com.belrozo.videobox.util;

public interface ConfGpuListener {
    void onGPUInfoObtained();

    void beforeConfCleanedUp();
}

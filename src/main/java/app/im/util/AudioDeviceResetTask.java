/*
 * Runnable that recomputes the audio route on the shared AudioState, then restarts Bluetooth when
 * that state says it was started.
 */
package app.im.util;

import us.zoom.androidlib.util.ZMLog;

public final class AudioDeviceResetTask implements Runnable {

    public final AudioState audioManager;

    public AudioDeviceResetTask(AudioState audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        audioManager.updateAudioRoute(false);
        // The flag is read after the route update, not before it.
        boolean btStarted = audioManager.isBTStarted;
        ZMLog.f("CmmSipAudioMgr", "resetAudioDevice, isBTStarted:%b", Boolean.valueOf(btStarted));
        if (btStarted) {
            audioManager.startBluetooth();
        }
    }
}

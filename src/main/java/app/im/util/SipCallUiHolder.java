/*
 * Lazily created singleton that exposes an empty sink listener. A static helper registers a
 * listener with the shared SIP call control sink so that it appears there once.
 */
package app.im.util;

import com.belrozo.videobox.sip.server.ISIPCallControlSinkUI;

import java.util.HashMap;

import us.zoom.androidlib.util.IListener;

public final class SipCallUiHolder {
    public static SipCallUiHolder instance;

    public final ISIPCallControlSinkUI.SimpleSinkListener sinkListener = new ISIPCallControlSinkUI.SimpleSinkListener() {
    };

    public SipCallUiHolder() {
        new HashMap<>();
    }

    public static SipCallUiHolder getInstance() {
        // Creation happens under the SipCallLock class monitor so that concurrent first calls
        // build only one instance.
        synchronized (SipCallLock.class) {
            if (instance == null) {
                instance = new SipCallUiHolder();
            }
        }
        return instance;
    }

    // Removes any earlier registration of the same listener before adding it again.
    public static void replaceListener(ISIPCallControlSinkUI.SinkListener aVar) {
        if (aVar == null) {
            return;
        }
        ISIPCallControlSinkUI ui = ISIPCallControlSinkUI.getInstance();
        IListener[] listeners = ui.listenerList.getAll();
        // Matching is by identity, and every match is removed, so any duplicate registrations
        // collapse into one.
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == aVar) {
                ui.listenerList.remove((ISIPCallControlSinkUI.SinkListener) listeners[i]);
            }
        }
        ui.listenerList.add(aVar);
    }
}

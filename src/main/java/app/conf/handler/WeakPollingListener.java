/*
 * Polling UI listener holding a target of type V weakly; both callbacks ignore their input and do
 * nothing.
 */
package app.conf.handler;

import com.belrozo.videobox.confapp.poll.PollingUI;

import java.lang.ref.WeakReference;

public class WeakPollingListener<V> implements PollingUI.IPollingUIListener {

    public WeakReference<V> ref;

    public WeakPollingListener(V v) {
        ref = new WeakReference<>(v);
    }

    @Override
    public void onPollingResultUpdated(String s) {

    }

    @Override
    public void onPollingDocReceived() {

    }
}

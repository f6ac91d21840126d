/*
 * Forwards each data-network status change to the host MMThreadsFragment's updateNoNetworkBanner,
 * ignoring the availability flag itself.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.PTUI;

public final class NetworkStatusListener2 extends PTUI.SimplePTUIListener {
    public final MMThreadsFragment host;

    public NetworkStatusListener2(MMThreadsFragment host) {
        this.host = host;
    }

    @Override
    public final void onDataNetworkStatusChanged(boolean dataNetworkAvailable) {
        host.updateNoNetworkBanner();
    }

}

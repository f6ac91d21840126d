/*
 * Listens for PTUI data network status changes and asks the owning chats list to refresh its
 * network state, without passing on the reported value.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.PTUI;

/**
 * Used to track network status changes.
 */
public final class NetworkStatusListener extends PTUI.SimplePTUIListener {

    public final ChatsListContext owner;

    public NetworkStatusListener(ChatsListContext chatsFragment) {
        this.owner = chatsFragment;
    }

    @Override
    public void onDataNetworkStatusChanged(boolean dataNetworkAvailable) {
        owner.refreshNetworkState();
    }
}

package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.view.mm.MMChatBuddiesGridView;

public final class BuddyGridAddClickListener implements View.OnClickListener {
    public final BuddyGridAdapter holder;

    public BuddyGridAddClickListener(BuddyGridAdapter gridAdapter) {
        holder = gridAdapter;
    }

    @Override
    public final void onClick(View view) {
        MMChatBuddiesGridView gridView = holder.gridView;
        // In remove mode, the click only turns remove mode off. Otherwise the listener
        // c is notified if set, and an add-buddy event is logged.
        if (gridView.adapter.removeMode) {
            gridView.setIsRemoveMode(false);
        } else {
            MMChatBuddiesGridView.Listener listener = gridView.listener;
            if (listener != null) {
                listener.onAddClick();
            }
            ZoomLogEventTracking.eventTrackAddBuddy(false);
        }
    }
}

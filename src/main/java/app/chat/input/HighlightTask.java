/*
 * Highlights and previews a ringtone row. It first sends an accessibility event for the row at the
 * stored adapter position. Two seconds later it plays the stored item's proto through
 * RingtoneSelectFragment.playRingtone. The fragment is reached through the owning
 * RingtoneSelectListener.
 */
package app.chat.input;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

public final class HighlightTask implements Runnable {
    public final RingtoneSelectListener owner;
    public final int position;
    public final RingtoneSelectFragment.RingtoneItem item;

    public HighlightTask(RingtoneSelectListener listener, int i, RingtoneSelectFragment.RingtoneItem ringtoneItem) {
        this.owner = listener;
        this.position = i;
        this.item = ringtoneItem;
    }

    @Override
    public final void run() {
        RingtoneSelectFragment ringtoneSelectFragment = this.owner.fragment;
        int adapterPosition = this.position;
        RecyclerView recyclerView = ringtoneSelectFragment.listView;
        if (recyclerView != null) {
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
            // The event is sent only when that position is currently bound to a
            // RingtoneViewHolder. A position with no laid-out holder yields null and is skipped.
            if (findViewHolderForAdapterPosition instanceof RingtoneSelectFragment.RingtoneViewHolder) {
                // 32768: accessibility focus event
                AppUtils.AndroidUtils.sendAccessibilityEventIfEnabled(findViewHolderForAdapterPosition.itemView, 32768);
            }
        }
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Playback is skipped if, when the 2000 ms delay ends, the fragment is no longer
                // both visible and resumed.
                if (HighlightTask.this.owner.fragment.isVisible() && HighlightTask.this.owner.fragment.isResumed()) {
                    RingtoneSelectFragment.playRingtone(HighlightTask.this.owner.fragment, HighlightTask.this.item.proto);
                }
            }
        }, 2000L);
    }
}

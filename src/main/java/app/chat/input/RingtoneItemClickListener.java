/*
 * Handles a tap on a ringtone row through the fragment behind the adapter's select listener. It
 * stops any ringtone already playing. A tap on the selected row ends there; otherwise it makes the
 * tapped row the only selected one, stores the choice in the ringtone manager, and then either
 * plays the ringtone or posts a HighlightTask when accessibility is active.
 */
package app.chat.input;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.view.RingtonePlayer;

public final class RingtoneItemClickListener implements View.OnClickListener {
    public final RingtoneSelectFragment.RingtoneAdapter adapter;
    public final int position;

    public RingtoneItemClickListener(RingtoneSelectFragment.RingtoneAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        RingtoneSelectFragment.RingtoneAdapter.ItemSelectListener itemSelectListener = adapter.listener;
        int i = position;
        RingtoneSelectListener ringtoneSelectListener = (RingtoneSelectListener) itemSelectListener;
        RingtoneSelectFragment ringtoneSelectFragment = ringtoneSelectListener.fragment;
        // The adapter is read again from the fragment's list view, not from the field. Clicks are
        // ignored when the list has no adapter or when the position has no item.
        RingtoneSelectFragment.RingtoneAdapter ringtoneAdapter = (RingtoneSelectFragment.RingtoneAdapter) ringtoneSelectFragment.listView.getAdapter();
        if (ringtoneAdapter != null) {
            RingtoneSelectFragment.RingtoneItem item = ringtoneAdapter.getItem(i);
            if (item != null) {
                RingtonePlayer ringtonePlayer = ringtoneSelectListener.fragment.player;
                if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                    RingtonePlayer ringtonePlayer2 = ringtoneSelectListener.fragment.player;
                    if (ringtonePlayer2 != null) {
                        ringtonePlayer2.stop();
                    }
                    // When something was playing, tapping the row that is already selected only
                    // stops playback. With accessibility on, that row gets event 32768
                    // (TYPE_VIEW_ACCESSIBILITY_FOCUSED).
                    if (item.selected) {
                        if (AndroidUtils.isAccessibilityServiceActive(ringtoneSelectListener.fragment.getContext())) {
                            RecyclerView recyclerView = ringtoneSelectListener.fragment.listView;
                            if (recyclerView == null) {
                                return;
                            }
                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                            if (viewHolder instanceof RingtoneSelectFragment.RingtoneViewHolder) {
                                AndroidUtils.sendAccessibilityEventIfEnabled(viewHolder.itemView, 32768);
                            }
                            return;
                        }
                        return;
                    }
                }
                // Keeps a single selection and redraws only the rows that changed. For example,
                // moving from row 2 to row 5 notifies rows 2 and 5 only.
                for (int j = 0; j < ringtoneAdapter.getItemCount(); j++) {
                    RingtoneSelectFragment.RingtoneItem ringtoneItem = ringtoneAdapter.getItem(j);
                    if (ringtoneItem != null) {
                        boolean isSelected = j == i;
                        boolean changed = ringtoneItem.selected != isSelected;
                        ringtoneItem.selected = isSelected;
                        if (changed) {
                            ringtoneAdapter.notifyItemChanged(j);
                        }
                    }
                }
                ZMRingtoneMgr zMRingtoneMgr = ringtoneSelectListener.ringtoneMgr;
                String uuid = item.proto.getId();
                long handle = zMRingtoneMgr.nativeHandle;
                // The selection is not stored when the manager's native handle is 0 or the
                // ringtone id is empty.
                if (handle != 0 && !TextUtils.isEmpty(uuid)) {
                    zMRingtoneMgr.setSelectedRingtoneDataImpl(handle, uuid == null ? "" : uuid);
                }
                // With accessibility active, the work is posted to the list view as a
                // HighlightTask and playRingtone is not called here.
                if (AndroidUtils.isAccessibilityServiceActive(ringtoneSelectListener.fragment.getContext())) {
                    ringtoneSelectListener.fragment.listView.post(new HighlightTask(ringtoneSelectListener, i, item));
                } else {
                    RingtoneSelectFragment.playRingtone(ringtoneSelectListener.fragment, item.proto);
                }
            }
        }
    }
}

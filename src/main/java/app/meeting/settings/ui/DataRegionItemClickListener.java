/*
 * Forwards a data-region row click to the owning adapter's OnDataRegionClickListener with the
 * position captured at bind time; the listener is read at click time, and the click is dropped
 * while none is set.
 */
package app.meeting.settings.ui;

import android.view.View;

public final class DataRegionItemClickListener implements View.OnClickListener {
    public final DataRegionAdapter.DataRegionViewHolder holder;
    public final int position;

    public DataRegionItemClickListener(DataRegionAdapter.DataRegionViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DataRegionAdapter.OnDataRegionClickListener listener = this.holder.adapter.listener;
        if (listener != null) {
            listener.onRegionClick(v, this.position);
        }
    }
}

/*
 * Sends a row click to the adapter's item listener, if one is set. The holder's position is read
 * at click time, so a row that moved after binding reports where it is now.
 */
package app.sip.emergency;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

/** Reports a click on the holder's view to the adapter's item click listener. */
public final class HolderClickListener implements View.OnClickListener {
    public final SipInCallPanelAdapter adapter;
    public final BaseRecyclerAdapter.BaseViewHolder holder;

    public HolderClickListener(SipInCallPanelAdapter adapter, BaseRecyclerAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.mListener != null) {
            adapter.mListener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}

/*
 * Handles a tap on a call queue row. It flips the row's checkbox, records the queue id with its
 * new state, and restarts a 300 ms delayed message, so several quick taps end in one update.
 */
package app.meeting.settings.ui;

import android.view.View;

import com.belrozo.videobox.view.mm.MMCallQueueOptRecyclerView;

public final class CallQueueCheckListener implements View.OnClickListener {
    public final CallQueueAdapter adapter;
    public final CallQueueAdapter.CallQueueViewHolder holder;
    public final int position;

    public CallQueueCheckListener(CallQueueAdapter callQueueAdapter, CallQueueAdapter.CallQueueViewHolder callQueueViewHolder, int position) {
        this.adapter = callQueueAdapter;
        this.holder = callQueueViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A disabled checkbox makes the tap do nothing: no toggle, no record and no message.
        if (this.holder.checkBox.isEnabled()) {
            CallQueueAdapter.CallQueueViewHolder callQueueViewHolder = this.holder;
            callQueueViewHolder.checkBox.setChecked(!callQueueViewHolder.checkBox.isChecked());
            CallQueueAdapter.CallQueueListener listener = this.adapter.listener;
            String userCallQueueId = this.adapter.callQueues.get(this.position).getUserCallQueueId();
            boolean isChecked = this.holder.checkBox.isChecked();
            // The adapter's listener must be an MMCallQueueOptRecyclerView, because its map and
            // handler are used directly.
            MMCallQueueOptRecyclerView mMCallQueueOptRecyclerView = (MMCallQueueOptRecyclerView) listener;
            // Record the change and apply it 300 ms after the last toggle
            mMCallQueueOptRecyclerView.callQueueStates.put(userCallQueueId, isChecked);
            // Example: turning queue A on at 0 ms, off at 100 ms, and turning queue B on at 200 ms
            // leaves the map as A false and B true, with one message 0 due at 500 ms.
            mMCallQueueOptRecyclerView.updateHandler.removeMessages(0);
            mMCallQueueOptRecyclerView.updateHandler.sendEmptyMessageDelayed(0, 300);
        }
    }
}

/*
 * Shows one row per call queue configuration in a RecyclerView, with the queue name and a checkbox
 * holding its enable flag. A tap on a row's option view goes to CallQueueCheckListener, which
 * toggles the checkbox and reports the new state through the listener field.
 */
package app.meeting.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

import app.common.util.CommonUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;

public final class CallQueueAdapter extends RecyclerView.Adapter {
    /**
     * Each row reads the name and enable flag of the entry at its position, and the list size is
     * the item count.
     */
    public List<PhoneProtos.CmmPBXCallQueueConfig> callQueues = new ArrayList<>();
    /**
     * Applied to every row's option view at bind time, so a change only reaches rows bound after
     * it.
     */
    public boolean enabled = true;
    public CallQueueListener listener;

    public interface CallQueueListener {
    }

    /**
     * Holds the three views of one row, looked up once, so binding does not search the layout
     * again.
     */
    public static final class CallQueueViewHolder extends RecyclerView.ViewHolder {
        public ZMCheckedTextView checkBox;
        public TextView nameView;
        public View optionView;

        public CallQueueViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.callQueueName);
            this.checkBox = (ZMCheckedTextView) view.findViewById(R.id.chkReceiveCallsFromSpecificCallQueue);
            this.optionView = view.findViewById(R.id.optionView);
        }
    }

    @Override
    public final int getItemCount() {
        return this.callQueues.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CallQueueViewHolder callQueueViewHolder = (CallQueueViewHolder) viewHolder;
        if (!this.callQueues.isEmpty()) {
            callQueueViewHolder.nameView.setText(this.callQueues.get(i).getCallQueueName());
            callQueueViewHolder.checkBox.setChecked(this.callQueues.get(i).getEnable());
            callQueueViewHolder.optionView.setEnabled(this.enabled);
            // The listener keeps the position given at bind time and uses it later to look up the
            // queue id.
            callQueueViewHolder.optionView.setOnClickListener(new CallQueueCheckListener(this, callQueueViewHolder, i));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, and the view type argument is not read.
        return new CallQueueViewHolder(CommonUtils.inflateLayout(viewGroup, R.layout.zm_item_call_queue_opt, viewGroup, false));
    }
}

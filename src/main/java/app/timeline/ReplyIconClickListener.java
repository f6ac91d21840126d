/*
 * Reports a tap on a reply's icon to the replies adapter's listener, with the row position and
 * reply captured at construction.
 */
package app.timeline;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.RepliesAdapter;
import com.brivivel.android.app.model.timeline.TimelineDetails;

public final class ReplyIconClickListener implements View.OnClickListener {
    public final RepliesAdapter adapter;
    public final int position;
    public final TimelineDetails.Reply reply;

    public ReplyIconClickListener(RepliesAdapter repliesAdapter, int i, TimelineDetails.Reply reply) {
        this.adapter = repliesAdapter;
        this.position = i;
        this.reply = reply;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RepliesAdapter.ReplyActionListener replyActionListener = this.adapter.mListener;
        // The listener is read at click time and may be null; in that case the tap does nothing.
        if (replyActionListener != null) {
            replyActionListener.onIconClicked(this.position, this.reply);
        }
    }
}

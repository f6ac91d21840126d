package conf.contextgroup;

import com.belrozo.videobox.ConfActivity;

import java.util.LinkedList;

import conf.result.ChatMessage;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Periodic batcher for pending conference events.
 * Buffers events and flushes them when thresholds are exceeded; uses a longer interval
 * while the conference activity is in front.
 */
public final class PendingEventBatcher extends PeriodicTask {

    /** Listener invoked with buffered events; implemented by {@link UserMsgPolicy}. */
    public interface Listener {
    }

    public Listener listener;
    public LinkedList<ChatMessage> pendingEvents = new LinkedList<>();
    public long lastSize = 0;

    public PendingEventBatcher() {
        // Uses the 1000 ms base interval.
        super((byte) 0);
    }

    @Override
    public void onTick() {
        int size = this.pendingEvents.size();
        // With no events the interval is left as is, so it only switches once events are pending.
        if (size == 0) {
            return;
        }
        if (ZMActivity.getFrontActivity() instanceof ConfActivity) {
            if (intervalMs == baseIntervalMs) {
                // The first tick with the conference activity in front only stretches the interval
                // to 3000 ms. Flushing starts on the next tick.
                intervalMs = 3000;
                return; // wait until the next interval
            }
        } else if (intervalMs != baseIntervalMs) {
            intervalMs = baseIntervalMs;
        }

        long growth = size - lastSize;
        // At 1000 ms, slow means fewer than 100 new events and urgent means more than 200. At 3000
        // ms these become 300 and 600. Reaching 400 events always flushes.
        boolean slowGrowth = growth < (intervalMs / 10);
        boolean shouldFlush = (slowGrowth && size > (intervalMs / 5))
                || size >= 400;

        if (shouldFlush) {
            if (listener != null) {
                ((UserMsgPolicy) listener).dispatchChatMessagesReceived(true, this.pendingEvents);
            }
            this.pendingEvents.clear();
        } else if (slowGrowth) {
            if (listener != null) {
                ((UserMsgPolicy) listener).dispatchChatMessagesReceived(false, this.pendingEvents);
            }
            // The same list passed to the listener is cleared right after the call.
            this.pendingEvents.clear();
        }

        lastSize = this.pendingEvents.size();
    }
}

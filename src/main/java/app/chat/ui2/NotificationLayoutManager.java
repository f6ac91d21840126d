/*
 * Lays out the system notification list as a plain vertical list whose rows get full width and
 * content height by default.
 */
package app.chat.ui2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.mm.MMSystemNotificationRecyclerView;

public final class NotificationLayoutManager extends LinearLayoutManager {
    public NotificationLayoutManager(MMSystemNotificationRecyclerView recyclerView, Context context) {
        // The context-only constructor gives a vertical, non-reversed layout.
        super(context);
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Rows span the full width and take the height of their content.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}

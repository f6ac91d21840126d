package app.chat.ui2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.mm.MMSystemNotificationRecyclerView;

public final class NotificationLayoutManager extends LinearLayoutManager {
    public NotificationLayoutManager(MMSystemNotificationRecyclerView recyclerView, Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so rows span the full width and take the
        // height of their content.
        return new RecyclerView.LayoutParams(-1, -2);
    }
}

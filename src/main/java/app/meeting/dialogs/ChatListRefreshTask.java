package app.meeting.dialogs;

import java.util.List;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils.AndroidUtils;

/**
 * Only update when changes detected
 */

public final class ChatListRefreshTask extends UiTask {


    public ChatListRefreshTask(SharedLineItem owner, String name) {
        super(name);
    }

    @Override
    public final void run(ShareCallback owner) {
        // The owner must be a SharedLineItem. Before its adapter exists, nothing happens.
        SharedLineItem view = (SharedLineItem) owner;
        if (view.adapter == null) return;
        List<SharedLineItem.ItemClickListener> newItems = SharedLineItem.getItems();

        // An empty list closes the popup if it is open.
        if (AndroidUtils.isEmptyCollection(newItems)) {

            if (view.isShowing()) view.dismiss();
        } else {
            SharedLineItem.ItemAdapter adapter = view.adapter;
            // The items are compared in order, so a list that is unchanged leaves the adapter
            // untouched.
            if (!newItems.equals(adapter.items)) {
                adapter.items.clear();
                adapter.items.addAll(newItems);
                adapter.notifyDataSetChanged();
            }
        }

    }
}

/*
 * Click handler for the chat list footer. It hides the soft keyboard, then posts a FileSearchEvent
 * on the default EventBus carrying the footer's current search text and the MESSAGES tab, for
 * whichever subscriber is registered.
 */
package app.chat.ui;

import android.view.View;

import app.main.chat.SearchEvents.FileSearchEvent;
import app.chat.input.SearchFragment;
import app.util.AppUtils.AndroidUtils;
import org.greenrobot.eventbus.EventBus;

public final class InviteButtonClickListener implements View.OnClickListener {
    public final ChatListFooter owner;

    public InviteButtonClickListener(ChatListFooter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AndroidUtils.hideSoftInput(owner.getContext(), view, 0);
		EventBus.getDefault().post(new FileSearchEvent(owner.searchText, SearchFragment.SearchTab.MESSAGES));
    }
}

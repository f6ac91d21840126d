/*
 * Click handler for a chat list footer. It hides the soft keyboard, posts a file-search event on
 * the default EventBus carrying the footer's search text and the FILES tab, and records a tracking
 * event.
 */
package app.chat.ui;

import android.view.View;

import app.main.chat.SearchEvents;
import app.chat.input.SearchFragment;
import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.ptapp.ZoomLogEventTracking;

import org.greenrobot.eventbus.EventBus;

public final class OpenSearchClickListener implements View.OnClickListener {
    public final ChatListFooter item;

    public OpenSearchClickListener(ChatListFooter item){
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AndroidUtils.hideSoftInput(item.getContext(), view, 0);
        EventBus.getDefault().post(new SearchEvents.FileSearchEvent(item.searchText, SearchFragment.SearchTab.FILES));
        ZoomLogEventTracking.eventTrackOpenSearchedContent();
    }
}

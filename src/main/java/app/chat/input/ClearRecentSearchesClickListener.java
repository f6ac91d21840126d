/*
 * Empties the shared recent chat-search history and hides the owner SearchFragment's recent-search
 * panel. The pressed button's index is ignored, so any button it is set on clears the history.
 */
package app.chat.input;

import android.content.DialogInterface;
import android.view.View;

import com.belrozo.videobox.util.RecentChatSearches;

public final class ClearRecentSearchesClickListener implements DialogInterface.OnClickListener {

    public final SearchFragment owner;

    public ClearRecentSearchesClickListener(SearchFragment searchFragment){
        owner = searchFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RecentChatSearches.getInstance().clear();
        owner.recentSearchPanel.setVisibility(View.GONE);
    }
}

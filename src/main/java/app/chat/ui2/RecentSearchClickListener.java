package app.chat.ui2;

import android.text.TextUtils;
import android.view.View;

import app.chat.input.SearchFragment;

import com.belrozo.videobox.util.RecentChatSearches;
import com.belrozo.videobox.view.mm.MMRecentSearchesRecycleView;

/**
 * Puts a recent search back into the search field when it is tapped.
 */
public final class RecentSearchClickListener implements View.OnClickListener {
    /**
     * The recent searches list that holds the listener.
     */
    public final MMRecentSearchesRecycleView.RecentSearchesAdapter searchView;
public final String query;
    /**
     * Constructor for type RecentSearchClickListener.
     *
     * @param host  The recent searches list that holds the listener.
     * @param query The recent search that was tapped.
     */
    public RecentSearchClickListener(final MMRecentSearchesRecycleView.RecentSearchesAdapter host, final String query) {
        this.searchView = host;
        this.query = query;
    }

    @Override
    public final void onClick(final View view) {
        // The listener must be a SearchFragment, or the cast throws ClassCastException.
        MMRecentSearchesRecycleView.RecentSearchListener listener = searchView.listener;
        if(listener != null) {
            SearchFragment searchFragment = (SearchFragment) listener;
            // An empty query is ignored. The field text is set before the query is passed to RecentChatSearches.
            if (!TextUtils.isEmpty(query)) {
                searchFragment.searchBar.setText(query);
                RecentChatSearches.getInstance().add(query);
            }
        }
    }
}

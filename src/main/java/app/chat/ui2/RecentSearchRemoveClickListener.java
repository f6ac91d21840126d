/*
 * Removes one saved recent search when its clear control is clicked. It then reloads the remaining
 * entries from the RecentChatSearches store into the fragment's list, or hides the recent-search
 * panel once none remain. The query removed is the one captured at construction. The adapter's
 * listener is read at click time, and nothing happens if it is null.
 */
package app.chat.ui2;

import android.text.TextUtils;
import android.view.View;

import com.belrozo.videobox.util.RecentChatSearches;
import com.belrozo.videobox.view.mm.MMRecentSearchesRecycleView;

import java.util.ArrayList;

import app.chat.input.SearchFragment;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.util.ZMLog;

public final class RecentSearchRemoveClickListener implements View.OnClickListener {
    public final MMRecentSearchesRecycleView.RecentSearchesAdapter searchView;
    public final String query;

    public RecentSearchRemoveClickListener(MMRecentSearchesRecycleView.RecentSearchesAdapter searchView, String query) {
        this.searchView = searchView;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        final MMRecentSearchesRecycleView.RecentSearchListener mListener = searchView.listener;
        if (mListener != null) {
            // The listener is expected to be a SearchFragment, because its recent-search views are
            // updated directly; any other listener type fails this cast.
            SearchFragment fragment = (SearchFragment) mListener;
            ZMLog.f("IMSearchTabFragment", "onClearClick: %s", query);
            // A null or empty query is still logged, but nothing is removed and the views stay as
            // they are.
            if (!TextUtils.isEmpty(query)) {
                RecentChatSearches.getInstance().remove(query);
                ArrayList<String> recentSearches = RecentChatSearches.getInstance().getAll();
                // The list is re-read after removal; for example, removing one of two saved
                // searches redraws a single entry, while removing the last one hides the whole
                // panel.
                if (!AndroidUtils.isEmptyList(recentSearches)) {
                    fragment.recentSearchesView.setRecentSearches(recentSearches);
                } else {
                    fragment.recentSearchPanel.setVisibility(View.GONE);
                }
            }
        }
    }
}

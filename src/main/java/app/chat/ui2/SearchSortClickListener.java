package app.chat.ui2;

import android.content.DialogInterface;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.SearchMgr;

import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

/**
 * Applies a sort choice from the search messages sort dialog. It maps the chosen menu action to a
 * sort type and updates the label. Only when the type changes does it push the type to the results
 * view and the search manager, and then refresh with the fragment's current keyword and filter.
 */
public final class SearchSortClickListener implements DialogInterface.OnClickListener {
    public final SearchMessagesFragment owner;
    public final ItemList sortOptions;

    public SearchSortClickListener(SearchMessagesFragment fragment, ItemList itemList) {
        this.owner = fragment;
        this.sortOptions = itemList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog index selects the option, and every entry must be a SortMenuItem, or this
        // cast throws.
        MenuItem2 item = (SearchMessagesFragment.SortMenuItem) this.sortOptions.items.get(which);
        SearchMessagesFragment fragment = this.owner;
        int action = item.getAction();
        // Action 1 sorts by recency (type 1); any other action sorts by relevance (type 2).
        int sortType = 1;
        // An action other than 0 or 1 still gets type 2 but leaves the label as it was.
        if (action == 0) {
            fragment.sortByView.setText(R.string.zm_lbl_search_sort_by_relevant_119637);
            sortType = 2;
        } else if (action == 1) {
            fragment.sortByView.setText(R.string.zm_lbl_search_sort_by_recent_119637);
        } else {
            sortType = 2;
        }
        // Picking the type already in use does no refresh.
        if (sortType != fragment.sortType) {
            // While refreshResults runs, previousSortType holds the old type; for example, moving
            // from 2 to 1 gives previous 2 during the refresh, then both are 1.
            fragment.previousSortType = fragment.sortType;
            fragment.sortType = sortType;
            fragment.resultsView.setSortType(sortType);
            SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
            // With no search manager, only the view and fragment get the new type.
            if (searchMgr != null) {
                searchMgr.setSearchMessageSortType(sortType);
            }
            fragment.refreshResults(fragment.currentKeyword, fragment.currentFilter);
            fragment.previousSortType = fragment.sortType;
        }
    }
}

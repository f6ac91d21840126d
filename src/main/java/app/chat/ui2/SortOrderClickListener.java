/*
 * Applies the sort choice clicked in a ChatSortDialogFragment list. The clicked index picks a
 * ChatMenuItem from options, and that item's action sets the label and the sort type. A changed
 * type is stored on the host, sent to SearchMgr when one exists, and starts a new search with the
 * host's current searchKey.
 */
package app.chat.ui2;

import android.content.DialogInterface;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.SearchMgr;

import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;

public final class SortOrderClickListener implements DialogInterface.OnClickListener {

    public final ChatSortDialogFragment dialogHost;
    public final ItemList options;

    public SortOrderClickListener(ChatSortDialogFragment dialogHost,
                                  ItemList options) {
        this.dialogHost = dialogHost;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes options.items directly, and each picked entry must be a ChatMenuItem for
        // this cast to succeed.
        MenuEntry entry = (ChatMenuItem) options.items.get(which);
        ChatSortDialogFragment host = this.dialogHost;
        // Nothing happens while the fragment is detached or has no sort label, so no search runs
        // then.
        if (host.isAdded() && host.sortLabel != null) {
            int action = entry.getAction();
            // Action 0 gives type 2 with the relevant label, action 1 keeps type 1 with the recent
            // label, and any other action gives type 2 and leaves the label as it was.
            int sortType = 1;
            if (action == 0) {
                host.sortLabel.setText(R.string.zm_lbl_search_sort_by_relevant_119637);
                sortType = 2;
            } else if (action == 1) {
                host.sortLabel.setText(R.string.zm_lbl_search_sort_by_recent_119637);
            } else {
                sortType = 2;
            }
            // Picking the type already in use, such as action 1 while sortType is 1, runs no new
            // search.
            if (sortType != host.sortType) {
                host.sortType = sortType;
                SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
                if (searchMgr != null) {
                    searchMgr.setAllFilesSortType(sortType);
                }
                host.search(host.searchKey, false);
            }
        }
    }
}

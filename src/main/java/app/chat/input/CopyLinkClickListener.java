/*
 * Dialog click listener for a link menu. The tapped row's action either opens the stored link in a
 * browser or copies it to the clipboard and shows a confirmation toast.
 */
package app.chat.input;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;

import app.im.util.ChatUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;

public final class CopyLinkClickListener implements DialogInterface.OnClickListener {
    public final MMThreadsFragment fragment;
    public final ItemList items;
    public final String link;

    public CopyLinkClickListener(MMThreadsFragment fragment, ItemList items, String str) {
        this.fragment = fragment;
        this.items = items;
        this.link = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Row index i picks the entry from the shown item list, and the cast assumes every entry
        // is a LinkMenuItem.
        MenuEntry menuEntry = (MMThreadsFragment.LinkMenuItem) this.items.entries.get(i);
        Fragment fragment = this.fragment;
        String path = this.link;
        int defaultIndex = MMThreadsFragment.DEFAULT_INDEX;
        // A missing entry or an empty link makes the click do nothing. Action 0 opens the link, 1
        // copies it, and any other value is ignored.
        if (menuEntry != null && !AppUtils.isEmpty(path)) {
            int action = menuEntry.getAction();
            if (action == 0) {
                ChatUtils.openUrlInBrowser(fragment.getContext(), path);
            } else if (action == 1) {
                ClipboardUtil.copyText(fragment.getContext(), path);
                AppToast.show(fragment.getContext(), fragment.getContext().getString(R.string.zm_msg_link_copied_to_clipboard_91380), 0);
            }
        }
    }
}

/*
 * Dialog click handler for a link's menu. The clicked position picks a ShareLinkItem from the item
 * list, and its action either opens the link in a browser or copies it to the clipboard and shows
 * a short toast.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;

import app.im.util.ChatUtils;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;

/**
 * click listener for share link
 */
public final class ShareLinkClickListener2 implements DialogInterface.OnClickListener {
    /**
     * fragment that shows the menu
     */
    public final MessageActionHandler fragment;

    /**
     * share item list
     */
    public final ItemList items;

    /**
     * the link data
     */
    public final String link;

    /**
     * init params
     */
    public ShareLinkClickListener2(final MessageActionHandler fragment,
                                   final ItemList items, final String link) {
        this.fragment = fragment;
        this.items = items;
        this.link = link;
    }

    /**
     * click listener for share link item'a action
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        // The position indexes items.items directly, so the dialog's rows must be in the same
        // order as this list. An entry that is not a ShareLinkItem throws on the cast.
        MenuItem2 menuItem = (MessageActionHandler.ShareLinkItem) items.items.get(position);
        Fragment fragment = this.fragment;
        String link = this.link;
        int defaultValue = MessageActionHandler.defaultValue;
        // A null item or an empty link does nothing.
        if (menuItem != null && !AppUtils.isEmpty(link)) {
            int action = menuItem.getAction();

            Context context;
            // Action 0 opens the link and 1 copies it; any other action value is ignored.
            switch (action) {
                default:
                    break;

                case 0:
                    ChatUtils.openUrlInBrowser(fragment.getContext(), link);
                    break;

                case 1:
                    // The context, and with it the toast text, comes from the fragment, so the
                    // fragment must still be attached when the row is clicked.
                    context = fragment.getContext();
                    ClipboardUtil.copyText(context, link);

                    context = fragment.getContext();
                    String info = fragment.getContext()
                            .getString(R.string.zm_msg_link_copied_to_clipboard_91380);

                    AppToast.show(
                            context,
                            info,
                            Toast.LENGTH_SHORT
                    );
            }
        }
    }
}

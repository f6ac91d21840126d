/*
 * Dialog listener for a link's context menu. The tapped entry's action decides whether the stored
 * link opens in a browser or is copied to the clipboard with a confirmation toast.
 */
package app.chat.input;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;

import app.im.util.ChatUtils;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;

public final class LinkActionClickListener implements DialogInterface.OnClickListener
{
  public final Fragment fragment;
  public final ItemList items;
  public final String link;

  public LinkActionClickListener(Fragment fragment, ItemList items, String link)
  {
    this.fragment = fragment;
    this.items = items;
    this.link = link;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // which indexes items.entries, and each entry must be a MenuItem2 for the cast.
    final MenuItem2 item = (MenuItem2) items.entries.get(which);
    final Fragment fragment = this.fragment;
    final String link = this.link;

    // A null entry or an empty link makes the click do nothing.
    if (item != null && !AppUtils.isEmpty(link))
    {
      final int action = item.getAction();

      // Action 0 opens the browser and action 1 copies the link; any other action value does
      // nothing.
      if (action != 0)
      {
        if (action == 1)
        {
          ClipboardUtil.copyText(fragment.getContext(), link);
          AppToast.show(fragment.getContext(),
              fragment.getContext().getString(R.string.zm_msg_link_copied_to_clipboard_91380), 0);
        }
      }
      else
      {
        ChatUtils.openUrlInBrowser(fragment.getContext(), link);
      }
    }
  }
}

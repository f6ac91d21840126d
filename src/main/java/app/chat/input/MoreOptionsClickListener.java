package app.chat.input;

import android.content.DialogInterface;

import app.chat.ui2.MessageItem;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;

import app.util2.AppUtils;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * The more-options menu of a pinned message in the pin history: 1 opens the message in its chat,
 * 2 pins it to the top (or asks to unpin it when it is the top one), 3 removes it from the history.
 */
public final class MoreOptionsClickListener implements DialogInterface.OnClickListener {
   public final ItemFragment fragment;
   public final ItemList menu;
   public final MessageItem item;

   public MoreOptionsClickListener(ItemFragment fragment, ItemList menu, MessageItem item) {
      this.fragment = fragment;
      this.menu = menu;
      this.item = item;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      MenuEntry entry = (MenuEntry) menu.items.get(which);
      switch (entry.getAction()) {
         case 1:
            SimpleActivity.show(fragment, MMThreadsFragment.class.getName(),
                  MMThreadsFragment.buildArgs(item.sessionId, item.messageId), 0);
            break;
         case 2:
            if (ItemFragment.isTopPinMessage(item)) {
               fragment.confirmUnpinMessage(item);
            } else {
               // Pinning asks first, as the session screen does.
               app.ui.quicksearch.AlertDialogBuilder builder = new app.ui.quicksearch.AlertDialogBuilder(fragment.getActivity());
               builder.setMessage(fragment.getString(com.brivivel.zoom.R.string.zm_mm_msg_pin_confirm));
               builder.positiveText = fragment.getString(com.brivivel.zoom.R.string.zm_btn_ok);
               builder.positiveListener = new PinConfirmClickListener(fragment, item);
               builder.negativeText = fragment.getString(com.brivivel.zoom.R.string.zm_btn_cancel);
               builder.dialog = new us.zoom.androidlib.widget.ZMAlertDialog(builder, builder.theme);
               builder.dialog.show();
            }
            break;
         case 3:
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger != null && AppUtils.isEmpty(messenger.removePinMessage(item.sessionId, item.messageId))) {
               fragment.showPinError(3);
            }
            break;
         default:
            break;
      }
   }
}

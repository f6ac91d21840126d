/*
 * Handles a pick from the slash-command popup: only an IMAddrBookItem is acted on, by passing it
 * to the fragment's mention insertion.
 */
package app.chat.input;

import com.belrozo.videobox.view.IMAddrBookItem;

import app.chat.ui2.SlashCommandPopupView.ItemSelectListener;

public final class AddrBookSelectionListener implements ItemSelectListener {
    public final ChatInputFragment picker;

    public AddrBookSelectionListener(ChatInputFragment picker) {
        this.picker = picker;
    }

    @Override
    public final void onSelected(Object object, int commandIndex) {
        if (object instanceof IMAddrBookItem) {
            IMAddrBookItem buddy = (IMAddrBookItem) object;
            // The command index is stored before insertAtMention runs and popupMenu is cleared
            // after it; any other object type leaves the fragment unchanged.
            picker.commandStartIndex = commandIndex;
            picker.insertAtMention(buddy);
            picker.popupMenu = null;
        }
    }
}

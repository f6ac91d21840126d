/*
 * Handles a pick from the slash-command popup. For a group item with a non-empty name, it records
 * the offset as the chat input's command start and inserts a mention of the group. It then clears
 * the host's popup, and it ignores any other item type.
 */
package app.chat.input;

import app.chat.ui2.GroupItem;
import app.chat.ui2.SlashCommandPopupView;
import app.util2.AppUtils;

public final class CertItemSelectListener implements SlashCommandPopupView.ItemSelectListener {

    public final ChatInputFragment host;

    public CertItemSelectListener(ChatInputFragment chatInput) {
        host = chatInput;
    }

    @Override
    public final void onSelected(Object item, int offset) {
        if (item instanceof GroupItem) {
            GroupItem groupItem = (GroupItem) item;
            if (!AppUtils.isEmpty(groupItem.getName())) {
                host.commandStartIndex = offset;
                host.insertGroupMention(groupItem.getName());
            }
            // Cleared even when the name is empty, so a group pick always drops the popup
            // reference.
            host.popupMenu = null;
        }
    }
}

/*
 * Handles a choice from a conference chat message menu: the clicked index picks a MenuEntry from
 * the ItemList, which is cast to ChatInputDialog.ActionEntry and dispatched on its action code.
 * Action 0 copies the message text to the clipboard, action 1 deletes the message through ConfMgr,
 * and any other code does nothing. Nothing runs once the dialog fragment is no longer added.
 */
package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.ConfChatListView;
import com.belrozo.videobox.view.ConfChatListItem;

import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;

import java.util.List;

/**
 * Message dialog click listener.
 * <p>
 * Executes actions based on the selected entry.
 */
public final class MessageActionClickListener implements DialogInterface.OnClickListener {

    public final ChatInputDialog fragment;
    public final ItemList menu;

    public MessageActionClickListener(final ChatInputDialog fragment,
                                      final ItemList menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Assumes the dialog item index matches an entry in menu.entries and that the entry is an
        // ActionEntry; otherwise the lookup or the cast throws.
        final MenuEntry entry = (MenuEntry) menu.entries.get(item);
        doMessageItemOperation((ChatInputDialog.ActionEntry) entry, fragment);
    }

    private void doMessageItemOperation(final ChatInputDialog.ActionEntry item, ChatInputDialog fragment) {
        if (!fragment.isAdded()) {
            return;
        }

        switch (item.getAction()) {
            case 0:
                // copy the message text if the message is still in the chat list
                final ConfChatListView chatListView = fragment.chatListView;
                if (chatListView != null) {
                    final ConfChatListItem messageItem = item.message;
                    if (messageItem != null) {
                        final String messageId = messageItem.id;
                        if (!AppUtils.isEmpty(messageId)) {
                            final ConfChatListView.ChatListAdapter messageList = chatListView.adapter;
                            // The message must still be in the adapter's list, matched by id while
                            // skipping items with empty ids; a message removed from the chat after
                            // the menu opened is not copied.
                            boolean foundMessage = false;
                            if (messageList != null) {
                                List<ConfChatListItem> messages = messageList.items;
                                for (ConfChatListItem chatListItem : messages) {
                                    if (AppUtils.isEmpty(chatListItem.id)) {
                                        continue;
                                    }
                                    if (messageId.equals(chatListItem.id)) {
                                        foundMessage = true;
                                        break;
                                    }
                                }
                            }
                            if (foundMessage) {
                                // Empty text is skipped, so the clipboard is left unchanged.
                                String text = item.message == null ? "" : item.message.text;
                                if (!AppUtils.isEmpty(text)) {
                                    ClipboardUtil.copyText(fragment.getActivity(), text);
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                // delete the message
                final ConfChatListItem message = item.message;
                if (message != null) {
                    String messageId = message.id;
                    if (!AppUtils.isEmpty(messageId)) {
                        // Deletion needs only a non-empty id; unlike copy, it does not look for
                        // the message in the chat list.
                        ConfMgr.getInstance().deleteChatMessage(messageId);
                    }
                }
                break;
            default:
                break;
        }
    }
}

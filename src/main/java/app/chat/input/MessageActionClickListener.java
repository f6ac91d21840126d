package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.ConfChatListView;
import com.belrozo.videobox.view.m_2;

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
        // Every entry must be a ChatInputDialog.ActionEntry, or the cast throws.
        final MenuEntry entry = (MenuEntry) menu.entries.get(item);
        doMessageItemOperation((ChatInputDialog.ActionEntry) entry, fragment);
    }

    private void doMessageItemOperation(final ChatInputDialog.ActionEntry item, ChatInputDialog fragment) {
        // Ignored once the fragment is detached.
        if (!fragment.isAdded()) {
            return;
        }

        switch (item.getAction()) {
            case 0:
                // copy the message text if the message is still in the chat list
                final ConfChatListView chatListView = fragment.chatListView;
                if (chatListView != null) {
                    final m_2 messageItem = item.message;
                    if (messageItem != null) {
                        // Copies only when the message's id is still present in the list shown;
                        // items with an empty id never match.
                        final String messageId = messageItem.a;
                        if (!AppUtils.isEmpty(messageId)) {
                            final ConfChatListView.d messageList = chatListView.a_4;
                            boolean foundMessage = false;
                            if (messageList != null) {
                                List<m_2> messages = messageList.a_4;
                                for (m_2 chatListItem : messages) {
                                    if (AppUtils.isEmpty(chatListItem.a)) {
                                        continue;
                                    }
                                    if (messageId.equals(chatListItem.a)) {
                                        foundMessage = true;
                                        break;
                                    }
                                }
                            }
                            if (foundMessage) {
                                String text = item.message == null ? "" : item.message.h;
                                // An empty text leaves the clipboard unchanged.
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
                final m_2 message = item.message;
                if (message != null) {
                    // Deletes by id without checking the chat list; an empty id deletes nothing.
                    String messageId = message.a;
                    if (!AppUtils.isEmpty(messageId)) {
                        ConfMgr.getInstance().deleteChatMessage(messageId);
                    }
                }
                break;
            default:
                break;
        }
    }
}

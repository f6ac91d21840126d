/*
 * Turns a tap on a chat list row into opening that chat. It finds the session for the row through
 * the list view reached via the adapter's headerAdapter field and the messenger. It then shows the
 * contact requests dialog, opens a group chat or opens a one-to-one chat. Each lookup that fails
 * stops the handler, most of them after logging an error, so a tap never opens a partial chat.
 */
package app.chat.ui2;

import android.text.TextUtils;
import android.view.View;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChatsListView;

import app.chat.ChatOpener;
import app.chat.input.ContactRequestsDialog;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class ChatItemClickListener implements View.OnClickListener {
    public final MessageListAdapter2 owner;
    public final MessageListAdapter2.ItemViewHolder holder;

    public ChatItemClickListener(MessageListAdapter2 adapter, MessageListAdapter2.ItemViewHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no list view attached, a tap does nothing.
        MMChatsListView listener = this.owner.headerAdapter;
        if (listener != null) {
            // The holder's live adapter position is used rather than one captured at bind time, so
            // the row reached is the one at that position now.
            int position = this.holder.getAdapterPosition();
            MMChatsListView chatsListView = listener;
            ChatSessionListItem item = chatsListView.adapter.getItemAt(position);
            if (item != null) {
                // The list view's context must be a ZMActivity, or this cast throws.
                ZMActivity context = (ZMActivity) chatsListView.getContext();
                if (context == null) {
                    ZMLog.e("MMChatsListView", "onItemClick, activity is null");
                } else {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger == null) {
                        ZMLog.e("MMChatsListView", "onItemClick, cannot get messenger");
                    } else {
                        String contactRequestsSessionID = zoomMessenger.getContactRequestsSessionID();
                        // The contact requests session is checked first, so it opens its own
                        // dialog and is never looked up as a normal session.
                        if (contactRequestsSessionID != null && contactRequestsSessionID.equals(item.sessionId)) {
                            ContactRequestsDialog.show(context);
                        } else {
                            ZoomChatSession sessionById = zoomMessenger.getSessionById(item.sessionId);
                            if (sessionById == null) {
                                ZMLog.e("MMChatsListView", "onItemClick, cannot get session");
                            } else if (sessionById.isGroup()) {
                                ZoomGroup sessionGroup = sessionById.getSessionGroup();
                                if (sessionGroup == null) {
                                    ZMLog.e("MMChatsListView", "onItemClick, cannot get group");
                                } else {
                                    String groupID = sessionGroup.getGroupID();
                                    // A null or empty group ID is rejected before any chat is
                                    // opened.
                                    if (TextUtils.isEmpty(groupID)) {
                                        ZMLog.e("MMChatsListView", "onItemClick, group ID invalid");
                                    } else {
                                        ChatOpener.openGroupChat(context, groupID);
                                    }
                                }
                            } else {
                                ZoomBuddy sessionBuddy = sessionById.getSessionBuddy();
                                if (sessionBuddy == null) {
                                    // A session without a buddy is only valid as the chat with oneself.
                                    sessionBuddy = zoomMessenger.getMyself();
                                    // If the own user can't be read, the handler returns without
                                    // logging.
                                    if (sessionBuddy == null) {
                                        return;
                                    }
                                    // The own user is used only when its JID equals the session
                                    // ID; any other buddy-less session is logged and dropped.
                                    if (!TextUtils.equals(sessionBuddy.getJid(), sessionById.getSessionId())) {
                                        ZMLog.e("MMChatsListView", "onItemClick, cannot get session buddy");
                                        return;
                                    }
                                }
                                ChatOpener.openBuddyChat(context, sessionBuddy);
                            }
                        }
                    }
                }
            }
        }
    }
}

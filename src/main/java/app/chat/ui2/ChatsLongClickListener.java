/*
 * Handles a long press on a chat session row by building a context menu of session actions and
 * showing it in a ReactionMenuDialog. It looks up the row's ChatSessionListItem through the list
 * view's adapter and checks sign-on, the messenger and session validity. It then appends entries
 * in a fixed order: hide or delete, read or unread, presence, star or unstar, add to contact
 * group, then mute or unmute. Each entry pairs a localized title with an integer id. A
 * ContextMenuCallback built from the list view, menu adapter and item receives the choice, and the
 * dialog is kept on the list view so a later long press can close it.
 */
package app.chat.ui2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.BuddyPresenceUtils;
import com.belrozo.videobox.util.ChatSessionUtil;
import com.belrozo.videobox.view.mm.MMChatsListView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.chat.ui.ReactionMenuDialog;
import app.chat.ui.ReactionMenuDialog2;
import app.im.util.ChatUtils;
import app.meeting.settings.ui.ContextMenuAdapter;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class ChatsLongClickListener implements View.OnLongClickListener {

	public final MessageListAdapter2 adapter;
	public final MessageListAdapter2.ItemViewHolder viewHolder;

	public ChatsLongClickListener(MessageListAdapter2 adapter, MessageListAdapter2.ItemViewHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public boolean onLongClick(View view) {
		// Without a list view the method returns false, so the long press is not consumed.
		MMChatsListView listener = adapter.headerAdapter;
		if (listener != null) {
			View itemView = viewHolder.itemView;
			int position = viewHolder.getAdapterPosition();
			MMChatsListView chatsListView = listener;

			if (!PTApp.getInstance().isWebSignedOn()) {
				ZMLog.f("MMChatsListView", "onItemLongClick before web sign on, ignore");
				return false;
			}
			// The position is read at press time; a null item for it ends handling without a menu.
			ChatSessionListItem item = chatsListView.adapter.getItemAt(position);
			if (item == null) {
				return false;
			}
			ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger == null) {
				return false;
			}
			if (!ChatSessionUtil.isSessionValid(item.sessionId)) {
				return false;
			}
			// The context must be a ZMActivity, because its resources supply every title and its
			// fragment manager shows the dialog.
			final ZMActivity zmActivity = (ZMActivity)chatsListView.getContext();
			if (zmActivity == null) {
				ZMLog.a("MMChatsListView", "onItemClick, activity is null");
				return false;
			}
			// Any menu still open from an earlier press is dismissed and forgotten, so the list
			// view tracks only one dialog.
			ReactionMenuDialog2 reactionMenuDialog = chatsListView.reactionMenuDialog;
			if (reactionMenuDialog != null) {
				reactionMenuDialog.dismiss();
				chatsListView.reactionMenuDialog = null;
			}
			final ContextMenuAdapter contextMenuAdapter = new ContextMenuAdapter(zmActivity);
			List<MMChatsListView.ChatMenuItem> contextMenuList = new ArrayList<>();
			// Fetched once and compared twice, here and for the star entry; a null id means no
			// session matches, and the null checks keep equals from failing.
			String contactRequestsId = zoomMessenger.getContactRequestsSessionID();
			// The first entry always has id 0. Its title is the delete wording for the
			// contact-requests session, the hide-channel wording for a room, the hide-muc wording
			// for another group and the hide-chat wording for a 1:1 chat.
			if(item.isGroup) {
				if(contactRequestsId != null&&contactRequestsId.equals(item.sessionId)){
					int type = R.string.zm_contact_requests_83123;
					String title = zmActivity.getResources().getString(type);
					type = R.string.zm_delete_contact_requests_83123;
					title = zmActivity.getResources().getString(type);
					contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 0));

				} else {
					if (item.isRoom) {
						int type = R.string.zm_mm_title_chatslist_context_menu_channel_chat_59554;
						String title = zmActivity.getResources().getString(type);
						type = R.string.zm_mm_lbl_hide_channel_chat_224680;
						title = zmActivity.getResources().getString(type);
						contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 0));
					} else {
						int type = R.string.zm_mm_title_chatslist_context_menu_muc_chat_59554;
						String title = zmActivity.getResources().getString(type);
						type = R.string.zm_mm_lbl_hide_muc_chat_224680;
						title = zmActivity.getResources().getString(type);
						contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 0));
					}
				}
			} else {
				// 1:1 chat
				int type = R.string.zm_mm_lbl_hide_chat_224680;
				String title = zmActivity.getResources().getString(type);
				contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 0));
			}
			// Set only for a 1:1 session whose address book item has type 1 or 2; when set, the
			// read/unread, presence, star and contact-group entries are left out.
			boolean isLocalRobot = false;
			// robots cannot be starred or unstarred
			if (!item.isGroup) {
				if (item.addressBookItem != null
						&& (item.addressBookItem.getType() == 1 || item.addressBookItem.getType() == 2)) {
					isLocalRobot = true;
				}
			}

			ZoomChatSession chatSession = zoomMessenger.getSessionById(item.sessionId);
			if (chatSession != null) {
				ZoomMessenger zoomMessenger1 = PTApp.getInstance().getZoomMessenger();
				// False when the messenger is missing or its connection is not good; read/unread
				// entries need it true.
				boolean isWebSignedOn = zoomMessenger1 == null ? false : zoomMessenger1.isConnectionGood() ;

				if(isWebSignedOn && !isLocalRobot){
					// Any unread or manually marked unread message gives the mark-as-read entry
					// (id 5). Otherwise the mark-as-unread entry is considered.
					if(chatSession.getUnreadMessageCount()> 0 || chatSession.getMarkUnreadMessageCount() > 0){
						int type = R.string.zm_mm_lbl_mark_as_read_95574;
						String title = zmActivity.getResources().getString(type);
						contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 5));
					} else {
						ZoomMessage zoomMessage = chatSession.getLastMessageForMarkAsUnread();
						// For example, an E2E last message in state 3 sets this flag and no entry
						// is added. A non-E2E message, or an E2E one in state 2 or 7, gives
						// mark-as-unread (id 6). With no last message, no entry is added.
						boolean shouldReturn = zoomMessage != null && (zoomMessage.isE2EMessage() && zoomMessage.getMessageState() != 7
								&& zoomMessage.getMessageState() != 2);
						if (zoomMessage != null && !shouldReturn) {
							int type = R.string.zm_mm_lbl_mark_as_unread_95574;
							String title = zmActivity.getResources().getString(type);
							contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 6));
						}
					}
				}
			}

			if (!item.isGroup && !isLocalRobot) {
				// Loading is ensured both before the presence check and before reading the text;
				// the presence text itself is the title of entry id 2.
				BuddyPresenceUtils.ensureLoaded();
				if (BuddyPresenceUtils.hasPresence(item)) {
					BuddyPresenceUtils.ensureLoaded();
					String presenceText = BuddyPresenceUtils.getPresenceText(item.addressBookItem);
					contextMenuList.add(new MMChatsListView.ChatMenuItem(presenceText, 2));
				}

			}

			// For the contact-requests session the choice depends only on
			// isUnstarredContactRequests: unstarred gives star (id 3), starred gives unstar (id
			// 4). The robot check does not apply on this path.
			if (contactRequestsId != null&&contactRequestsId.equals(item.sessionId)){
				int type = 0;
				if (zoomMessenger.isUnstarredContactRequests()) {
					type = R.string.zm_star_contact_requests_83123;
					String title = zmActivity.getResources().getString(type);
					contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 3));

				} else {
					type = R.string.zm_unstar_contact_requests_83123;
					String title = zmActivity.getResources().getString(type);
					contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 4));
				}
			} else{
				if (!isLocalRobot) {
					// Other sessions toggle by isStarSession: starred gives unstar (id 4),
					// otherwise star (id 3). The title starts with contact wording and is replaced
					// by channel or chat wording for groups, or app wording when the address book
					// item is an app.
					if (zoomMessenger.isStarSession(item.sessionId)) {
						int type = R.string.zm_msg_unstar_contact_68451;
						String title = zmActivity.getResources().getString(type);
						if (item.isGroup) {
							if (item.isRoom) {
								type = R.string.zm_msg_unstar_channel_78010;
								title = zmActivity.getResources().getString(type);
							} else {
								type = R.string.zm_msg_unstar_chat_78010;
								title = zmActivity.getResources().getString(type);
							}
						} else if (item.addressBookItem != null && item.addressBookItem.isApp()) {
							type = R.string.zm_msg_unstar_app_197082;
							title = zmActivity.getResources().getString(type);
						}
						contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 4));
					}
					else {
						int type = R.string.zm_msg_star_contact_68451;
						String title = zmActivity.getResources().getString(type);
						if (item.isGroup) {
							if (item.isRoom) {
								type = R.string.zm_msg_star_channel_78010;
								title = zmActivity.getResources().getString(type);
							} else {
								type = R.string.zm_msg_star_chat_78010;
								title = zmActivity.getResources().getString(type);
							}
						} else if (item.addressBookItem != null && item.addressBookItem.isApp()) {
							type = R.string.zm_msg_star_app_197082;
							title = zmActivity.getResources().getString(type);
						}
						contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 3));
					}
				}
			}
			// check if can add contact groups
			if (!item.isRoom && !item.isGroup && !isLocalRobot
					&& !AppUtils.AndroidUtils.isEmptyList(ZMBuddySyncInstance.getInsatance().getPersonalGroups())
					&& zoomMessenger.personalGroupGetOption() == 1) {
				// This branch runs only for a non-group, non-robot chat, with a non-empty personal
				// group list and option 1. Here isGroup is false, so ChatUtils.canChatWithContact
				// decides whether entry id 1 is added.
				boolean canChat = isLocalRobot;
				if (item.isGroup) {
					canChat = true;
				} else {
					canChat = ChatUtils.canChatWithContact(item.sessionId);
				}

				if (canChat) {
					int type = R.string.zm_msg_add_contact_group_68451;
					String title = zmActivity.getResources().getString(type);
					contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 1));
				}
			}
			// Groups other than the contact-requests session get a mute toggle (id 7). The flag
			// below becomes true only on that id match, and then the entry is skipped. The title
			// depends on isMuted and isRoom.
			if (item.isGroup) {
				// mute
				String sessionId = item.sessionId;
				boolean isWebSignedOn1 = false;
				ZoomMessenger zoomMessenger1 = PTApp.getInstance().getZoomMessenger();
				if (zoomMessenger1 != null) {
					String contactRequessionID = zoomMessenger1.getContactRequestsSessionID();
					if (contactRequessionID != null && contactRequessionID.equals(sessionId)) {
						isWebSignedOn1 = true;
					}
				}
				if (!isWebSignedOn1) {
					String title;
					if (item.isMuted) {
						if (item.isRoom) {
							title = zmActivity.getResources().getString(R.string.zm_msg_unmute_channel_140278);
						} else {
							title = zmActivity.getResources().getString(R.string.zm_msg_unmute_muc_140278);
						}
					} else {
						if (item.isRoom) {
							title = zmActivity.getResources().getString(R.string.zm_msg_mute_channel_140278);
						} else {
							title = zmActivity.getResources().getString(R.string.zm_msg_mute_muc_140278);
						}
					}
					contextMenuList.add(new MMChatsListView.ChatMenuItem(title, 7));
				}
			}
			// Entries reach the menu adapter in the order they were appended above.
			contextMenuAdapter.addAll(contextMenuList);
			if (chatsListView.reactionMenuDialog != null) {
				chatsListView.reactionMenuDialog = null;

			}

			FragmentManager manager  = ((ZMActivity)chatsListView.getContext()).getSupportFragmentManager();
			int defaultValue = ReactionMenuDialog.DEFAULT_VALUE;
			// The callback gets the list view, menu adapter and item, so it can act on the chosen
			// entry's id for this session.
			ContextMenuCallback contextMenuCallback = new ContextMenuCallback(chatsListView, contextMenuAdapter, item);

			ReactionMenuDialog reactionMenuDialog1 = new ReactionMenuDialog();
			reactionMenuDialog1.showDivider = true;
			reactionMenuDialog1.adapter = contextMenuAdapter;
			reactionMenuDialog1.listener = contextMenuCallback;
			reactionMenuDialog1.context = zmActivity;
			reactionMenuDialog1.extraInfoView = null;
			// The dialog is stored before it is shown, so the next long press finds and dismisses
			// it at its start.
			chatsListView.reactionMenuDialog = reactionMenuDialog1;
			reactionMenuDialog1.showDialog(manager);
			// Returning true consumes the long press once the menu is shown.
			return true;
		}
		return false;
	}
}

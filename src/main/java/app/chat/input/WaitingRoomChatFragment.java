/*
 * Shows the waiting-room chat in a dialog and keeps its list in step with conference events.
 * onCreateView reads the conference context to decide whether this is a webinar and whether the
 * local user's chat is restricted. It then restores or picks a chat target and registers a
 * ChatEventHandler for the event types in uiEventTypes; onDestroyView unregisters it with the same
 * set. The handler reaches the fragment only through a weak reference and edits the list view's
 * adapter and pending queue directly.
 */
package app.chat.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chat.ui.ChatListRefresher;
import app.chat.ui.ChatTarget;
import app.conf.handler.WeakConfUIHandler;
import app.conf.intent.ConfUiHelper;
import app.conf.message.ConfEvent;
import app.util2.AppUtils;
import conf.contextgroup.ConfUserEventInfo;
import conf.contextgroup.ConfWindowType;
import conf.result.ChatMessage;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.view.ConfChatItem;
import com.belrozo.videobox.view.ConfChatListViewForWaitingRoom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class WaitingRoomChatFragment extends ZMDialogFragment implements View.OnClickListener {
    private static final String EXTRA_CHAT_ITEM = "EXTRA_CHAT_ITEM";

    /**
     * Shared by every instance and passed to both addConfUICommands and removeConfUICommands, so
     * registration and removal cover the same four events. Status changes are subscribed, but the
     * handler returns false for them.
     */
    public static final HashSet<ConfEvent> uiEventTypes = new HashSet<>();

    static {
        uiEventTypes.add(ConfEvent.CHAT_MESSAGE_DELETED);
        uiEventTypes.add(ConfEvent.CHAT_MESSAGES_RECEIVED);
        uiEventTypes.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
        uiEventTypes.add(ConfEvent.USER_EVENTS);
    }

    public ConfChatListViewForWaitingRoom chatListView;
    /**
     * Current chat target; it may stay null when initChatItem cannot resolve one.
     */
    public ChatTarget chatItem;
    public ChatEventHandler chatEventHandler;

    /**
     * Both flags are set in onCreateView and read by initChatItem to choose the default target.
     */
    public boolean isWebinar;
    public boolean restrictedChat;

    /**
     * Holds the fragment weakly, so each callback first returns false when the reference or its
     * referent is gone. The same handler instance is reused across view recreation through
     * setTarget.
     */
    public static final class ChatEventHandler extends WeakConfUIHandler<WaitingRoomChatFragment> {
        public ChatEventHandler(WaitingRoomChatFragment fragment) {
            super(fragment);
        }

        @Override
        public final <T> boolean handleUICommand(ConfUICommand<T> ui_cmd) {
            ZMLog.f(ChatEventHandler.class.getName(), "handleUICommand cmd=%s", ui_cmd.toString());

            WeakReference<WaitingRoomChatFragment> ref = this.mRef;
            if (ref == null) {
                return false;
            }
            WaitingRoomChatFragment fragment = ref.get();
            if (fragment == null) {
                return false;
            }

            ConfEvent type = ui_cmd.type;
            T data = ui_cmd.data;

            if (type == ConfEvent.CONF_CMD_STATUS_CHANGED) {
                return false;
            } else if (type == ConfEvent.CHAT_MESSAGE_DELETED) {
                if (data instanceof String) {
                    String msgID = (String) data;
                    if (!AppUtils.isEmpty(msgID)) {
                        if (fragment.chatListView != null
                                && fragment.chatListView.adapter != null) {
                            ConfChatListViewForWaitingRoom.ChatListAdapter adapter = fragment.chatListView.adapter;
                            for (ConfChatItem messageItem : adapter.items) {
                                if (messageItem == null) {
                                    continue;
                                }

                                String messageID = messageItem.messageId;
                                if (AppUtils.isEmpty(messageID)) {
                                    continue;
                                }

                                if (messageID.equals(msgID)) {
                                    adapter.items.remove(messageItem);
                                    break;
                                }
                            }

                            adapter.notifyDataSetChanged();

                            return true;
                        }
                    }
                }

                return true;
            }

            return false;
        }

        @Override
        public final boolean onChatMessagesReceived(boolean isLargeGroup, LinkedList<ChatMessage> newChatMessages) {
            ZMLog.f(ChatEventHandler.class.getName(), "onChatMessagesReceived isLargeGroup=%b", isLargeGroup);

            WeakReference<WaitingRoomChatFragment> ref = this.mRef;
            if (ref == null) {
                return false;
            }
            WaitingRoomChatFragment fragment = ref.get();
            if (fragment == null) {
                return false;
            }

            ConfChatListViewForWaitingRoom listView = fragment.chatListView;
            // Messages are not converted here: one null placeholder per message goes onto the list
            // view's pending queue. A ChatListRefresher is posted only when no refreshTask is set.
            // Example: batches of 3 and then 2 messages arriving before the posted refresher runs
            // add 5 placeholders but post just one refresher.
            ArrayList pendingItems = new ArrayList<>();
            // one placeholder entry is queued per received message
            for (ChatMessage message : newChatMessages) {
                pendingItems.add(null);
            }
            listView.pendingMessages.addAll(pendingItems);
            if (listView.refreshTask == null) {
                ChatListRefresher refresher = new ChatListRefresher(listView);
                listView.refreshTask = refresher;
                listView.handler.post(refresher);
            }

            return true;
        }

        @Override
        public final boolean onUserEvents(boolean isLargeGroup, int event, List<ConfUserEventInfo> userList) {

            WeakReference<WaitingRoomChatFragment> ref = this.mRef;
            if (ref == null) {
                return false;
            }
            WaitingRoomChatFragment fragment = ref.get();
            if (fragment == null) {
                return false;
            }

            // Only event 0 pushes a BuddyResolveListener through the fragment's event task
            // manager; every other event is still reported as handled.
            if (event == 0) {
                fragment.getNonNullEventTaskManagerOrThrowException().push(null,
                        new BuddyResolveListener(fragment), false);
            }

            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_message_for_waiting_room, container, false);
        chatListView = (ConfChatListViewForWaitingRoom) root.findViewById(R.id.chatListView);
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        // In a webinar the user is restricted when no Q&A component exists or they are an
        // attendee. Otherwise they are restricted when neither host nor co-host. If the local user
        // cannot be read, restrictedChat keeps its current value.
        isWebinar = confContext != null && confContext.isWebinar();
        if (isWebinar) {
            ZoomQAComponent qaComponent = confMgr.getQAComponent();
            restrictedChat = qaComponent == null || qaComponent.isWebinarAttendee();
        } else {
            CmmUser me = confMgr.getMyself();
            if (me != null) {
                restrictedChat = !me.isHost() && !me.isCoHost();
            }
        }

        // Target precedence: first a target saved in the bundle, then the one held by
        // ConfDataHelper, then the fallback built by initChatItem.
        if (savedInstanceState != null) {
            chatItem = (ChatTarget) savedInstanceState.getSerializable(EXTRA_CHAT_ITEM);
        }
        // A handler kept from an earlier view is pointed back at this fragment instead of being
        // replaced, and registration happens before any target is chosen.
        if (chatEventHandler == null) {
            chatEventHandler = new ChatEventHandler(this);
        } else {
            chatEventHandler.setTarget(this);
        }
        ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, chatEventHandler, uiEventTypes);

        if (chatItem == null) {
            chatItem = ConfDataHelper.getInstance().getmConfChatAttendeeItem();
        }

        initChatItem();

        root.findViewById(R.id.btnBack).setOnClickListener(this);
        return root;
    }

    /**
     * Builds a fallback target only when none is set. Webinars get all panelists with id 1, and
     * unrestricted meetings get everyone with id 0. Restricted meetings get the host (screen name,
     * node id, GUID) when the attendee chat privilege is 3, and everyone otherwise. It returns
     * with chatItem still null if the conference status, user list or host cannot be read.
     */
    public final void initChatItem() {
        if (chatItem == null) {
            if (isWebinar) {
                chatItem = new ChatTarget(getString(R.string.zm_webinar_txt_all_panelists), null, 1L, null, -1);
            } else {
                if (!restrictedChat) {
                    chatItem = new ChatTarget(getString(R.string.zm_mi_everyone_122046), null, 0L, null, -1);
                } else {
                    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                    if (confStatus == null) {
                        return;
                    }
                    int chatPrivilege = confStatus.getAttendeeChatPriviledge();
                    if (chatPrivilege == 3) {
                        CmmUserList l = ConfMgr.getInstance().getUserList();
                        if (l == null) {
                            return;
                        }
                        CmmUser host = l.getHostUser();
                        if (host == null) {
                            return;
                        }
                        chatItem = new ChatTarget(host.getScreenName(), null, host.getNodeId(), host.getUserGUID(), -1);
                    } else {
                        chatItem = new ChatTarget(getString(R.string.zm_mi_everyone_122046), null, 0L, null, -1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Null views are ignored, and only the back button is handled, through dismiss.
        if (v == null) {
            return;
        }
        int id = v.getId();

        if (id == R.id.btnBack) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters with the same window type and event set used at registration. The handler
        // itself stays in the field for reuse by the next onCreateView.
        if (chatEventHandler != null) {
            ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, chatEventHandler, uiEventTypes, true);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Auto-scroll is switched off while paused; onResume scrolls to the bottom only if
        // autoScroll is true again by then.
        chatListView.autoScroll = false;

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is refreshed on every resume. The unread count is refreshed only when the
        // host activity is a ConfActivity.
        chatListView.adapter.notifyDataSetChanged();
        if (chatListView.autoScroll) {
            chatListView.scrollToBottom(true);
        }

        if (getActivity() instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity) getActivity();
            confActivity.refreshUnreadChatCount();
        }
    }

    /**
     * Dismissal goes through finishFragment(true) instead of the dialog's own dismiss, and the
     * back button reaches it this way too.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current target, possibly null, under EXTRA_CHAT_ITEM, which onCreateView
        // reads first when the fragment is recreated.
        outState.putSerializable(EXTRA_CHAT_ITEM, chatItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

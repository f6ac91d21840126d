package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;
import com.brivivel.zoom.R;

import android.widget.Toast;

import app.chat.ui2.MessageItem;
import app.im.util.ChatUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * A chat session (one-to-one or group) or one thread of it: title, top pinned message, the message
 * list and the input bar. It follows the chat engine: sent and received messages, connection and the
 * group being removed.
 */
public class MMThreadsFragment extends app.chat.ui2.MessageActionHandler implements MMThreadsRecyclerView.d, ActionDialog,
      app.chat.ui2.PinMessageHelper.PinActionTarget {
   public static final int DEFAULT_INDEX = 0;
   public static final String ARG_SESSION_ID = ChatInputFragment.ARG_SESSION_ID;
   public static final String ARG_THREAD_ID = ChatInputFragment.ARG_THREAD_ID;

   public String threadId;
   public String groupId;
   public String buddyJid;
   public boolean isGroup;
   public MMThreadsRecyclerView threadsView;
   public TextView titleView;
   /** Where the pinned-message banner (app.chat.ui2.PinMessageHelper) shows, above the list. */
   public ViewGroup topPinPanel;
   public app.chat.ui2.PinMessageHelper pinHelper;
   public TextView emptyTextView;
   public View noNetworkBanner;
   public ChatInputFragment inputFragment;
   public final String[] loadingDots = {"", ".", "..", "..."};
   public final ChatViewModel chatViewModel = new ChatViewModel();
   /** Shown instead of the input bar where I may not post (announcement groups). */
   public TextView noPostingView;
   public View chatInputPanel;
   public boolean canPost = true;
   public static final int REQUEST_FORWARD = 101;
   /** The message being forwarded while its chats are picked. */
   public MessageItem forwardingMessage;
   /** The last pin error shown, 0 for none. */
   public int lastPinError;
   /** The reactions' emoji panel under the list ("Add reaction" in a message's menu opens it). */
   public final app.chat.ui2.ReactionPanelController reactionPanel = new app.chat.ui2.ReactionPanelController();
   /** Takes the finished downloads SendFileTask hands on: the file's row is drawn again. */
   public ThreadPresenter threadPresenter = (sid, messageId, tag, error) -> threadsView.refresh(false, false, null, false);

   /** Sends a file of a message of the session (SendFileTask). */
   public interface ThreadPresenter {
      void sendFile(String sessionId, String messageId, long timestamp, int fileType);
   }

   /** The no-network banner follows the data network (NetworkStatusListener2). */
   private final NetworkStatusListener2 networkListener = new NetworkStatusListener2(this);
   private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onConfirm_MessageSent(String sid, String messageId, int result) {
         if (sid != null && sid.equals(sessionId)) {
            postRefresh();
         }
      }

      @Override
      public boolean onIndicateMessageReceived(String sid, String grpId, String messageId) {
         if (sid != null && sid.equals(sessionId)) {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
            if (session != null && isResumed()) {
               session.markAllMessagesAsRead();
            }
            postRefresh();
         }
         return false;
      }

      @Override
      public void onConfirmFileDownloaded(String sid, String messageId, long tag, int error) {
         if (sid != null && sid.equals(sessionId)) {
            getNonNullEventTaskManagerOrThrowException().push("onConfirmFileDownloaded", new SendFileTask(MMThreadsFragment.this, "onConfirmFileDownloaded", sid, messageId, tag, error));
         }
      }

      @Override
      public void Indicate_EditMessageResultIml(String editMessageId, String sid, String newMessageId, long msgTime, long svrTime, boolean isReplyInThread) {
         if (sid != null && sid.equals(sessionId)) {
            threadsView.post(new DeferredControllerRunnable(MMThreadsFragment.this));
            threadsView.post(new RefreshRunnable2(MMThreadsFragment.this));
         }
      }

      @Override
      public void On_DestroyGroup(int result, String reqId, String grpId, String groupName, long time) {
         getNonNullEventTaskManagerOrThrowException().push("On_DestroyGroup", new DismissOnMatchTask(MMThreadsFragment.this, "On_DestroyGroup", grpId, result));
      }

      @Override
      public void onConnectReturn(int result) {
         getNonNullEventTaskManagerOrThrowException().push("onConnectReturn", new ThreadsConnectTask(MMThreadsFragment.this, result));
      }

      @Override
      public void onGroupAction(int actionType, GroupAction action, String grpId) {
         if (action == null || groupId == null || !groupId.equals(action.getGroupId())) {
            return;
         }
         int type = action.getActionType();
         if (type == GroupAction.ACTION_QUIT_GROUP && isMyOwnAction(action)) {
            // I left the group: its chat closes
            getNonNullEventTaskManagerOrThrowException().push("onGroupAction", new DismissOnMatchTask(MMThreadsFragment.this, "onGroupAction", groupId, actionType));
         } else if (isMyOwnAction(action) && type == GroupAction.ACTION_DELETE_GROUP) {
            // I ended the group: On_DestroyGroup closes its chat
         } else if (type == GroupAction.ACTION_DELETE_GROUP || (type == GroupAction.ACTION_REMOVE_BUDDY && action.isMeInBuddies()
               && !isMyOwnAction(action))) {
            getNonNullEventTaskManagerOrThrowException().push("GroupAction.ACTION_DELETE_GROUP", new GroupRemovedTask(MMThreadsFragment.this, "GroupRemoved"));
         } else {
            updateHeaderView();
            // Admins or the group's kind may have changed: who may post is checked again.
            getNonNullEventTaskManagerOrThrowException().push("onGroupAction", new ApplyFilterAction(MMThreadsFragment.this, "onGroupAction"));
         }
      }

      @Override
      public void Indicate_RevokeMessageResult(String addon, String sid, String deletedMessageId, String revokeMessageSendId,
            long oldMessageTime, long newMessageTime, boolean isReplyInThread) {
         if (sid != null && sid.equals(sessionId)) {
            threadsView.refresh(true, false, null, false);
            updateEmptyView();
            chatViewModel.refresh();
         }
      }

      @Override
      public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String requestId) {
         chatViewModel.refresh();
         threadsView.post(new DeferredControllerRunnable(MMThreadsFragment.this));
      }

      @Override
      public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String requestId) {
         chatViewModel.refresh();
         threadsView.post(new DeferredControllerRunnable(MMThreadsFragment.this));
      }
   };

   private static boolean isMyOwnAction(GroupAction action) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger != null && messenger.getMyself() != null && messenger.getMyself().getJid().equals(action.getActionOwnerId());
   }

   /** The screen takes the same arguments as its input bar. */
   public static Bundle buildArgs(String sessionId, String threadId) {
      return ChatInputFragment.buildArgs(sessionId, threadId);
   }

   /** The arguments for a meeting card's anchor, which carries its session's jid as the thread id. */
   public static Bundle buildArgs(app.chat.ui2.CommentMessageParams.AnchorMessageInfo anchor) {
      return buildArgs(anchor.threadId, null);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_mm_threads, container, false);
      Bundle args = getArguments();
      if (args != null) {
         sessionId = args.getString(ARG_SESSION_ID);
         threadId = args.getString(ARG_THREAD_ID);
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      isGroup = session != null && session.isGroup();
      groupId = isGroup ? sessionId : null;
      buddyJid = isGroup ? null : sessionId;
      titleView = v.findViewById(R.id.txtTitle);
      topPinPanel = v.findViewById(R.id.panelTopPin);
      pinHelper = new app.chat.ui2.PinMessageHelper(getActivity());
      pinHelper.pinTarget = this;
      emptyTextView = v.findViewById(R.id.txtEmptyView);
      noNetworkBanner = v.findViewById(R.id.panelNoNetwork);
      threadsView = v.findViewById(R.id.threadsRecyclerView);
      threadsView.setSession(sessionId, threadId);
      threadsView.adapter.listener = this;
      noPostingView = v.findViewById(R.id.txtNoPostingPermission);
      chatInputPanel = v.findViewById(R.id.panelChatInput);
      reactionPanel.panelView = v.findViewById(R.id.panelReactionEmoji);
      ((android.view.ViewStub) v.findViewById(R.id.stubReactionEmoji)).setOnInflateListener(new app.chat.ui2.EmojiPanelInflateListener(reactionPanel));
      titleView.setOnClickListener(view -> openChatInfo());
      // an end-to-end encrypted chat shows its mark; a tap tells what such a chat cannot do
      View e2eFlag = v.findViewById(R.id.imgE2EFlag);
      e2eFlag.setVisibility(ChatUtils.isE2EChatSession(sessionId) ? View.VISIBLE : View.GONE);
      e2eFlag.setOnClickListener(view -> {
         E2EHintDialog hint = new E2EHintDialog();
         Bundle hintArgs = new Bundle();
         hintArgs.putString("sessionId", sessionId);
         hint.setArguments(hintArgs);
         hint.show(getParentFragmentManager(), E2EHintDialog.class.getName());
      });
      // a contact behind the account's information barrier: "Communication restricted", whose close closes the chat
      com.belrozo.videobox.ptapp.mm.ZoomBuddy buddy = isGroup || messenger == null ? null : messenger.getBuddyWithJID(buddyJid);
      if (buddy != null && buddy.isIMBlockedByIB()) {
         app.meeting.dialogs.BarrierInfoDialog.showBarrierDialog(getActivity(), getString(R.string.zm_mm_information_barries_chat_115072), true);
      }
      if (savedInstanceState == null) {
         inputFragment = new ChatInputFragment();
         inputFragment.setArguments(ChatInputFragment.buildArgs(sessionId, threadId));
         getChildFragmentManager().beginTransaction().add(R.id.panelChatInput, inputFragment).commitNow();
      } else {
         inputFragment = (ChatInputFragment) getChildFragmentManager().findFragmentById(R.id.panelChatInput);
      }
      // the send button follows the input's text once the input is in
      threadsView.post(new OwnerRunnable(this));
      if (isGroup) {
         updatePostingPermission(ChatUtils.canPostToSession(groupId), groupId);
         ZoomGroup group = messenger.getGroupById(groupId);
         if (group != null && !group.amIInGroup()) {
            // removed from the group while its chat was closed: told as when it happens with the chat open
            getNonNullEventTaskManagerOrThrowException().push("GroupAction.ACTION_DELETE_GROUP", new GroupRemovedTask(this, "GroupRemoved"));
         }
      }
      ZoomMessengerUI.getInstance().addListener(messengerListener);
      com.belrozo.videobox.ptapp.PTUI.getInstance().addPTUIListener(networkListener);
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
      threadsView.refresh(false, true, null, false);
      if (session != null) {
         session.markAllMessagesAsRead();
      }
      updateHeaderView();
      updateNoNetworkBanner();
      updateEmptyView();
      return v;
   }

   /** The pinned banner, drawn again each time the screen is back (a thread screen's banner took its place). */
   @Override
   public void onResume() {
      super.onResume();
      chatViewModel.refresh();
   }

   @Override
   public void onDestroyView() {
      stopPlayingAudio();
      ZoomMessengerUI.getInstance().removeListener(messengerListener);
      com.belrozo.videobox.ptapp.PTUI.getInstance().removePTUIListener(networkListener);
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
      super.onDestroyView();
   }

   /** Close on a meeting's card in my notes (MeetingNotesItemView): the card leaves my notes. */
   @org.greenrobot.eventbus.Subscribe
   public void onMessageClose(app.camera2.MessageCloseEvent event) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && sessionId.equals(event.messageItem.sessionId)) {
         messenger.revokeMessage(sessionId, event.messageItem.messageId);
      }
   }

   /** A tap on the title: the chat's info screen (ChatInfoFragment: name, members, adding people). */
   public void openChatInfo() {
      Bundle args = ChatInfoFragment.buildArgs(groupId);
      args.putString(ChatInfoFragment.ARG_BUDDY_JID, buddyJid);
      com.belrozo.videobox.SimpleActivity.show(getActivity(), ChatInfoFragment.class.getName(), args, 0);
   }

   /** The contact's name, or the group's name and member count. */
   public void updateHeaderView() {
      if (titleView == null) {
         return;
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return;
      }
      if (isGroup) {
         ZoomGroup group = messenger.getGroupById(groupId);
         if (group != null) {
            titleView.setText(group.getGroupDisplayName(getActivity()) + " (" + group.getBuddyCount() + ")");
         }
      } else {
         titleView.setText(BuddyNameUtil.getBuddyDisplayName(messenger.getBuddyWithJID(buddyJid), null));
      }
   }

   public void updateNoNetworkBanner() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (noNetworkBanner != null) {
         noNetworkBanner.setVisibility(messenger != null && messenger.isConnectionGood() ? View.GONE : View.VISIBLE);
      }
   }

   /** The list reloads one loop later (a message sent or received), and the empty note follows it. */
   public void postRefresh() {
      threadsView.post(new DeferredControllerRunnable(this));
      threadsView.post(this::updateEmptyView);
   }

   public void updateEmptyView() {
      if (emptyTextView != null) {
         emptyTextView.setVisibility(threadsView.adapter.messages.isEmpty() ? View.VISIBLE : View.GONE);
      }
   }

   public void updateSendButton() {
      if (inputFragment != null) {
         inputFragment.updateSendButton();
      }
   }

   /** Leaves the editing of a message: the input starts empty again. */
   public void exitEditMode() {
      if (inputFragment != null) {
         inputFragment.onCleared();
      }
   }

   /** Whether the item is the message pinned at the top of its session. */
   public boolean isPinnedMessage(MessageItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.findSessionById(item.sessionId);
      IMProtos.PinMessageInfo pin = session == null ? null : session.getTopPinMessage();
      return pin != null && pin.getMessage().getGuid().equals(item.messageId);
   }

   public void showPinError(int error) {
      lastPinError = error;
      if (getActivity() != null) {
         Toast.makeText(getActivity(), R.string.zm_mm_msg_pin_failed, Toast.LENGTH_SHORT).show();
      }
   }

   /** The error icon of a message that failed to send: Resend or Delete (MMMessageHelper). */
   @Override
   public void onClickStatusImage(MessageItem item) {
      if (getActivity() == null || item == null || item.messageState != ZoomMessage.STATE_SEND_FAILED) {
         return;
      }
      java.util.ArrayList<com.belrozo.videobox.util.MMMessageHelper.RetryItem> retry = new java.util.ArrayList<>();
      retry.add(new com.belrozo.videobox.util.MMMessageHelper.RetryItem(com.belrozo.videobox.util.MMMessageHelper.ACTION_RESEND, getString(R.string.zm_msg_resend_70707)));
      retry.add(new com.belrozo.videobox.util.MMMessageHelper.RetryItem(com.belrozo.videobox.util.MMMessageHelper.ACTION_DELETE, getString(R.string.zm_mm_lbl_delete_message_70196)));
      AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
      builder.adapter = new android.widget.ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, retry);
      builder.adapterListener = new com.belrozo.videobox.util.MMMessageHelper$10(new com.belrozo.videobox.util.MMMessageHelper(this), retry, item);
      builder.dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog.show();
   }

   /** A tapped sender's avatar opens the sender's profile (AddrBookItemType). */
   @Override
   public void onClickAvatar(MessageItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy sender = messenger == null || item == null ? null : messenger.getBuddyWithJID(item.senderJid);
      if (sender != null) {
         AddrBookItemType.show(this, com.belrozo.videobox.view.IMAddrBookItem.h(sender));
      }
   }

   /** A tapped link preview (a bot's card) opens its link. */
   @Override
   public void onLinkPreviewClick(MessageItem item, String url) {
      app.util2.UiUtils.openUrl(getActivity(), url);
   }

   /** A tapped item of a bot's card goes back to the bot, which answers in the chat. */
   @Override
   public void onTemplateClick(String messageId, String templateId, String value) {
      sendTemplateAction(templateId);
   }

   /** A card's action button offers the card's actions; the one picked goes back to the bot. */
   @Override
   public void onClickTemplateActionMore(View view, String messageId, String text, java.util.List<?> actions) {
      String[] names = new String[actions.size()];
      for (int i = 0; i < names.length; i++) {
         names[i] = String.valueOf(actions.get(i));
      }
      new androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle(text)
            .setItems(names, (dialog, which) -> sendTemplateAction(names[which])).show();
   }

   private void sendTemplateAction(String actionId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || !messenger.sendTemplateAction(sessionId, actionId)) {
         android.widget.Toast.makeText(getContext(), R.string.zm_mm_template_action_failed, android.widget.Toast.LENGTH_SHORT).show();
      }
   }

   /** A tapped phone number: the home screen opens its Call / Copy page. */
   @Override
   public void onPhoneNumberClick(String number) {
      for (int i = us.zoom.androidlib.app.ZMActivity.getInProcessActivityCountInStack() - 1; i >= 0; i--) {
         if (us.zoom.androidlib.app.ZMActivity.getInProcessActivityInStackAt(i) instanceof app.camera2.ConfActivity3) {
            app.camera2.ConfActivity3 home = (app.camera2.ConfActivity3) us.zoom.androidlib.app.ZMActivity.getInProcessActivityInStackAt(i);
            home.imView.post(new app.chat.ui.StartPhoneNumberActivityRunnable(home.imView, number));
            return;
         }
      }
   }

   /**
    * Long press on a message row: pin it at the top, star or unstar it, reply in its thread, forward
    * it, delete or edit it when it is mine, and react to it.
    */
   @Override
   public boolean onShowContextMenu(View view, MessageItem item) {
      if (getActivity() == null || item == null || item.messageId == null) {
         return false;
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
      java.util.List<LinkMenuItem> actions = new java.util.ArrayList<>();
      actions.add(new LinkMenuItem(0, getString(R.string.zm_lbl_pin_thread_196619)));
      actions.add(new LinkMenuItem(1, getString(item.isStarred ? R.string.zm_mm_unstar_message_65147 : R.string.zm_mm_star_message_65147)));
      if (threadId == null) {
         actions.add(new LinkMenuItem(3, getString(R.string.zm_lbl_reply_nosure_count_88133)));
      }
      actions.add(new LinkMenuItem(4, getString(R.string.zm_btn_share)));
      if (myself != null && myself.getJid().equals(item.senderJid)) {
         actions.add(new LinkMenuItem(2, getString(R.string.zm_mm_lbl_delete_message_70196)));
         actions.add(new LinkMenuItem(6, getString(R.string.zm_btn_edit)));
      }
      if (ChatUtils.isReactionEnabled()) {
         actions.add(new LinkMenuItem(5, getString(R.string.zm_lbl_add_reaction_ci)));
      }
      app.ui.quicksearch.ItemList<LinkMenuItem> list = new app.ui.quicksearch.ItemList<>(getActivity(), false);
      list.setItems(actions);
      AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
      builder.contentType = 2;
      builder.adapter = list;
      builder.adapterListener = (d, which) -> onMessageAction(actions.get(which).getAction(), item);
      builder.dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog.setCanceledOnTouchOutside(true);
      builder.dialog.show();
      return true;
   }

   /**
    * A message menu action: 0 pin (asks first), 1 star or unstar, 2 delete (DeleteMessageDialogFragment
    * asks first), 3 the message's thread with its input, 4 forward to the chats picked (MessageRouter;
    * asks first where the data-loss-prevention policy says so), 5 add a reaction, 6 edit my message in the input.
    */
   public void onMessageAction(int action, MessageItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (action == 0) {
         AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
         builder.setMessage(getString(R.string.zm_mm_msg_pin_confirm));
         builder.positiveText = getString(R.string.zm_btn_ok);
         builder.positiveListener = new PinMessageConfirmListener(this, item);
         builder.negativeText = getString(R.string.zm_btn_cancel);
         builder.negativeListener = new NoOpClickListener3(this);
         builder.dialog = new ZMAlertDialog(builder, builder.theme);
         builder.dialog.show();
      } else if (action == 1 && messenger != null) {
         messenger.starMessage(sessionId, item.serverTime, !item.isStarred);
         threadsView.refresh(true, false, null, false);
      } else if (action == 6 && inputFragment != null) {
         inputFragment.editingMessage = item;
         inputFragment.inputEdit.setText(item.body);
         inputFragment.inputEdit.setSelection(inputFragment.inputEdit.length());
      } else if (action == 2) {
         DeleteMessageDialogFragment.newInstance(item.messageId, sessionId)
               .show(getParentFragmentManager(), DeleteMessageDialogFragment.class.getName());
      } else if (action == 3) {
         com.belrozo.videobox.SimpleActivity.show(this, MMThreadsFragment.class.getName(), buildArgs(sessionId, item.messageId), 0);
      } else if (action == 4) {
         // a text that the account's data-loss-prevention policy asks about is shared once confirmed
         IMProtos.DlpPolicyCheckResult dlp = PTApp.getInstance().isDlpAppChatEnabled()
               ? com.belrozo.videobox.util.DlpPolicyUtil.checkDlp(item.body == null ? "" : item.body) : null;
         if (dlp != null && dlp.getResult() && dlp.getPolicy().getActionType() == 2) {
            com.belrozo.videobox.util.DlpPolicyUtil.showDlpPromptDialog((us.zoom.androidlib.app.ZMActivity) getActivity(),
                  new ForwardMessageClickListener(this, item), null, true);
         } else {
            forwardMessage(item);
         }
      } else if (action == 5) {
         onClickAddReaction(item);
      }
   }

   /** Share of the message: the chats to forward it to are picked (MessageRouter). */
   @Override
   public void forwardMessage(MessageItem item) {
      forwardingMessage = item;
      Bundle args = new Bundle();
      args.putString("session_id", sessionId);
      args.putString("message_id", item.messageId);
      MessageRouter.navigate(this, args, false, REQUEST_FORWARD);
   }

   /** The reactions' emoji panel opens; the emoji picked is added as my reaction, or taken back where it is mine already. */
   public void onClickAddReaction(MessageItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
      ZoomMessage message = session == null ? null : session.getMessageById(item.messageId);
      if (message == null || messenger.getMyself() == null) {
         return;
      }
      reactionPanel.panelVisible = true;
      if (reactionPanel.emojiPanelView == null) {
         ((android.view.ViewStub) getView().findViewById(R.id.stubReactionEmoji)).inflate();
      }
      reactionPanel.panelView.setVisibility(View.VISIBLE);
      reactionPanel.emojiPanelView.setOnEmojiClickListener(emoji -> {
         app.chat.ui.mm.ReactionInfo reaction = new app.chat.ui.mm.ReactionInfo();
         reaction.emoji = emoji.emojiText;
         onClickReaction(item, reaction, !message.getReactionUsers(emoji.emojiText).contains(messenger.getMyself().getJid()));
      });
   }

   /** My reaction with the emoji is added to the message (or taken back); the panel closes and the labels show the counts. */
   public void onClickReaction(MessageItem item, app.chat.ui.mm.ReactionInfo reaction, boolean add) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
      ZoomMessage message = session == null ? null : session.getMessageById(item.messageId);
      if (message != null && messenger.getMyself() != null) {
         if (add) {
            message.addReaction(reaction.emoji, messenger.getMyself().getJid());
         } else {
            message.removeReaction(reaction.emoji, messenger.getMyself().getJid());
         }
      }
      reactionPanel.panelVisible = false;
      reactionPanel.panelView.setVisibility(View.GONE);
      threadsView.refresh(true, false, null, false);
   }

   /** The chats picked for a forwarded message get a copy of it. */
   @Override
   public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (requestCode != REQUEST_FORWARD || resultCode != android.app.Activity.RESULT_OK || data == null
            || forwardingMessage == null || messenger == null) {
         return;
      }
      java.util.List<String> targets = new java.util.ArrayList<>();
      for (String key : new String[] {"selectedContacts", "selectedGroups"}) {
         if (data.getStringArrayListExtra(key) != null) {
            targets.addAll(data.getStringArrayListExtra(key));
         }
      }
      for (String target : targets) {
         messenger.forwardMessage(sessionId, forwardingMessage.messageId, target);
      }
      forwardingMessage = null;
   }

   /** Shows the top pinned message of the session above the list. */
   public class ChatViewModel {
      public void refresh() {
         if (topPinPanel == null) {
            return;
         }
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
         IMProtos.PinMessageInfo pin = session == null ? null : session.getTopPinMessage();
         ZoomMessage m = pin == null ? null : session.getMessageById(pin.getMessage().getGuid());
         pinHelper.dismiss();
         pinHelper.snackbar = null;
         if (m != null) {
            pinHelper.snackbar = pinHelper.showMessage(topPinPanel, app.chat.ui2.ChatSession.create(m, sessionId, messenger, isGroup, false, getActivity(), null, null));
            pinHelper.snackbar.show();
         }
      }
   }

   /** An entry of the top pin's menu: 0 hide, 1 unpin, 2 pin history. */
   public static class PinMenuItem extends app.ui.quicksearch.MenuItem2 {
      public PinMenuItem(String label, int action) {
         super(action, label);
      }
   }

   /** Asks before taking the message off the top of the chat. */
   public void showUnpinDialog(MessageItem item) {
      if (getActivity() == null || item == null) {
         return;
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
      builder.title = getString(R.string.zm_lbl_unpin_thread_196619);
      builder.setMessage(getString(R.string.zm_lbl_unpin_confirm_msg_196619));
      builder.positiveText = getString(R.string.zm_btn_unpin_196619);
      builder.positiveListener = (d, which) -> {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
         if (session == null || session.unTopPinMessage(item.messageId) == null) {
            showPinError(2);
         }
      };
      builder.negativeText = getString(R.string.zm_btn_cancel);
      builder.dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog.show();
   }

   /** An entry of a link's menu: 0 open in the browser, 1 copy. */
   public static class LinkMenuItem extends com.belrozo.videobox.LinkMenus.LinkMenuItem {
      public LinkMenuItem(int action, String label) {
         super(action, label);
      }
   }

   /** The voice message playing and its player (a tap on an audio row plays it, a second tap stops it). */
   public MessageItem playingItem;
   public android.media.MediaPlayer mediaPlayer;

   /** Plays the voice message's file, as the starred messages screen does; false when it cannot. */
   public boolean playAudioMessage(MessageItem item) {
      stopPlayingAudio();
      if (item.localFilePath == null || !new java.io.File(item.localFilePath).exists()) {
         return false;
      }
      android.media.MediaPlayer player = new android.media.MediaPlayer();
      try {
         player.setDataSource(item.localFilePath);
         player.setOnCompletionListener(done -> stopPlayingAudio());
         player.prepare();
         player.start();
      } catch (Exception e) {
         us.zoom.androidlib.util.ZMLog.b("MMThreadsFragment", e, "playAudioMessage exception");
         player.release();
         return false;
      }
      mediaPlayer = player;
      playingItem = item;
      item.isPlaying = item.isPlayed = true;
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
      ZoomMessage message = session == null ? null : session.getMessageById(item.messageId);
      if (message != null) {
         message.setAsPlayed(true);
      }
      threadsView.adapter.notifyDataSetChanged();
      return true;
   }

   public void stopPlayingAudio() {
      if (mediaPlayer == null) {
         return;
      }
      try {
         mediaPlayer.stop();
      } catch (Exception e) {
         us.zoom.androidlib.util.ZMLog.b("MMThreadsFragment", e, "stopPlayingAudio exception");
      }
      mediaPlayer.release();
      mediaPlayer = null;
      playingItem.isPlaying = false;
      playingItem = null;
      threadsView.adapter.notifyDataSetChanged();
   }

   /**
    * A tap on a message row: a voice message plays (or stops), a meeting card opens the meeting-to-chat
    * sheet, a thread with replies its comments; a message with a meeting number (or a meeting's join link) joins that meeting, after
    * leaving a meeting in progress; on a message with another link it offers to open or copy it.
    */
   @Override
   public void onClickMessage(MessageItem item) {
      if (getActivity() == null || item == null) {
         return;
      }
      if (item.messageType == 2 || item.messageType == 3) {
         if (item.isPlaying) {
            stopPlayingAudio();
         } else {
            playAudioMessage(item);
         }
         return;
      }
      if (item.cardSummary != null) {
         app.chat.ui2.Meeting2ChatBottomSheet sheet = new app.chat.ui2.Meeting2ChatBottomSheet();
         Bundle args = new Bundle();
         args.putString("ARGS_MESSAGEID", item.messageId);
         sheet.setArguments(args);
         sheet.show(getParentFragmentManager(), app.chat.ui2.Meeting2ChatBottomSheet.class.getName());
         return;
      }
      if (item.replyCount > 0 && threadId == null) {
         app.chat.ui2.ChatDialogHandler.open(getActivity(), sessionId, item.messageId);
         return;
      }
      String body = item.body == null ? "" : item.body;
      java.util.regex.Matcher number = java.util.regex.Pattern.compile("(?<!\\d)\\d{9,11}(?!\\d)").matcher(body.replaceAll("(\\d) (?=\\d)", "$1"));
      if (number.find() && getActivity() != null) {
         long meetingNumber = Long.parseLong(number.group());
         if (app.im.util.SipCallManager.getInstance().hasActiveCalls()) {
            // joining ends the phone call (ExistingCallClickListener)
            app.meeting.dialogs.ConfirmDialog.showConfirm(getActivity(), getString(R.string.zm_title_join_ends_phone_call), null,
                  () -> new app.chat.ui2.ExistingCallClickListener(this, meetingNumber).onClick(null, android.content.DialogInterface.BUTTON_POSITIVE));
         } else {
            new ExistingCallTask(this, meetingNumber, null, "chat").execute();
         }
         return;
      }
      java.util.List<String> links = app.util2.AppUtils.extractUrls(item.body);
      if (links == null || links.isEmpty()) {
         return;
      }
      showLinkMenu(links.get(0));
   }

   /** A tapped picture opens the chat's image viewer on it, with the chat's other pictures to swipe to. */
   @Override
   public void onMessageContentClick(MessageItem item, app.chat.ui2.ContentFile file) {
      if (file == null) {
         onClickMessage(item);
         return;
      }
      if (!app.files.ui.PbxFileInfo.isImageType(file.getFileType())) {
         // a file opens as the pin history's attachments do (ItemFragment.onClickAttachment): a saved
         // one in the viewer, else its download page
         String webFileId = com.belrozo.videobox.util.MMMessageHelper.getFileWebId(item, file.getFileIndex());
         if (file.isDownloaded()) {
            app.camera2.ChatImageListActivity.startWithFileIndex(getActivity(), sessionId, item.guid, file.getFileIndex(),
                  new java.util.ArrayList<>(threadsView.adapter.messages));
         } else if (!android.text.TextUtils.isEmpty(webFileId)) {
            app.chat.ui2.FileTransferHelper.openFileTransfer((us.zoom.androidlib.app.ZMActivity) getActivity(), sessionId,
                  item.messageId, item.guid, file.getFileIndex(), webFileId);
         }
         return;
      }
      java.util.List<MessageItem> pictures = new java.util.ArrayList<>();
      for (app.chat.ui2.ChatSession row : threadsView.adapter.messages) {
         if (!row.fileIds.isEmpty()) {
            pictures.add(row);
         }
      }
      app.camera2.ChatImageListActivity.startWithMessages(getActivity(), sessionId, item.messageId, pictures);
   }

   /** A tap on a reaction under a message: who gave which emoji, opened on the one tapped. */
   @Override
   public void onReactionLabelClick(View view, MessageItem item, String emoji) {
      app.chat.ui2.ReactionEmojiDetailDialog sheet = new app.chat.ui2.ReactionEmojiDetailDialog();
      sheet.context = getActivity();
      sheet.session = item;
      sheet.sessionId = emoji;
      sheet.show(getParentFragmentManager(), app.chat.ui2.ReactionEmojiDetailDialog.class.getName());
   }

   /** The GIF preview's buttons: Send sends the GIF, Shuffle shows another GIF found by its keyword, Cancel drops it. */
   @Override
   public void onClickGiphyBtn(View button, MessageItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
      if (session == null || !messenger.revokeMessage(sessionId, item.messageId)) {
         return;
      }
      if (button.getId() == R.id.giphy_send_btn) {
         session.sendGiphyMessage(item.giphyId, threadId);
      } else if (button.getId() == R.id.giphy_shuffle_btn) {
         java.util.List<IMProtos.GiphyMsgInfo> gifs = messenger.searchGiphy(item.body);
         int next = 0;
         while (next < gifs.size() && !gifs.get(next).getId().equals(item.giphyId)) {
            next++;
         }
         session.sendGiphyPreview(gifs.isEmpty() ? item.giphyId : gifs.get((next + 1) % gifs.size()).getId(), item.body, threadId);
      }
   }

   /** The list asks for its newest messages. */
   @Override
   public void onClickSayHi() {
      threadsView.post(new DeferredControllerRunnable(this));
   }

   @Override
   public void onFirstLayout() {
   }

   public void showLinkMenu(String link) {
      if (getActivity() == null) {
         return;
      }
      app.ui.quicksearch.ItemList<LinkMenuItem> items = new app.ui.quicksearch.ItemList<>(getActivity(), false);
      items.setItems(java.util.Arrays.asList(new LinkMenuItem(0, getString(R.string.zm_mm_lbl_open_link_114679)),
            new LinkMenuItem(1, getString(R.string.zm_mm_copy_link_68764))));
      AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
      builder.title = link;
      builder.contentType = 2;
      builder.adapter = items;
      builder.adapterListener = new CopyLinkClickListener(this, items, link);
      builder.dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog.setCanceledOnTouchOutside(true);
      builder.dialog.show();
   }

   /** Where I may not post, the input bar gives way to a note saying so. */
   public void updatePostingPermission(boolean canPost, String groupId) {
      if (groupId == null || !groupId.equals(this.groupId)) {
         return;
      }
      this.canPost = canPost;
      if (chatInputPanel != null) {
         chatInputPanel.setVisibility(canPost ? View.VISIBLE : View.GONE);
      }
      if (noPostingView != null) {
         noPostingView.setVisibility(canPost ? View.GONE : View.VISIBLE);
      }
   }

   // The pinned-message banner, app.chat.ui2.PinMessageHelper: who may
   // unpin here (a channel's admins; in other chats, members where the group lets them pin), and
   // the jump to a pinned message (a reply opens its thread's comments, any other is scrolled to).
   private com.belrozo.videobox.ptapp.mm.ZoomGroup pinGroup() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger == null || !isGroup ? null : messenger.getGroupById(groupId);
   }

   public boolean isChannel() {
      com.belrozo.videobox.ptapp.mm.ZoomGroup group = pinGroup();
      return group != null && group.isRoom();
   }

   public boolean isAdmin() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      com.belrozo.videobox.ptapp.mm.ZoomGroup group = pinGroup();
      com.belrozo.videobox.ptapp.mm.ZoomBuddy me = messenger == null ? null : messenger.getMyself();
      return group != null && me != null && group.getGroupAdmins().contains(me.getJid());
   }

   public boolean canPinInChat() {
      com.belrozo.videobox.ptapp.mm.ZoomGroup group = pinGroup();
      return !isGroup || group != null && (group.membersCanPin || isAdmin());
   }

   public boolean isPinEnabled() {
      return PTApp.getInstance().getZoomMessenger() != null;
   }

   public final MessageNavigator messageNavigator = new MessageNavigator();

   public class MessageNavigator {
      public void jumpToMessage(String sid, String messageId, String thread, long serverTime) {
         if (!android.text.TextUtils.isEmpty(thread) && !thread.equals(messageId) && getActivity() != null) {
            app.chat.ui2.ChatDialogHandler.open(getActivity(), sid, thread);
         } else if (threadsView != null) {
            // after the list's pending load and layout, so a jump right after opening lands on the message
            threadsView.post(new SetTextRunnable(MMThreadsFragment.this, messageId));
         }
      }
   }

   /**
    * Opens the comments (the thread) of the anchor's message in its session; flag 0 opens it at its
    * start (an anchored one goes through ChatDialogHandler.openWithAnchor).
    */
   public static void launchFromFragment(androidx.fragment.app.Fragment from, app.chat.ui2.CommentMessageParams.AnchorMessageInfo anchor, int flag) {
      if (from == null || from.getActivity() == null || anchor == null) {
         return;
      }
      String thread = anchor.messageId != null ? anchor.messageId : anchor.guid;
      com.belrozo.videobox.SimpleActivity.show(from, MMThreadsFragment.class.getName(), buildArgs(anchor.sessionId, thread), 0);
   }
}

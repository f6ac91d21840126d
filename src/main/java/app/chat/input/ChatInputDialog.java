package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.view.ConfChatListView;
import com.belrozo.videobox.view.ConfChatListItem;
import com.brivivel.zoom.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import app.chat.ui.ChatTarget;
import app.conf.handler.WeakConfUIHandler;
import app.conf.intent.ConfUiHelper;
import app.conf.message.ConfEvent;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;
import conf.contextgroup.ConfUserEventInfo;
import conf.contextgroup.ConfWindowType;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * The meeting chat, the screen SessionFragments opens: the messages in a ConfChatListView (a long
 * press on one offers Copy and Delete, MessageActionClickListener), chatTarget names who the
 * messages go to (nodeID 0 = everyone). On user events ChatPrivilegeCallback may move the target
 * (a breakout room whose attendees may chat with the host only).
 */
public class ChatInputDialog extends SessionFragments {
   public static final int ACTION_COPY = 0;
   public static final int ACTION_DELETE = 1;

   public static final HashSet<ConfEvent> uiEventTypes = new HashSet<>();

   static {
      uiEventTypes.add(ConfEvent.USER_EVENTS);
   }

   public ChatTarget chatTarget;
   public ConfChatListView chatListView;
   public UserEventHandler userEventHandler;

   /** Opens the chat with userId (0 = everyone) in its own screen. */
   public static void show(ZMActivity activity, int requestCode, long userId) {
      Bundle args = new Bundle();
      args.putLong(ARG_USER_ID, userId);
      SimpleActivity.show(activity, ChatInputDialog.class.getName(), args, requestCode);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = super.onCreateView(inflater, container, savedInstanceState);
      // the message list of the screen becomes the meeting chat list view
      ViewGroup parent = (ViewGroup) messagesList.getParent();
      int index = parent.indexOfChild(messagesList);
      chatListView = new ConfChatListView(inflater.getContext());
      chatListView.setId(R.id.listMessages);
      ViewGroup.LayoutParams params = messagesList.getLayoutParams();
      parent.removeViewAt(index);
      parent.addView(chatListView, index, params);
      messagesList = chatListView;
      chatListView.setOnItemLongClickListener((list, row, position, id) -> showMessageActions(chatListView.getItemAt(position)));
      CmmUser user = userId == 0 ? null : ConfMgr.getInstance().getUserById(userId);
      chatTarget = user == null ? new ChatTarget(getString(R.string.zm_lbl_chat_everyone), null, 0L, null, -1)
            : new ChatTarget(user.getScreenName(), null, user.getNodeId(), user.getUserGUID(), -1);
      userEventHandler = new UserEventHandler(this);
      ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, userEventHandler, uiEventTypes);
      refreshMessages();
      return v;
   }

   @Override
   public void onDestroyView() {
      if (userEventHandler != null) {
         ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, userEventHandler, uiEventTypes, true);
      }
      super.onDestroyView();
   }

   @Override
   public void refreshMessages() {
      super.refreshMessages();
      if (chatListView != null) {
         CmmUser me = ConfMgr.getInstance().getMyself();
         chatListView.reload(userId, me == null ? -1 : me.getNodeId());
      }
   }

   /** The chat now goes to chatTarget: the title and the messages follow it. */
   public void updateChatTarget(boolean notify) {
      if (chatTarget == null) {
         return;
      }
      userId = chatTarget.nodeID;
      if (titleView != null) {
         titleView.setText(chatTarget.name);
      }
      refreshMessages();
   }

   /** Offers Copy, and Delete for the host or for my own message; false when there is no message. */
   public boolean showMessageActions(ConfChatListItem message) {
      if (message == null || getActivity() == null) {
         return false;
      }
      ItemList<ActionEntry> menu = new ItemList<>(getActivity(), false);
      menu.addItem(new ActionEntry(ACTION_COPY, getString(R.string.zm_btn_copy), message));
      CmmUser me = ConfMgr.getInstance().getMyself();
      if (me != null && (me.isHost() || me.isCoHost() || message.senderId == me.getNodeId())) {
         menu.addItem(new ActionEntry(ACTION_DELETE, getString(R.string.zm_btn_delete), message));
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
      builder.adapter = menu;
      builder.clickListener = new MessageActionClickListener(this, menu);
      builder.cancelable = true;
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      dialog.setOnDismissListener(d -> refreshMessages());
      dialog.show();
      return true;
   }

   /** One entry of a message's menu: its action and the message it acts on. */
   public static class ActionEntry extends MenuItem2 {
      public final ConfChatListItem message;

      public ActionEntry(int action, String label, ConfChatListItem message) {
         super(action, label);
         this.message = message;
      }
   }

   /** Holds the screen weakly; user events let ChatPrivilegeCallback check the chat target. */
   public static final class UserEventHandler extends WeakConfUIHandler<ChatInputDialog> {
      public UserEventHandler(ChatInputDialog dialog) {
         super(dialog);
      }

      @Override
      public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
         return false;
      }

      @Override
      public boolean onUserEvents(boolean isLargeGroup, int eventType, List<ConfUserEventInfo> events) {
         WeakReference<ChatInputDialog> ref = mRef;
         ChatInputDialog dialog = ref == null ? null : ref.get();
         if (dialog == null) {
            return false;
         }
         dialog.getNonNullEventTaskManagerOrThrowException().push(null, new ChatPrivilegeCallback(dialog, events), false);
         return true;
      }
   }
}

package app.chat.ui2;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The comments screen of one thread of a chat session (opened on a thread, or anchored at one of
 * its replies): it pins and unpins the thread's messages and deletes them after a confirmation.
 */
public class ChatDialogHandler extends ZMDialogFragment implements com.belrozo.videobox.view.mm.MMThreadsRecyclerView.d {
   public static final String ARG_ANCHOR = "anchorMessageInfo";
   public static final int REQUEST_CODE = 1001;
   public static final int defaultMode = 0;

   /** Told the text a finished task hands back (a translation, a copied link...). */
   public interface TextListener {
      void onText(String text);
   }

   /** Follows the list's scroll: where it ran past its end, and on which row. */
   public static class ActionHelper {
      public ChatSession overflowItem;
      public int overflowPosition = -1;

      public void handleOverflow(ChatSession item, int position) {
         overflowItem = item;
         overflowPosition = position;
      }
   }

   public String sessionId;
   public String threadId;
   public CommentMessageParams.AnchorMessageInfo anchor;
   public TextListener listener;
   public final ActionHelper actionHelper = new ActionHelper();
   /** Last pin error shown (1: pin, 2: unpin). */
   public int lastPinError;

   /** The thread and its comments. */
   public com.belrozo.videobox.view.mm.MMCommentsRecyclerView commentsView;

   /** Opens the comments screen on the thread of a chat session. */
   public static void open(android.app.Activity from, String sessionId, String threadId) {
      CommentMessageParams.AnchorMessageInfo anchor = new CommentMessageParams.AnchorMessageInfo();
      anchor.sessionId = sessionId;
      anchor.threadId = threadId;
      anchor.messageId = threadId;
      Bundle args = new Bundle();
      args.putSerializable(ARG_ANCHOR, anchor);
      SimpleActivity.show(from, ChatDialogHandler.class.getName(), args, REQUEST_CODE);
   }

   /** Opens the comments screen on the thread of the anchor. */
   public static void openWithAnchor(Fragment from, CommentMessageParams.AnchorMessageInfo anchor) {
      Bundle args = new Bundle();
      args.putSerializable(ARG_ANCHOR, anchor);
      SimpleActivity.show(from, ChatDialogHandler.class.getName(), args, REQUEST_CODE);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      if (args != null && args.getSerializable(ARG_ANCHOR) instanceof CommentMessageParams.AnchorMessageInfo) {
         anchor = (CommentMessageParams.AnchorMessageInfo) args.getSerializable(ARG_ANCHOR);
         sessionId = anchor.sessionId;
         threadId = anchor.threadId != null ? anchor.threadId : anchor.messageId;
      }
   }

   /** Pin errors are not shown once the screen has left. */
   public boolean isPinBlocked(MessageItem item) {
      return !isAdded() || item == null;
   }

   public void showPinError(int error) {
      lastPinError = error;
      if (getActivity() != null) {
         Toast.makeText(getActivity(), R.string.zm_mm_msg_pin_failed, Toast.LENGTH_SHORT).show();
      }
   }

   public boolean canUnpin(MessageItem item) {
      return item != null && !item.isUnpinDisabled();
   }

   /** The unpin request could not be sent (code 2). */
   public void onPinChanged(int code) {
      showPinError(code);
   }

   /** The confirmed delete of a message of the thread. */
   public void onConfirm(MessageItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || item == null) {
         return;
      }
      if (!messenger.revokeMessage(item.sessionId != null ? item.sessionId : sessionId, item.messageId)
            && getActivity() != null) {
         Toast.makeText(getActivity(), R.string.zm_mm_lbl_delete_failed_64189, Toast.LENGTH_SHORT).show();
      }
   }

   /** A comment deleted leaves the list; the screen closes when its thread or its group goes (deleted, left, or I am removed). */
   private final com.belrozo.videobox.ptapp.ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new com.belrozo.videobox.ptapp.ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void Indicate_RevokeMessageResult(String addon, String sid, String deletedMessageId, String revokeMessageSendId, long oldTime, long newTime, boolean isReplyInThread) {
         if (sid != null && sid.equals(sessionId) && commentsView != null) {
            commentsView.post(deletedMessageId != null && deletedMessageId.equals(threadId) ? new DismissFragmentTask(ChatDialogHandler.this) : commentsView::load);
         }
      }

      @Override
      public void onGroupAction(int actionType, com.belrozo.videobox.ptapp.mm.GroupAction action, String groupId) {
         if (action != null && (action.getActionType() == com.belrozo.videobox.ptapp.mm.GroupAction.ACTION_DELETE_GROUP
               || (action.getActionType() == com.belrozo.videobox.ptapp.mm.GroupAction.ACTION_QUIT_GROUP
               || action.getActionType() == com.belrozo.videobox.ptapp.mm.GroupAction.ACTION_REMOVE_BUDDY) && action.isMeInBuddies())) {
            getNonNullEventTaskManagerOrThrowException().push("onGroupAction", new DismissOnMatchTask(ChatDialogHandler.this, "onGroupAction", groupId, 0));
         }
      }
   };

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      com.belrozo.videobox.ptapp.ZoomMessengerUI.getInstance().removeListener(messengerListener);
   }

   /** Long press on a message of the thread: pin or unpin it, and delete it when it is mine; each asks first. */
   @Override
   public boolean onShowContextMenu(android.view.View view, MessageItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      com.belrozo.videobox.ptapp.mm.ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      if (getActivity() == null || item == null || session == null) {
         return false;
      }
      com.belrozo.videobox.ptapp.IMProtos.PinMessageInfo pin = session.getTopPinMessage();
      boolean pinned = pin != null && pin.getMessage().getGuid().equals(item.messageId);
      java.util.List<String> labels = new java.util.ArrayList<>();
      labels.add(getString(pinned ? R.string.zm_lbl_unpin_thread_196619 : R.string.zm_lbl_pin_thread_196619));
      if (messenger.getMyself() != null && messenger.getMyself().getJid().equals(item.senderJid)) {
         labels.add(getString(R.string.zm_mm_lbl_delete_message_70196));
      }
      app.ui.quicksearch.AlertDialogBuilder menu = new app.ui.quicksearch.AlertDialogBuilder(getActivity());
      menu.adapter = new android.widget.ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels);
      menu.adapterListener = (d, which) -> {
         app.ui.quicksearch.AlertDialogBuilder confirm = new app.ui.quicksearch.AlertDialogBuilder(getActivity());
         confirm.setMessage(getString(which == 1 ? R.string.zm_msg_delete_confirm_249938
               : pinned ? R.string.zm_lbl_unpin_confirm_msg_196619 : R.string.zm_mm_msg_pin_confirm));
         confirm.positiveText = getString(R.string.zm_btn_ok);
         confirm.positiveListener = which == 1 ? new DialogConfirmListener(this, item)
               : pinned ? new UnpinMessageClickListener(this, item) : new TopPinConfirmListener(this, item);
         confirm.negativeText = getString(R.string.zm_btn_cancel);
         confirm.dialog = new us.zoom.androidlib.widget.ZMAlertDialog(confirm, confirm.theme);
         confirm.dialog.show();
      };
      menu.dialog = new us.zoom.androidlib.widget.ZMAlertDialog(menu, menu.theme);
      menu.dialog.show();
      return true;
   }

   @Override
   public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
      commentsView = new com.belrozo.videobox.view.mm.MMCommentsRecyclerView(inflater.getContext());
      commentsView.U0 = this;
      commentsView.setThread(sessionId, threadId);
      com.belrozo.videobox.ptapp.ZoomMessengerUI.getInstance().addListener(messengerListener);
      return commentsView;
   }

   /** Scrolls to the newest comment. */
   @Override
   public void onClickSayHi() {
      if (commentsView != null && commentsView.R0.getItemCount() > 0) {
         commentsView.scrollToPosition(commentsView.R0.getItemCount() - 1);
      }
   }

   /** Once laid out, the list shows the anchored message. */
   @Override
   public void onFirstLayout() {
      if (commentsView == null || anchor == null || anchor.messageId == null) {
         return;
      }
      int position = commentsView.R0.indexOfItemKey(anchor.messageId);
      if (position >= 0) {
         commentsView.scrollToPosition(position);
      }
   }
}

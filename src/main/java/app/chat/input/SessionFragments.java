/*
 * A dialog fragment that shows one meeting chat thread as plain text rows and sends new text into
 * it through ConfMgr. onCreateView reads the peer id, binds the list to rows through an
 * ArrayAdapter and fills it; refreshMessages rebuilds rows from ConfMgr's message list each time.
 * send applies the chat-off and archive rules before calling sendChatMessageTo, and every alert it
 * shows refreshes the list when dismissed.
 */
package app.chat.input;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * The meeting chat with one participant (arg "userId"), or with everyone (0): the messages
 * between them and an input line. When the meeting archives that chat, sending first asks for
 * confirmation (ChatSendConfirmListener sends, NoOpClickListener keeps the text); with chat off
 * only a notice shows.
 */
public class SessionFragments extends ZMDialogFragment implements View.OnClickListener {
   public static final String ARG_USER_ID = "userId";
   /**
    * Message type passed with every send, both direct and through ChatSendConfirmListener.
    */
   public static final int MSG_TYPE_TEXT = 0;

   /**
    * 0 means the chat with everyone; set from the arguments in onCreateView.
    */
   public long userId;
   public EditText inputEdit;
   public ListView messagesList;
   public TextView titleView;
   /**
    * Backing list of the adapter; refreshMessages clears and refills it in place and then notifies
    * the adapter.
    */
   public final List<String> rows = new ArrayList<>();
   private ArrayAdapter<String> adapter;

   /** Opens the chat with userId (0 = everyone) in its own screen: the meeting chat ChatInputDialog. */
   public static void show(ZMActivity activity, int requestCode, long userId) {
      ChatInputDialog.show(activity, requestCode, userId);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      // Missing arguments give userId 0, the chat with everyone.
      userId = args == null ? 0 : args.getLong(ARG_USER_ID);
      View v = inflater.inflate(R.layout.zm_conf_chat_session, container, false);
      titleView = v.findViewById(R.id.txtChatTitle);
      messagesList = v.findViewById(R.id.listMessages);
      inputEdit = v.findViewById(R.id.edtMessage);
      v.findViewById(R.id.btnSend).setOnClickListener(this);
      adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
      messagesList.setAdapter(adapter);
      // The title is the participant's screen name, or the everyone label when userId is 0 or no
      // user with that id is found.
      CmmUser user = userId == 0 ? null : ConfMgr.getInstance().getUserById(userId);
      titleView.setText(user == null ? getString(R.string.zm_lbl_chat_everyone) : user.getScreenName());
      refreshMessages();
      return v;
   }

   /** The messages to and from everyone (userId 0), or between me and userId. */
   public void refreshMessages() {
      rows.clear();
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmUser me = confMgr.getMyself();
      long myId = me == null ? -1 : me.getNodeId();
      for (ConfChatMessage m : confMgr.chatMessages) {
         // With userId 0 only messages to receiver 0 match; with userId 5 and myId 2, messages 2→5
         // and 5→2 match, while 3→5 does not.
         boolean match = userId == 0 ? m.getReceiverID() == 0
               : (m.getReceiverID() == userId && m.getSenderID() == myId)
                     || (m.getSenderID() == userId && m.getReceiverID() == myId);
         if (match) {
            rows.add(m.getSenderDisplayName() + ": " + m.getContent());
         }
      }
      // The adapter is null until onCreateView has built it.
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   @Override
   public void onClick(View view) {
      // The text is trimmed, so input of only spaces is dropped by the empty check in send.
      send(inputEdit.getText().toString().trim());
   }

   public void send(String text) {
      if (text.isEmpty() || getActivity() == null) {
         return;
      }
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmConfContext context = confMgr.getConfContext();
      // Chat off blocks any send, private chat off blocks only a send to one participant, and with
      // no conf context neither check applies; this alert has just an OK button.
      if (context != null && (context.isChatOff() || (userId != 0 && context.isPrivateChatOFF()))) {
         showAlert(getString(R.string.zm_msg_meeting_chat_off), null, new EmptyClickListener(this), null);
         return;
      }
      CmmConfStatus status = confMgr.getConfStatusObj();
      // The public or the private archive flag is chosen by userId; with no status object the chat
      // counts as not archived.
      boolean archived = status != null && (userId == 0 ? status.isChatArchiveEnabled(status.getMeetingArchiveOptions())
            : status.isPrivateChatArchiveEnabled(status.getMeetingArchiveOptions()));
      if (archived) {
         // Returns without sending; ChatSendConfirmListener is given the peer, the text and the
         // type for the confirm button.
         showAlert(getString(R.string.zm_msg_meeting_chat_archived), getString(R.string.zm_btn_send),
               new ChatSendConfirmListener(this, userId, text, MSG_TYPE_TEXT), new NoOpClickListener(this));
         return;
      }
      // The input is cleared only when sendChatMessageTo reports success, so a failed send keeps
      // the text; the list is refreshed either way.
      if (confMgr.sendChatMessageTo(userId, text, MSG_TYPE_TEXT)) {
         inputEdit.setText("");
      }
      refreshMessages();
   }

   private void showAlert(String message, String positive, DialogInterface.OnClickListener positiveListener,
         DialogInterface.OnClickListener negativeListener) {
      AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
      builder.message = message;
      builder.cancelable = true;
      // A null positive label falls back to OK.
      builder.positiveText = positive == null ? getString(R.string.zm_btn_ok) : positive;
      builder.positiveListener = positiveListener;
      // A cancel button appears only when a negative listener is given.
      if (negativeListener != null) {
         builder.negativeText = getString(R.string.zm_btn_cancel);
         builder.negativeListener = negativeListener;
      }
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      // Every dismissal rebuilds the rows, so the list catches up with anything sent while the
      // alert was open.
      dialog.setOnDismissListener(d -> refreshMessages());
      dialog.show();
   }
}

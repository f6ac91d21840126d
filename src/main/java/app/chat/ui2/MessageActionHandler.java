package app.chat.ui2;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import app.ui.quicksearch.MenuItem2;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The message screen of one chat session as its message menus use it: resend or delete a
 * message that failed, open or copy a shared link; it follows the session's messages and the
 * connection.
 */
public class MessageActionHandler extends ZMDialogFragment {
   public static final String ARG_SESSION_ID = "sessionId";
   public static final int defaultValue = 0;

   /** An entry of a failed message's menu: 0 resend, 1 delete. */
   public static class SessionActionItem extends MenuItem2 {
      public SessionActionItem(int action, String label) {
         super(action, label);
      }
   }

   /** An entry of a link's menu: 0 open in the browser, 1 copy. */
   public static class ShareLinkItem extends MenuItem2 {
   }

   public String sessionId;
   /** The session's message ids as last read, oldest first. */
   public final List<String> messageIds = new ArrayList<>();
   public boolean connected;

   @Override
   public void onCreate(android.os.Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         sessionId = getArguments().getString(ARG_SESSION_ID);
      }
   }

   public void updateState() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      connected = messenger != null && messenger.isConnectionGood();
   }

   /** Reads the session's messages again. */
   public void refresh() {
      messageIds.clear();
      ZoomChatSession session = session();
      if (session != null) {
         for (ZoomMessage message : session.getMessages()) {
            messageIds.add(message.getMessageID());
         }
      }
   }

   /** Resends a failed message: its text goes out again and the failed copy leaves the list. */
   public void onActionSelected(ChatSession item) {
      if (app.im.util.ChatUtils.handleSession(item, sessionId)) {
         refresh();
      }
   }

   /** Deletes the message from the session; a delete the chat server refuses says so (RevokeFailureTask). */
   public void onSessionActionSelected(String messageId, String inSessionId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && messenger.revokeMessage(inSessionId, messageId)) {
         refresh();
      } else if (messenger != null) {
         getNonNullEventTaskManagerOrThrowException().push("RevokeMessage", new RevokeFailureTask(this, "RevokeMessage"));
      }
   }

   private ZoomChatSession session() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger == null || sessionId == null ? null : messenger.getSessionById(sessionId);
   }
}

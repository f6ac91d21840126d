// Stand-in for the meeting SDK's chat controller: messages are kept in the meeting's list.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InMeetingChatController {
   private final InMeetingService service;
   boolean chatDisabled;
   final List<InMeetingChatMessage> messages = new ArrayList<>();

   InMeetingChatController(InMeetingService service) {
      this.service = service;
   }

   public boolean isChatDisabled() {
      return chatDisabled;
   }

   public boolean sendChatToGroup(String content) {
      if (chatDisabled || service.myself() == null || content == null || content.isEmpty()) return false;
      InMeetingChatMessage message = new InMeetingChatMessage(service.getMyUserID(), content, System.currentTimeMillis());
      messages.add(message);
      for (InMeetingServiceListener listener : service.listeners) listener.onChatMessageReceived(message);
      return true;
   }

   public List<InMeetingChatMessage> getChatMessages() {
      return Collections.unmodifiableList(messages);
   }
}

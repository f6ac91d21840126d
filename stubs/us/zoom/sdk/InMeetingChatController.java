// Stand-in for the meeting SDK's chat controller: the chat is the conference engine's (ConfMgr).
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;

public class InMeetingChatController {
   private final InMeetingService service;

   InMeetingChatController(InMeetingService service) {
      this.service = service;
   }

   public boolean isChatDisabled() {
      CmmConfContext context = InMeetingService.conf().getConfContext();
      return context == null || context.isChatOff();
   }

   /** Sends to everybody; the message is in the engine's chat afterwards. */
   public boolean sendChatToGroup(String content) {
      if (isChatDisabled() || !InMeetingService.conf().sendChatMessageTo(0, content, 0)) return false;
      InMeetingChatMessage message = new InMeetingChatMessage();
      for (InMeetingServiceListener listener : service.listeners) listener.onChatMessageReceived(message);
      return true;
   }
}

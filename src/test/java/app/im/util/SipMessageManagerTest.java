package app.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The SMS session rules PbxSmsFragment rests on (SF-20): sessions, unread marks, local sessions, delete. */
public class SipMessageManagerTest {
   private SipMessageManager manager;

   @Before
   public void setUp() {
      SipMessageManager.getMessageDataApi().reset();
      manager = SipMessageManager.getInstance();
   }

   @Test
   public void receivedMessagesMakeOneUnreadSessionThatMarkingReadClears() {
      List<String> created = new ArrayList<>();
      IPBXMessageEventSinkUI.a sink = new IPBXMessageEventSinkUI.b_2() {
         @Override
         public void e(String sessionId) {
            created.add(sessionId);
         }
      };
      manager.addListener(sink);
      IPBXMessageAPI api = SipMessageManager.getMessageApi();
      api.receiveMessage("4155550111", "hi");
      api.receiveMessage("4155550111", "there");
      api.sendMessage("4155550122", "hello");
      manager.removeListener(sink);

      assertEquals(2, SipMessageManager.getSessionCount());
      assertEquals(2, created.size());
      // the newest activity is listed first
      IPBXMessageSession first = SipMessageManager.getSessionAt(0);
      assertEquals(created.get(1), first.a());
      IPBXMessageSession received = manager.getSessionById(created.get(0));
      assertEquals(2, received.getTotalUnReadCountImpl(received.a));
      assertTrue(SipMessageManager.markSessionAsRead(created.get(0), false));
      assertEquals(0, received.getTotalUnReadCountImpl(received.a));
   }

   @Test
   public void localSessionsAreDroppedLocallyAndServerSessionsByRequest() {
      manager.addLocalSession("draft-1");
      assertTrue(manager.isLocalSession("draft-1"));
      assertFalse(SipMessageManager.hasLocalSession("draft-1"));
      assertTrue(manager.deleteLocalSession("draft-1"));
      assertFalse(manager.isLocalSession("draft-1"));

      IPBXMessageAPI api = SipMessageManager.getMessageApi();
      api.receiveMessage("100", "x");
      String id = SipMessageManager.getSessionAt(0).a();
      assertTrue(SipMessageManager.hasLocalSession(id));
      assertNull(api.requestDeleteSessionsImpl(0L, Collections.singletonList(id)));
      assertTrue(api.requestDeleteSessionsImpl(api.a, Collections.singletonList(id)) != null);
      assertFalse(SipMessageManager.hasLocalSession(id));
      assertNull(manager.getSessionById(id));
   }
}

/*
 * Builds a two-level dispatch tree by hand, a root node with a session under it, and registers a
 * recording handler for one event on the session's node. Commands are handled through the session:
 * one for the registered event reaches the handler and returns true, one for another event returns
 * false. Removing the handler's only registration also clears the event from the root, whose
 * getHandlers then gives null rather than an empty set.
 */
package conf.contextgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrozo.videobox.conference.model.message.ConfUICommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.conf.dispatch.UIEventsDispatchNode;
import app.conf.handler.WeakConfUIHandler;
import app.conf.message.ConfEvent;
import conf.scene.session.SimpleConfSession;

/** UI commands reach the handlers registered in the per-activity node tree. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfNodeTreeTest {

   /**
    * Records each command's data and claims every command it is given by returning true.
    */
   static final class Recorder extends WeakConfUIHandler<Object> {
      final List<Object> received = new ArrayList<>();

      Recorder() {
         super(null);
      }

      @Override
      public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
         received.add(cmd.data);
         return true;
      }
   }

   @Test
   public void commandsClimbToTheRootAndReachOnlyRegisteredHandlers() {
      UIEventsDispatchNode root = new UIEventsDispatchNode(null, null);
      SimpleConfSession session = new SimpleConfSession(root, null);
      Recorder handler = new Recorder();
      // The first two constants serve as two distinct events; the enum needs at least two.
      ConfEvent event = ConfEvent.values()[0];
      ConfEvent other = ConfEvent.values()[1];
      session.uiEventsNode.addCommands(handler, Collections.singleton(event));
      // the root now routes the event to the session, the session to the handler
      assertTrue(root.getHandlers(event).contains(session));
      assertTrue(session.handleUICommand(new ConfUICommand<>(event, "payload")));
      assertEquals(Collections.singletonList("payload"), handler.received);
      // The other event has no registration, so the session returns false and received keeps its
      // single entry.
      assertFalse(session.handleUICommand(new ConfUICommand<>(other, "ignored")));
      // the last handler leaving removes the event from the root too
      session.uiEventsNode.removeCommands(handler, Collections.singleton(event));
      // Null, not an empty collection, once no handler is left.
      assertNull(root.getHandlers(event));
   }
}

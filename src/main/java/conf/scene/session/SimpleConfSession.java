/*
 * Adds nothing to ConfNodeBase; it only hands its two dispatch nodes to the base constructor.
 */
package conf.scene.session;

import conf.contextgroup.ConfNodeBase;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;

public final class SimpleConfSession extends ConfNodeBase {
    public SimpleConfSession(UIEventsDispatchNode uIEventsDispatchNode, InnerMsgDispatchNode innerMsgDispatchNode) {
        super(uIEventsDispatchNode, innerMsgDispatchNode);
    }
}

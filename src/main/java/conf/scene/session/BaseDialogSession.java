/*
 * Holds the subscription sets and dialog maps that dialog sessions share. Subclasses add command
 * and message types to the sets and register them, and keep in the maps the dialog last shown for
 * each key so that a new one can replace it.
 */
package conf.scene.session;

import conf.contextgroup.ConfNodeBase;
import conf.dialog.DialogType;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;
import app.conf.message.ConfEvent;
import app.conf.message.ConfMiscEvent;
import app.conf.message.ConfUiEvent;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class BaseDialogSession extends ConfNodeBase {
    public final HashSet<ConfUiEvent> innerMsgTypes = new HashSet<>();
    public HashMap<ConfMiscEvent, ZMAlertDialog> alertDialogs = new HashMap<>();
    public final HashSet<ConfEvent> uiCommands = new HashSet<>();
    public HashMap<DialogType, ZMDialogFragment> dialogFragments = new HashMap<>();

    public BaseDialogSession(UIEventsDispatchNode uIEventsDispatchNode, InnerMsgDispatchNode innerMsgDispatchNode) {
        super(uIEventsDispatchNode, innerMsgDispatchNode);
        // Every subclass starts subscribed to both show-dialog messages.
        this.innerMsgTypes.add(ConfUiEvent.SHOW_ALERT_DIALOG);
        this.innerMsgTypes.add(ConfUiEvent.SHOW_DIALOG_FRAGMENT);
    }
}

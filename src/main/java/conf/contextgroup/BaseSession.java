package conf.contextgroup;

import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;

import com.belrozo.videobox.conference.model.message.ConfUICommand;

import us.zoom.androidlib.app.ZMActivity;

/**
 * A part of the meeting screen that lives with the screen: created with it, it finds its views
 * (attachActivity), registers for the UI commands it wants (registerEvents) and handles them in
 * onMessage; it unregisters when the screen goes.
 */
public abstract class BaseSession extends ConfNodeBase {

    public BaseSession(UIEventsDispatchNode uiEventsParent, InnerMsgDispatchNode innerMsgParent) {
        super(uiEventsParent, innerMsgParent);
    }

    /** Takes the screen; subclasses find their views in it. */
    public void attachActivity(ZMActivity activity) {
        this.activity = activity;
    }

    /** Registers for the commands of this session; subclasses add theirs. */
    public void registerEvents(ZMActivity activity, ConfViewMode viewMode) {
    }

    public void unregisterEvents(ZMActivity activity) {
    }

    /** A gallery gesture (0 and 1: swipes); true when this session handled it. */
    public boolean onGalleryEvent(int event) {
        return false;
    }

    /** Handles a UI command this session registered for; true when handled. */
    public abstract <T> boolean onMessage(ConfUICommand<T> msg);

    public abstract ConfWindowType getSessionType();

    public abstract String getName();

    @Override
    public void onActivityCreate(ZMActivity context, ConfViewMode confViewMode) {
        super.onActivityCreate(context, confViewMode);
        attachActivity(context);
        registerEvents(context, confViewMode);
    }

    @Override
    public void onActivityDestroy(ZMActivity context) {
        unregisterEvents(context);
        super.onActivityDestroy(context);
    }

    @Override
    public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
        boolean handled = onMessage(cmd);
        return super.handleUICommand(cmd) || handled;
    }
}

/*
 * Base dialog for one conference participant, identified by userId, that listens to conference
 * events while resumed and then either refreshes itself or closes when an event touches that
 * participant. onResume creates or re-targets one UiCommandListener and one ConfInnerMsgHandler,
 * registers them with ConfUiHelper for the static event sets, and adds the attention listener;
 * onPause undoes all three registrations. Each callback resolves the host through its held
 * reference and compares user ids with CmmConfStatus.isSameUser or MeetingUtils.isSameUserInConf.
 * It then calls dismiss or the subclass hook onTargetChanged. Subclasses supply onTargetChanged to
 * redraw and isStatusRelevant to choose which status codes matter.
 */
package app.meeting.participants.base;

import conf.contextgroup.ConfUserEventInfo;
import conf.contextgroup.ConfWindowType;

import app.conf.handler.WeakConfUIHandler;
import app.conf.handler.WeakInnerMsgHandler;
import app.conf.intent.ConfUiHelper;
import app.conf.intent.MeetingUtils;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import conf.result.ChatMessage;

import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public abstract class UserDialogFragment extends ZMDialogFragment {
    /**
     * Both sets are shared by every instance and filled once by the static block below; they are
     * public and mutable, so a change reaches every dialog that registers with them afterwards.
     */
    public static final HashSet<ConfEvent> observedEvents = new HashSet<ConfEvent>();
    public static final HashSet<ConfUiEvent> observedCommands = new HashSet<ConfUiEvent>();

    static {
        observedEvents.add(ConfEvent.CHAT_MESSAGES_RECEIVED);
        observedEvents.add(ConfEvent.USER_EVENTS);
        observedEvents.add(ConfEvent.USER_STATUS_CHANGED);
        observedEvents.add(ConfEvent.USERS_STATUS_CHANGED);
        observedEvents.add(ConfEvent.CONF_CMD_STATUS_CHANGED);

        observedCommands.add(ConfUiEvent.PROMOTE_OR_DOWNGRADE);
    }


    /**
     * The participant this dialog is about, 0 until set from outside; every handler compares
     * against it, and two of them treat -1 as no target and skip matching.
     */
    public long userId = 0;

    /**
     * Kept across pause and resume: onResume only re-points an existing listener at this fragment,
     * so the same object is added and later removed in matching pairs.
     */
    public UiCommandListener uiListener;

    public ConfInnerMsgHandler innerHandler;

    @Override
    public void onPause() {
        // Unregistration mirrors onResume; the null checks cover a pause that arrives before any
        // resume has created the handlers.
        super.onPause();
        if(uiListener!=null)
            ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, uiListener, observedEvents, true);
        if(innerHandler!=null)
            ConfUiHelper.removeConfInnerMsgTypes(this, ConfWindowType.Dialog, innerHandler, observedCommands, false);
        // The attention listener is a field set at construction, so unlike the two handlers it
        // needs no null check.
        AttentionTrackEventSinkUI.getInstance().removeListener(attentionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setTarget re-binds the existing listener to this fragment instead of allocating a new
        // one, keeping one object for the matching remove in onPause.
        if(uiListener==null)
            uiListener = new UiCommandListener(this);
        else
            uiListener.setTarget(this);
        ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, uiListener, observedEvents);

        if(innerHandler==null)
            innerHandler = new ConfInnerMsgHandler(this);
        else
            innerHandler.setTarget(this);
        ConfUiHelper.addConfInnerMsgTypes(this, ConfWindowType.Dialog, innerHandler, observedCommands);
        AttentionTrackEventSinkUI.getInstance().addListener(attentionListener);
    }

    /**
     * Refreshes the dialog when the attention status of its participant changes; the boolean is
     * ignored, and nothing happens while the status object is null. The int parameter shadows the
     * field, hence the qualified UserDialogFragment.this.userId.
     */
    public AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener = new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {
        @Override
        public final void OnUserAttentionStatusChanged(int userId, boolean b) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if(confStatus == null)
                return;
            if (confStatus.isSameUser(1, userId, 1, UserDialogFragment.this.userId)){
                onTargetChanged();
            }
        }
    };

    /**
     * Hook for subclasses, called whenever an event may have changed what the dialog shows about
     * its participant, including bulk batches that are not matched one by one.
     */
    public abstract void onTargetChanged();

    /**
     * Filter used by both status callbacks: codes it rejects are ignored by onUsersStatusChanged,
     * and by onUserStatusChanged for every code except the four that dismiss.
     */
    public abstract boolean isStatusRelevant(int type);

    /**
     * Routes conference UI callbacks to the host fragment; each callback first resolves the host
     * and returns false if the reference or its target is null.
     */
    public static final class UiCommandListener extends WeakConfUIHandler<UserDialogFragment> {
        public UiCommandListener(UserDialogFragment host) {
            super(host);
        }

        @Override
        public final <T> boolean handleUICommand(ConfUICommand<T> command) {
            ZMLog.f(UiCommandListener.class.getName(), "handleUICommand cmd=%s", command.toString());
            if(mRef == null)
                return false;
            UserDialogFragment host = mRef.get();
            if(host==null)
                return false;
            // Commands are only logged; nothing is acted on, so false is returned on every path.
            return false;
        }
        @Override
        public final boolean onChatMessagesReceived(boolean isStartMessage, LinkedList<ChatMessage> msgList) {
            ZMLog.f(UiCommandListener.class.getName(), "onChatMessagesReceived isLargeGroup=%b", isStartMessage);
            if(mRef == null)
                return false;
            UserDialogFragment host = mRef.get();
            if(host==null)
                return false;
            // Start batches and batches over 100 messages refresh without scanning; e.g. 150
            // messages call onTargetChanged at once, while 3 messages are checked one by one for
            // the target as sender or receiver, stopping at the first hit.
            if (isStartMessage || msgList.size() > 100) {
                host.onTargetChanged();
                return true;
            }
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if(confStatus==null)
                return false;
            for (ChatMessage item : msgList) {
                if (confStatus.isSameUser(1, item.mSender, 1, host.userId) || confStatus.isSameUser(1, item.mReceiver, 1, host.userId)) {
                    host.onTargetChanged();
                    return true;
                }
            }
            return false;
        }

        @Override
        public final boolean onUserEvents(boolean isStartUserEvent, int type, List<ConfUserEventInfo> userEvents) {
            if(mRef == null)
                return false;
            UserDialogFragment host = mRef.get();
            if(host==null)
                return false;
            // Type 1 dismisses the dialog when any listed user matches the target; a target of -1
            // or a null status object returns false without scanning.
            if (type == 1) {
                CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                if(host.userId==-1 || confStatus==null)
                    return false;
                for (ConfUserEventInfo item : userEvents) {
                    if (confStatus.isSameUser(1, host.userId, 1, item.getUserId())) {
                        host.dismiss();
                        return true;
                    }
                }
            } if (type == 2) {
                // Type 2 uses the same batch rule as chat: a start batch or more than 100 events
                // refreshes unconditionally, and this branch returns false after calling
                // onTargetChanged; smaller batches refresh on the first matching user.
                if (isStartUserEvent || userEvents.size() > 100) {
                    host.onTargetChanged();
                    return false;
                }
                CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                if(confStatus==null)
                    return false;
                for (ConfUserEventInfo item : userEvents) {
                    if (confStatus.isSameUser(1, item.getUserId(), 1, host.userId))
                    {
                        host.onTargetChanged();
                        return true;
                    }
                }
            }
            return false;
        }
        @Override
        public final boolean onUserStatusChanged(int confStatus, int userStatus, long userId, int userType) {
            if(mRef == null)
                return false;
            UserDialogFragment host = mRef.get();
            if(host==null)
                return false;
            // These four codes close the dialog when they concern either the local user or the
            // target, and return true whether or not anyone matched; a null local user or status
            // object dismisses nothing but still returns true.
            if(userStatus == 1 || userStatus == 50 || userStatus == 51 || userStatus == 27) {
                CmmUser myself = ConfMgr.getInstance().getMyself();
                if(myself==null)
                    return true;
                CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                if(confStatusObj==null)
                    return true;
                if(confStatusObj.isSameUser(1, myself.getNodeId(), 1, userId))
                    host.dismiss();
                else if(confStatusObj.isSameUser(1, host.userId, 1, userId))
                    host.dismiss();
                return true;
            }
            // Any other code passes through the subclass filter; a relevant code returns true even
            // when it concerns another participant, and only a match with the target refreshes.
            if(host.isStatusRelevant(userStatus)){
                if(MeetingUtils.isSameUserInConf(1, userId, 1, host.userId)){
                    host.onTargetChanged();
                }
                return true;
            }
            return false;
        }

        @Override
        public final boolean onUsersStatusChanged(int confStatus, boolean isStartUserEvent, int userStatus, List<Long> usersLst) {
            if(mRef == null)
                return false;
            UserDialogFragment host = mRef.get();
            if (host == null)
                return false;
            if(!host.isStatusRelevant(userStatus))
                return false;
            // Same batch rule as the other list callbacks: up to 100 users are matched one by one,
            // while a start batch or anything larger refreshes outright. Once the status is
            // relevant, every path returns true, including a null status object.
            if (!isStartUserEvent && usersLst.size() <= 100) {
                CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                if(confStatusObj==null)
                    return true;
                for (long userId : usersLst) {
                    if (confStatusObj.isSameUser(1, userId, 1, host.userId)) {
                        host.onTargetChanged();
                        return true;
                    }
                }
                return true;
            }
            else{
                host.onTargetChanged();
                return true;
            }
        }
    }

    /**
     * Handles in-process messages; only PROMOTE_OR_DOWNGRADE is consumed, and it dismisses the
     * dialog when the payload is a Long user id matching a target other than -1.
     */
    public static final class ConfInnerMsgHandler extends WeakInnerMsgHandler<UserDialogFragment> {

        public ConfInnerMsgHandler(UserDialogFragment mRef) {
            super(mRef);
        }

        @Override
        public final <T> boolean handleInnerMsg(ConfInnerMsg<T> inMsg) {
            ZMLog.f("MyWeakConfInnerHandler in ZMUserDialogFragment", "handleInnerMsg msg=%s mRef=" + mRef, inMsg.toString());
            if (mRef == null)
                return false;
            UserDialogFragment host = mRef.get();
            if (host == null)
                return false;
            ConfUiEvent msgType = inMsg.msgType;
            T data = inMsg.data;
            if (msgType == ConfUiEvent.PROMOTE_OR_DOWNGRADE) {
                // Payloads that are not Long are ignored, yet true is still returned for this
                // message type.
                if (data instanceof Long) {
                    long userId = (Long) data;
                    if (host.userId != -1 && MeetingUtils.isSameUserInConf(1, host.userId, 1, userId)) {
                        host.dismiss();
                    }

                }
                return true;
            }
            return false;
        }
    }

}

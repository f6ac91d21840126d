/*
 * Extends the invitation result handling with a poll vote tip, and shows chat message tips. Unlike
 * ConfMainDialogSession, its command and message sets are static and filled once when the class
 * loads, so all instances register the same sets. onActivityCreate registers them after the base
 * class, and onActivityDestroy removes them after the handler is cleared. onActivityResult handles
 * its own request code and passes the rest to InvitationSession, which handles the invitation
 * result.
 */
package conf.scene.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import app.camera2.AppHandlers;
import app.chat.ui.ChatTipFragment;
import app.chat.ui.MessageTipFragment;
import conf.contextgroup.ConfViewMode;
import conf.contextgroup.ContextGroupSessionMgr;
import app.meeting.core.conf.event.result.data.IntPair;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import conf.result.ChatMessage;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.model.data.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Adds a vote-submitted tip to InvitationSession's result handling, and the tip of a chat message from
 * someone else. It subscribes to SHOW_MESSAGE_TIP, CONF_CMD_STATUS_CHANGED and CHAT_MESSAGES_RECEIVED.
 */
public final class PollVoteTipSession extends InvitationSession {
    /**
     * Shared by every instance, but registered and removed per instance.
     */
    public static final HashSet<ConfUiEvent> innerMsgTypes;
    public static final HashSet<ConfEvent> uiCommands;

    static {
        innerMsgTypes = new HashSet<>();
        innerMsgTypes.add(ConfUiEvent.SHOW_MESSAGE_TIP);
        uiCommands = new HashSet<>();
        uiCommands.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
        uiCommands.add(ConfEvent.CHAT_MESSAGES_RECEIVED);
    }

    public PollVoteTipSession(UIEventsDispatchNode uIEventsDispatchNode, InnerMsgDispatchNode innerMsgDispatchNode) {
        super(uIEventsDispatchNode, innerMsgDispatchNode);
        new HashMap<>();
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final void onActivityCreate(ZMActivity zMActivity, ConfViewMode confViewMode) {
        // The base class runs first, and then the static sets are registered for this instance.
        super.onActivityCreate(zMActivity, confViewMode);
        UIEventsDispatchNode uIEventsDispatchNode = this.uiEventsNode;
        if (uIEventsDispatchNode != null) {
            uIEventsDispatchNode.addCommands(this, uiCommands);
        } else {
            Handler handler = AppHandlers.mainHandler;
            // Without a dispatch node the step is skipped; it throws only with full logging on.
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands");
            }
        }
        InnerMsgDispatchNode innerMsgDispatchNode = this.innerMsgNode;
        if (innerMsgDispatchNode != null) {
            innerMsgDispatchNode.addMsgTypes(this, innerMsgTypes);
            return;
        }
        Handler handler2 = AppHandlers.mainHandler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes");
        }
    }

    @Override // conf.scene.session.InvitationSession, conf.contextgroup.ConfNodeBase
    public final boolean onActivityResult(ZMActivity zMActivity, int requestCode, int resultCode, Intent intent) {
        String name;
        int noneValue;
        ZMActivity currentActivity = this.activity;
        if (currentActivity == null) {
            // Without an activity no result is handled, and InvitationSession is not asked.
            return false;
        }
        // Request code 1011 with RESULT_OK shows the vote tip; any other pair goes to
        // InvitationSession.
        if (resultCode == Activity.RESULT_OK && requestCode == 1011) {
            FragmentManager supportFragmentManager = currentActivity.getSupportFragmentManager();
            // The tip's tag is the name of the TIP_VOTE_SUBMITTED constant.
            name = TipMessageType.TIP_VOTE_SUBMITTED.name();
            noneValue = MessageTipFragment.NONE;
            Bundle bundle = new Bundle();
            bundle.putString("message", currentActivity.getResources().getString(R.string.zm_polling_msg_vote_submited));
            bundle.putInt("icon", R.drawable.zm_ic_tick);
            bundle.putInt("anchor", 0);
            bundle.putInt("arrowDirection", 0);
            MessageTipFragment messageTipFragment = new MessageTipFragment();
            messageTipFragment.setArguments(bundle);
            // Shown for 3000 ms.
            messageTipFragment.show(supportFragmentManager, name, 3000L);
            // The same text is also sent as ANNOUNCE_TEXT_IN_UI, paired with the poll button's id.
            ContextGroupSessionMgr.instance.sendInnerMsg(zMActivity, new ConfInnerMsg<>(ConfUiEvent.ANNOUNCE_TEXT_IN_UI, new IntPair(R.id.btnPoll, R.string.zm_polling_msg_vote_submited)));
            return true;
        }
        // InvitationSession handles request 3001 and returns false for the rest.
        return super.onActivityResult(zMActivity, requestCode, resultCode, intent);
    }

    @Override // conf.scene.session.InvitationSession, conf.contextgroup.ConfNodeBase
    public final void onActivityDestroy(ZMActivity zMActivity) {
        // InvitationSession clears its handler and the base class tears down before the static
        // sets are unregistered.
        super.onActivityDestroy(zMActivity);
        UIEventsDispatchNode uIEventsDispatchNode = this.uiEventsNode;
        if (uIEventsDispatchNode != null) {
            uIEventsDispatchNode.removeCommands(this, uiCommands);
        } else {
            Handler handler = AppHandlers.mainHandler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("removeConfUICommands");
            }
        }
        InnerMsgDispatchNode innerMsgDispatchNode = this.innerMsgNode;
        if (innerMsgDispatchNode != null) {
            innerMsgDispatchNode.removeMsgTypes(this, innerMsgTypes);
            return;
        }
        Handler handler2 = AppHandlers.mainHandler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("removeConfInnerMsgTypes");
        }
    }

    /**
     * A chat message from someone else: with the meeting screen in front and its chat closed, the
     * message's tip (ChatTipFragment, at the chat button; a tap opens the chat); with the chat open,
     * the chat shows it.
     */
    @Override // conf.contextgroup.ConfNodeBase
    public final boolean onChatMessagesReceived(boolean isLargeGroup, LinkedList<ChatMessage> messages) {
        ZMActivity zMActivity = this.activity;
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        // Returns false unless an active ConfActivity and a conference status exist.
        if (!(zMActivity instanceof ConfActivity) || !zMActivity.isActive() || status == null) {
            return false;
        }
        // With the chat open no tip shows; the activity is refreshed and the messages count as
        // handled.
        if (((ConfActivity) zMActivity).isChatShown()) {
            ((ConfActivity) zMActivity).refresh();
            return true;
        }
        for (ChatMessage message : messages) {
            // My own messages get no tip, while each message from another sender gets its own.
            if (!status.isMyself(message.mSender)) {
                Bundle bundle = new Bundle();
                bundle.putString("name", message.mSenderDisplayName);
                bundle.putLong("sender", message.mSender);
                bundle.putLong("receiver", message.mReceiver);
                bundle.putString("messageId", message.mMsgID);
                bundle.putString("message", message.mContent);
                bundle.putInt("anchorId", R.id.btnChat);
                ChatTipFragment tip = new ChatTipFragment();
                tip.setArguments(bundle);
                // Tagged with the class name plus the message id, so two messages, for example,
                // show two tips under different tags.
                tip.show(zMActivity.getSupportFragmentManager(), ChatTipFragment.class.getName() + message.mMsgID, 0);
            }
        }
        // True even when every message was my own.
        return true;
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final <T> boolean handleInnerMsg(ConfInnerMsg<T> confInnerMsg) {
        ZMLog.f(PollVoteTipSession.class.getName(), "handleInnerMsg cmd=%s mActivity=" + this.activity, confInnerMsg.toString());
        if (confInnerMsg.msgType == ConfUiEvent.SHOW_MESSAGE_TIP) {
            // SHOW_MESSAGE_TIP shows nothing here; it is reported as handled only when there is an
            // activity.
            return this.activity != null;
        }
        return super.handleInnerMsg(confInnerMsg);
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final <T> boolean handleUICommand(ConfUICommand<T> confUICommand) {
        ZMLog.f(PollVoteTipSession.class.getName(), "handleUICommand cmd=%s", confUICommand.toString());
        ConfEvent confEvent = confUICommand.type;
        T data = confUICommand.data;
        if (confEvent == ConfEvent.CONF_CMD_STATUS_CHANGED && (data instanceof CmdResult)) {
            Objects.requireNonNull((CmdResult) data);
        }
        // Every command goes on to the base class.
        return super.handleUICommand(confUICommand);
    }
}

/*
 * Abstract dialog about one meeting participant, held in mUser, that keeps itself in step with
 * conference events. While resumed it registers an event sink, an inner-message handler, a Q&A
 * listener and an attention listener, and onPause removes each of them. Most callbacks test
 * whether the reported user matches mUser's nodeID through the conference status object. On a
 * match the dialog either calls the subclass's refreshView or dismisses itself. For most events
 * MeetingUtils.canSendChat() decides which of the two happens, while some commands and messages
 * always dismiss.
 */
package app.meeting.participants.base;

import app.chat.ui.ChatTarget;
import app.conf.intent.ConfUiHelper;
import app.conf.intent.MeetingUtils;
import conf.contextgroup.ConfUserEventInfo;
import conf.contextgroup.ConfWindowType;
import conf.result.ChatMessage;
import app.conf.handler.WeakConfUIHandler;
import app.conf.handler.WeakInnerMsgHandler;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;

import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public abstract class AttendeeDialogFragment extends ZMDialogFragment {
    /**
     * Conference event kinds the sink is added for in onResume and removed for in onPause. The set
     * is static and shared by every instance, and it is filled once in the static block.
     */
    public static final HashSet<ConfEvent> userEventTypes;
    /**
     * Inner message types the inner handler is registered for; it holds only PROMOTE_OR_DOWNGRADE.
     */
    public static final HashSet<ConfUiEvent> promoteEventTypes;
    /**
     * Created on the first onResume and reused on later ones, so it stays null until the fragment
     * has resumed once.
     */
    public AttendeeEventSink mEventSink;
    public AttendeeInnerHandler mInnerHandler;
    /**
     * Participant shown by the dialog. When null, no per-user match succeeds, but oversized or
     * large-group batches in the sink still refresh or dismiss.
     */
    public ChatTarget mUser;
    /**
     * Raising and lowering a hand both go through onSameUserChanged. Removal instead compares the
     * jid string with mUser.jid and dismisses directly, with no canSendChat check.
     */
    public ZoomQAUI.SimpleZoomQAUIListener mZoomQAUIListener = new ZoomQAUI.SimpleZoomQAUIListener() {
        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {
            AttendeeDialogFragment.onSameUserChanged(AttendeeDialogFragment.this, userId);
        }

        @Override
        public void onWebinarAttendeeLowerHand(long userId) {
            AttendeeDialogFragment.onSameUserChanged(AttendeeDialogFragment.this, userId);
        }

        @Override
        public void onUserRemoved(String jid) {
            if (!AppUtils.isEmpty(jid)) {
                ChatTarget chatTarget = AttendeeDialogFragment.this.mUser;
                if (chatTarget != null && jid.equals(chatTarget.jid)) {
                    AttendeeDialogFragment.this.dismiss();
                }
            }
        }
    };
    /**
     * The attention callback's int id is widened to long for the shared match step.
     */
    public AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener mAttentionTrackEventSinkListener = new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {
        @Override
        public void OnUserAttentionStatusChanged(int userId, boolean attentive) {
            AttendeeDialogFragment.onSameUserChanged(AttendeeDialogFragment.this, userId);
        }
    };

    /**
     * Called only after a matched change while chat can still be sent; the other branch dismisses
     * instead.
     */
    public abstract void refreshView();

    static {
        userEventTypes = new HashSet<>();
        promoteEventTypes = new HashSet<>();
        userEventTypes.add(ConfEvent.USER_EVENTS);
        userEventTypes.add(ConfEvent.USER_STATUS_CHANGED);
        userEventTypes.add(ConfEvent.USERS_STATUS_CHANGED);
        userEventTypes.add(ConfEvent.CHAT_MESSAGES_RECEIVED);
        promoteEventTypes.add(ConfUiEvent.PROMOTE_OR_DOWNGRADE);
    }

    /**
     * Shared match-then-act step. It does nothing when the conference status object or mUser is
     * null. On a match it refreshes if chat can be sent and otherwise dismisses.
     */
    public static void onSameUserChanged(AttendeeDialogFragment attendeeDialogFragment, long userId) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null) {
            ChatTarget chatTarget = attendeeDialogFragment.mUser;
            if (chatTarget != null && confStatusObj.isSameUser(1, userId, 1, chatTarget.nodeID)) {
                if (MeetingUtils.canSendChat()) {
                    attendeeDialogFragment.refreshView();
                } else {
                    attendeeDialogFragment.dismiss();
                }
            }
        }
    }

    /**
     * Uses the same match test as onSameUserChanged, but always dismisses on a match. It serves
     * commands 30 and 31 and PROMOTE_OR_DOWNGRADE messages.
     */
    public static void dismissForUser(AttendeeDialogFragment attendeeDialogFragment, long userId) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null) {
            ChatTarget chatTarget = attendeeDialogFragment.mUser;
            if (chatTarget != null && confStatusObj.isSameUser(1, userId, 1, chatTarget.nodeID)) {
                attendeeDialogFragment.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        ConfWindowType confWindowType = ConfWindowType.Dialog;
        super.onPause();
        // The sink and handler are null until the first onResume, so each removal is guarded. The
        // two listeners are removed unconditionally.
        AttendeeEventSink attendeeEventSink = this.mEventSink;
        if (attendeeEventSink != null) {
            ConfUiHelper.removeConfUICommands(this, confWindowType, attendeeEventSink, userEventTypes, false);
        }
        AttendeeInnerHandler attendeeInnerHandler = this.mInnerHandler;
        if (attendeeInnerHandler != null) {
            ConfUiHelper.removeConfInnerMsgTypes(this, confWindowType, attendeeInnerHandler, promoteEventTypes, false);
        }
        ZoomQAUI.getInstance().removeListener(this.mZoomQAUIListener);
        AttentionTrackEventSinkUI.getInstance().removeListener(this.mAttentionTrackEventSinkListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZoomQAUI.getInstance().addListener(this.mZoomQAUIListener);
        // Keeping one sink across pause and resume cycles means setTarget only has to point the
        // existing instance back at this fragment.
        if (this.mEventSink == null) {
            this.mEventSink = new AttendeeEventSink(this);
        } else {
            this.mEventSink.setTarget(this);
        }
        ConfWindowType confWindowType = ConfWindowType.Dialog;
        ConfUiHelper.addConfUICommands(this, confWindowType, this.mEventSink, userEventTypes);
        // Same reuse pattern as the sink, for inner messages.
        if (this.mInnerHandler == null) {
            this.mInnerHandler = new AttendeeInnerHandler(this);
        } else {
            this.mInnerHandler.setTarget(this);
        }
        ConfUiHelper.addConfInnerMsgTypes(this, confWindowType, this.mInnerHandler, promoteEventTypes);
        AttentionTrackEventSinkUI.getInstance().addListener(this.mAttentionTrackEventSinkListener);
    }

    /**
     * Routes conference UI callbacks to the fragment, reaching it only through mRef.get(). Each
     * method returns false when that reference is missing or cleared, or when the event kind is
     * not handled.
     */
    public static final class AttendeeEventSink extends WeakConfUIHandler<AttendeeDialogFragment> {
        public AttendeeEventSink(AttendeeDialogFragment attendeeDialogFragment) {
            super(attendeeDialogFragment);
        }

        @Override
        public final boolean onUserStatusChanged(int instType, int cmd, long userId, int param) {
            AttendeeDialogFragment attendeeDialogFragment;
            // Commands 1, 27, 50, 51 and 52 reach onSameUserChanged, so they refresh or dismiss.
            // Commands 30 and 31 go to dismissForUser. Every other command returns false. For
            // example, cmd 31 for the matched user closes the dialog even while chat is allowed.
            if (cmd != 1 && cmd != 27) {
                switch (cmd) {
                    case 30:
                    case 31:
                        if (this.mRef == null || (attendeeDialogFragment = (AttendeeDialogFragment) this.mRef.get()) == null) {
                            return false;
                        }
                        AttendeeDialogFragment.dismissForUser(attendeeDialogFragment, userId);
                        return true;
                    default:
                        switch (cmd) {
                            case 50:
                            case 51:
                            case 52:
                                break;
                            default:
                                return false;
                        }
                }
            }
            if (this.mRef == null || (attendeeDialogFragment = (AttendeeDialogFragment) this.mRef.get()) == null) {
                return false;
            }
            AttendeeDialogFragment.onSameUserChanged(attendeeDialogFragment, userId);
            return true;
        }

        @Override
        public final boolean onUserEvents(boolean isLargeGroup, int eventType, List<ConfUserEventInfo> events) {
            AttendeeDialogFragment attendeeDialogFragment;
            // Only event types 0, 1 and 2 pass this check. Every other type returns false.
            if (eventType != 0 && eventType != 1 && eventType != 2) {
                return false;
            }
            if (this.mRef == null || (attendeeDialogFragment = (AttendeeDialogFragment) this.mRef.get()) == null) {
                return false;
            }
            // Type 1 dismisses on the first match and stops scanning. It returns true even when
            // the status object is null.
            if (eventType == 1) {
                CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                if (confStatusObj == null) {
                    return true;
                }
                Iterator<ConfUserEventInfo> it = events.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ConfUserEventInfo next = it.next();
                    if (attendeeDialogFragment.mUser != null) {
                        // A null entry in events throws NullPointerException here.
                        Objects.requireNonNull(next);
                        if (confStatusObj.isSameUser(1, 0L, 1, attendeeDialogFragment.mUser.nodeID)) {
                            attendeeDialogFragment.dismiss();
                            break;
                        }
                    }
                }
                return true;
            } else if (eventType != 2) {
                return true;
            } else {
                // Large groups or batches skip the per-user check.
                boolean affected = isLargeGroup || events.size() > 100;
                // For example, with isLargeGroup false, 100 events are scanned one by one, while
                // 101 count as affected without any scan.
                if (!affected) {
                    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                    if (confStatusObj == null) {
                        return true;
                    }
                    Iterator<ConfUserEventInfo> it = events.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ConfUserEventInfo next = it.next();
                        if (attendeeDialogFragment.mUser != null) {
                            Objects.requireNonNull(next);
                            if (confStatusObj.isSameUser(1, 0L, 1, attendeeDialogFragment.mUser.nodeID)) {
                                affected = true;
                                break;
                            }
                        }
                    }
                }
                // No match means handled with no change to the dialog.
                if (!affected) {
                    return true;
                }
                if (MeetingUtils.canSendChat()) {
                    attendeeDialogFragment.refreshView();
                } else {
                    attendeeDialogFragment.dismiss();
                }
                return true;
            }
        }

        @Override
        public final boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int cmd, List<Long> userIds) {
            AttendeeDialogFragment attendeeDialogFragment;
            // Only commands 10 and 23 are handled here. Up to 100 ids are scanned and the first
            // match stops the scan, while 101 or more, or a large group, count as affected.
            if (cmd == 10 || cmd == 23) {
                if (this.mRef == null || (attendeeDialogFragment = (AttendeeDialogFragment) this.mRef.get()) == null) {
                    return false;
                }
                boolean affected = isLargeGroup;
                if (!affected) {
                    if (userIds.size() <= 100) {
                        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                        // A missing status object ends the call as handled, without refreshing.
                        if (confStatusObj == null) {
                            return true;
                        }
                        Iterator<Long> it = userIds.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            long next = it.next().longValue();
                            if (attendeeDialogFragment.mUser != null && confStatusObj.isSameUser(1, next, 1, attendeeDialogFragment.mUser.nodeID)) {
                                affected = true;
                                break;
                            }
                        }
                    } else {
                        affected = true;
                    }
                }
                if (!affected) {
                    return true;
                }
                if (MeetingUtils.canSendChat()) {
                    attendeeDialogFragment.refreshView();
                } else {
                    attendeeDialogFragment.dismiss();
                }
                return true;
            }
            return false;
        }

        @Override
        public final boolean onChatMessagesReceived(boolean isLargeGroup, LinkedList<ChatMessage> messages) {
            AttendeeDialogFragment attendeeDialogFragment;
            String name = AttendeeEventSink.class.getName();
            // The log line is written before the reference check, so it also appears when the
            // fragment is gone.
            ZMLog.f(name, "onChatMessagesReceived isLargeGroup=%b", isLargeGroup);
            if (this.mRef == null || (attendeeDialogFragment = (AttendeeDialogFragment) this.mRef.get()) == null) {
                return false;
            }
            // Uses the same 100-item threshold and large-group shortcut as the other batch
            // callbacks.
            boolean affected = isLargeGroup || messages.size() > 100;
            if (!affected) {
                CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                // Unlike the other batch callbacks, a null status object here returns false rather
                // than true.
                if (confStatusObj == null) {
                    return false;
                }
                Iterator<ChatMessage> it = messages.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ChatMessage next = it.next();
                    if (attendeeDialogFragment.mUser != null) {
                        // A null message in the list throws NullPointerException.
                        Objects.requireNonNull(next);
                        if (confStatusObj.isSameUser(1, 0L, 1, attendeeDialogFragment.mUser.nodeID) || confStatusObj.isSameUser(1, 0L, 1, attendeeDialogFragment.mUser.nodeID)) {
                            affected = true;
                            break;
                        }
                    }
                }
            }
            if (!affected) {
                return true;
            }
            // Refresh or dismiss follows the same canSendChat rule as the other callbacks.
            if (MeetingUtils.canSendChat()) {
                attendeeDialogFragment.refreshView();
            } else {
                attendeeDialogFragment.dismiss();
            }
            return true;
        }
    }

    /**
     * Handles only PROMOTE_OR_DOWNGRADE. When its data is a Long user id it dismisses on a match.
     * When the data is of any other type the message still counts as handled, and every other type
     * returns false.
     */
    public static final class AttendeeInnerHandler extends WeakInnerMsgHandler<AttendeeDialogFragment> {
        public AttendeeInnerHandler(AttendeeDialogFragment attendeeDialogFragment) {
            super(attendeeDialogFragment);
        }

        @Override
        public final <T> boolean handleInnerMsg(ConfInnerMsg<T> confInnerMsg) {
            // Logged before the reference checks, so a message that arrives after the fragment is
            // gone is still recorded.
            ZMLog.f("MyWeakConfInnerHandler in ZMAttendeeDialogFragment", "handleInnerMsg msg=%s mRef=" + this.mRef, confInnerMsg.toString());
            if (this.mRef == null) {
                return false;
            }
            AttendeeDialogFragment attendeeDialogFragment = (AttendeeDialogFragment) this.mRef.get();
            if (attendeeDialogFragment == null) {
                return false;
            }
            ConfUiEvent confUiEvent = confInnerMsg.msgType;
            T t = confInnerMsg.data;
            if (confUiEvent == ConfUiEvent.PROMOTE_OR_DOWNGRADE) {
                // The generic data is checked with instanceof before unboxing, so non-Long
                // payloads cannot cause a ClassCastException.
                if (t instanceof Long) {
                    AttendeeDialogFragment.dismissForUser(attendeeDialogFragment, ((Long) t).longValue());
                }
                return true;
            }
            return false;
        }
    }
}

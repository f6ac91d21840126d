/*
 * Summary model of one SMS session built from the SIP message engine, either by loadSession and
 * loadMessage through the data API or by loadFromSession from a session object. Both paths fill
 * the contacts and last message, then call updateDisplayName, which joins contact names into
 * displayName. getLatestTime picks the newest known timestamp, and equality and hashing use only
 * sessionId, so instances can be matched across reloads.
 */
package app.files.ui;

import android.text.TextUtils;

import app.camera2.AppContext2;

import app.util.AppUtils.AndroidUtils;
import app.im.util.SipMessageManager;
import app.meeting.call.PhoneSearchHelper;
import app.conf.intent.ConfHelper;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;

import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.InvalidProtocolBufferException;

public final class SmsSession {
    public String sessionId;
    public List<PTAppProtos.PBXMessageContact> contacts;
    public PTAppProtos.PBXMessageContact myContact;
    public String draftText;
    public int unreadCount;
    /**
     * Null when the session has no message or the engine returned none.
     */
    public PbxMessageItem lastMessage;
    public int messageCount = 0;
    /**
     * Set only by loadMessage after a message is found; loadFromSession never sets it.
     */
    public boolean loaded;
    public int markAsUnreadCount;
    public List<String> markAsUnreadMessages;
    public PhoneProtos.PBXSessionEngaged sessionEngaged;
    public PhoneProtos.PBXExtension extension;
    public String displayName;
    public long updateTime;
    public boolean selected;

    public static SmsSession loadSession(String sessionId) {
        // Returns null when the data API is unavailable or the session isn't stored locally;
        // otherwise a new instance filled by loadMessage.
        SipMessageManager.getInstance();
        IPBXMessageDataAPI messageDataApi = SipMessageManager.getMessageDataApi();
        if (messageDataApi == null) {
            return null;
        }
        SipMessageManager.getInstance();
        if (!SipMessageManager.hasLocalSession(sessionId)) {
            return null;
        }
        SmsSession smsSession = new SmsSession();
        smsSession.loadMessage(sessionId, messageDataApi);
        return smsSession;
    }

    public void loadMessage(String sessionId, IPBXMessageDataAPI messageSession) {
        long createTime;
        this.sessionId = sessionId;
        // If a(sessionId) reports zero or b(sessionId, 0) gives no message, only sessionId and a
        // null lastMessage are set; counts, contacts and displayName keep their previous values
        // and loaded is unchanged.
        if (messageSession.a(sessionId) == 0) {
            this.lastMessage = null;
            return;
        }
        IPBXMessage simpleMessage = messageSession.b(sessionId, 0);
        if (simpleMessage == null) {
            this.lastMessage = null;
            return;
        }
        this.lastMessage = PbxMessageItem.fromMessage(simpleMessage);
        this.messageCount = simpleMessage.c();
        this.myContact = simpleMessage.a();
        this.contacts = simpleMessage.b();
        // A zero native handle means no create time is read and updateTime becomes 0.
        long messageHandle = simpleMessage.a;
        if (messageHandle != 0) {
            createTime = simpleMessage.getCreateTimeImpl(messageHandle);
        } else {
            createTime = 0;
        }
        this.updateTime = createTime;
        this.loaded = true;
        updateDisplayName();
    }

    public void loadFromSession(IPBXMessageSession session) {
        this.sessionId = session.a();
        this.myContact = session.c();
        long othersHandle = session.a;
        List<PTAppProtos.PBXMessageContact> list = null;
        // contacts stays null when the handle is zero, the bytes are null or empty, the protobuf
        // fails to parse, or it holds no contacts.
        if (othersHandle != 0) {
            byte[] othersImpl = session.getOthersImpl(othersHandle);
            if (othersImpl != null && othersImpl.length > 0) {
                try {
                    PTAppProtos.PBXMessageContactList parseFrom = PTAppProtos.PBXMessageContactList.parseFrom(othersImpl);
                    if (parseFrom.getContactsCount() > 0) {
                        list = parseFrom.getContactsList();
                    }
                } catch (InvalidProtocolBufferException unused) {
                    // an unparsable contact list is treated as no contacts
                }
            }
        }
        this.contacts = list;
        long directionHandle = session.a;
        if (directionHandle != 0) {
            session.getDirectionImpl(directionHandle);
        }
        long unreadHandle = session.a;
        // Each native getter is guarded by a zero-handle check that falls back to 0 or null
        // instead of calling into the engine.
        this.unreadCount = unreadHandle == 0 ? 0 : session.getTotalUnReadCountImpl(unreadHandle);
        long draftHandle = session.a;
        this.draftText = draftHandle == 0 ? null : session.getDraftTextImpl(draftHandle);
        long updatedTimeHandle = session.a;
        this.updateTime = updatedTimeHandle == 0 ? 0L : session.getUpdatedTimeImpl(updatedTimeHandle);
        long lastViewedHandle = session.a;
        if (lastViewedHandle != 0) {
            session.getLastViewedMessageIdImpl(lastViewedHandle);
        }
        long countHandle = session.a;
        if (countHandle != 0) {
            session.getCountOfMessageImpl(countHandle);
        }
        long latestHandle = session.a;
        long latestMessageImpl;
        // The latest message is wrapped only when both the session handle and the returned message
        // handle are nonzero; otherwise lastMessage is cleared but messageCount keeps its old
        // value.
        IPBXMessage simpleMessage = (latestHandle == 0 || (latestMessageImpl = session.getLatestMessageImpl(latestHandle)) == 0) ? null : new IPBXMessage(latestMessageImpl);
        if (simpleMessage != null) {
            this.lastMessage = PbxMessageItem.fromMessage(simpleMessage);
            this.messageCount = simpleMessage.c();
        } else {
            this.lastMessage = null;
        }
        long markAsUnreadCountHandle = session.a;
        this.markAsUnreadCount = markAsUnreadCountHandle != 0 ? session.getMarkAsUnReadMessageCountImpl(markAsUnreadCountHandle) : 0;
        long markAsUnreadMessagesHandle = session.a;
        this.markAsUnreadMessages = markAsUnreadMessagesHandle != 0 ? session.getMarkAsUnReadMessagesImpl(markAsUnreadMessagesHandle) : null;
        this.sessionEngaged = session.g();
        this.extension = session.h();
        updateDisplayName();
    }

    public long getLatestTime() {
        // Prefers the last message's updatedTime, then its createTime, each only when positive,
        // and falls back to the session's updateTime; example: updatedTime 0, createTime 5000 and
        // updateTime 9000 return 5000.
        long updateTime = this.updateTime;
        PbxMessageItem pbxMessageItem = this.lastMessage;
        if (pbxMessageItem != null) {
            long messageUpdatedTime = pbxMessageItem.updatedTime;
            if (messageUpdatedTime > 0) {
                updateTime = messageUpdatedTime;
            } else {
                long messageCreateTime = pbxMessageItem.createTime;
                if (messageCreateTime > 0) {
                    updateTime = messageCreateTime;
                }
            }
        }
        return updateTime;
    }

    public void updateDisplayName() {
        // When AndroidUtils.isEmptyList reports the contacts empty, displayName keeps its previous
        // value.
        if (AndroidUtils.isEmptyList(this.contacts)) {
            return;
        }
        ArrayList arrayList = new ArrayList(this.contacts);
        // The own contact is appended only when there is more than one other contact.
        if (arrayList.size() > 1) {
            arrayList.add(this.myContact);
        }
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PTAppProtos.PBXMessageContact pBXMessageContact = (PTAppProtos.PBXMessageContact) arrayList.get(i);
            if (pBXMessageContact != null && (!TextUtils.isEmpty(pBXMessageContact.getDisplayName()) || !TextUtils.isEmpty(pBXMessageContact.getPhoneNumber()))) {
                // Separators depend on the index in the list, not on names already written: at
                // index 2 or the last index it is " & ", otherwise ", ". Example: others A, B plus
                // own contact C give "A, B & C"; with three others plus own, index 2 writes " & "
                // and the "other" resource string, then stops.
                if (i > 0) {
                    if (i == size - 1 || i == 2) {
                        sb.append(" & ");
                    } else {
                        sb.append(", ");
                    }
                }
                if (size > 3 && i == 2) {
                    sb.append(AppContext2.getInstance().getString(R.string.zm_sip_sms_session_name_other_136896));
                    break;
                }
                // The name falls back from the cached lookup by phone number to the contact's
                // display name to the raw phone number, then goes through formatPbxNumber.
                String displayClauseNumber = PhoneSearchHelper.INSTANCE.getDisplayNameWithCache(pBXMessageContact.getPhoneNumber(), false);
                if (TextUtils.isEmpty(displayClauseNumber)) {
                    displayClauseNumber = pBXMessageContact.getDisplayName();
                }
                if (TextUtils.isEmpty(displayClauseNumber)) {
                    displayClauseNumber = pBXMessageContact.getPhoneNumber();
                }
                sb.append(ConfHelper.formatPbxNumber(displayClauseNumber, false));
            }
        }
        this.displayName = sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Two sessions with null ids are equal, matching hashCode's 0 for null.
        return (obj instanceof SmsSession) && TextUtils.equals(this.sessionId, ((SmsSession) obj).sessionId);
    }

    @Override
    public int hashCode() {
        return this.sessionId == null ? 0 : this.sessionId.hashCode();
    }
}

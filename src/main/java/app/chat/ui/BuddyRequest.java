/*
 * Builds a serializable snapshot of a buddy subscribe request and works out which contact it
 * concerns. fromRequest copies the request's fields, then takes one of two paths. When there is no
 * jid, it makes an address book item from the email. Otherwise it asks the messenger and the buddy
 * sync instance about the jid. Equality and hash code depend only on the request ID and index, so
 * two snapshots of one request match even when their status or message differ.
 */
package app.chat.ui;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.io.Serializable;

import app.im.util.ChatUtils;
import app.util2.AppUtils;

public class BuddyRequest implements Serializable {
    private String requestId;
    private long requestTimeStamp;
    private int requestIndex;
    private String requestMsg;
    private int requestStatus;
    private int requestType;
    private String jid;
    private String email;
    private int extension;
    private IMAddrBookItem mIMAddrBookItem;
    private boolean isCanChat;
    private boolean isMyBuddy;

    /**
     * Returns null when the request or its ID is null, so every instance built here has a non-null
     * requestId.
     */
    public static BuddyRequest fromRequest(ZoomSubscribeRequest request, ZoomMessenger zoomMessenger) {
        if (request == null || request.getRequestID() == null) {
            return null;
        }
        BuddyRequest out = new BuddyRequest();
        out.requestId = request.getRequestID();
        out.requestTimeStamp = request.getRequestTimeStamp();
        out.requestIndex = request.getRequestIndex();
        out.requestMsg = request.getRequestMsg();
        out.requestStatus = request.getRequestStatus();
        out.requestType = request.getRequestType();
        out.jid = request.getJid();
        out.email = request.getEmail();
        out.extension = request.getExtension();
        // Email-only requests: extension 1 selects fromExtensionEmail and any other value selects
        // fromEmail, while isMyBuddy and isCanChat stay false. Example: an empty jid, an email
        // that is set and extension 1 give an extension-email item.
        if (AppUtils.isEmpty(out.jid) && !AppUtils.isEmpty(out.email)) {
            if (out.extension == 1) {
                out.mIMAddrBookItem = IMAddrBookItem.fromExtensionEmail(out.email);
            } else {
                out.mIMAddrBookItem = IMAddrBookItem.fromEmail(out.email);
            }
        } else {
            out.isMyBuddy = zoomMessenger.isMyFriend(out.jid);
            out.isCanChat = ChatUtils.canChatWithContact(out.jid);
            // This branch also runs when both jid and email are empty, and the lookup then uses
            // the request ID as its key.
            out.mIMAddrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(TextUtils.isEmpty(out.jid) ? out.requestId: out.jid, true);
        }
        return out;
    }
    public String getEmail() {
        return email;
    }

    public int getExtension() {
        return extension;
    }

    public IMAddrBookItem getIMAddrBookItem() {
        return mIMAddrBookItem;
    }

    public String getJid() {
        return jid;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BuddyRequest) {
            BuddyRequest other = (BuddyRequest) o;
            return AppUtils.stringEquals(requestId, other.requestId) && other.requestIndex == requestIndex;
        }
        return false;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRequestIndex() {
        return requestIndex;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    @Override
    public int hashCode() {
        // Adds the index to the ID's hash, so an ID hashing to 100 with index 3 gives 103, and
        // equal ID and index give equal hashes.
        return (requestId != null ? requestId.hashCode() : super.hashCode()) + requestIndex;
    }

    public int getRequestType() {
        return requestType;
    }

    public boolean isCanChat() {
        return isCanChat;
    }
}

/*
 * Display model of one PBX SMS message, built by fromMessage from a native IPBXMessage.
 * fromMessage copies the scalar fields through the handle ipbxMessage.a and parses the forward
 * bytes into a PBXExtension. It then resolves the display name and sorts the message's files into
 * image attachments and other files. resolveDisplayName must run before isOutgoing means anything,
 * because it is what sets isOtherSender. createItemView maps a view-type code to the row view that
 * renders an item.
 */
package app.files.ui;

import android.content.Context;
import android.text.TextUtils;

import app.camera2.AppContext2;
import app.meeting.call.PhoneSearchHelper;
import app.conf.intent.ConfHelper;
import app.util.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessage;

import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.InvalidProtocolBufferException;

public final class PbxMessageItem {
    public String id;
    public String sessionId;
    public PTAppProtos.PBXMessageContact contact;
    public List<PTAppProtos.PBXMessageContact> contacts;
    /**
     * 1 marks a message from this account's side; isOutgoing also requires isOtherSender to be
     * false.
     */
    public int direction;
    public String text;
    public long createTime;
    public long updatedTime;
    public int readStatus;
    public int messageType;
    public int sendErrorCode;
    public PhoneProtos.PBXExtension extension;
    /**
     * Files of type 1, 4 or 5; everything else goes to otherFiles.
     */
    public List<PbxFileInfo> attachments;
    public List<PbxFileInfo> otherFiles;
    /**
     * Set by fromMessage: 0 when the message has no files, 3 when it has files and is outgoing, 4
     * when it has files and is incoming.
     */
    public int displayState;
    public boolean hidden;
    /**
     * Computed by resolveDisplayName for direction 1: true when the contact's jid differs from the
     * signed-in user's jid.
     */
    public boolean isOtherSender;

    /**
     * Contact display name for display
     */
    public String displayName;

    /**
     * Reads isOtherSender, so the answer is only meaningful after resolveDisplayName has run.
     */
    public final boolean isOutgoing() {
        return direction == 1 && !isOtherSender;
    }

    /**
     * Resolves lazily. If the name is still empty after resolving, the next call tries again.
     */
    public final String getDisplayName() {
        if (TextUtils.isEmpty(displayName)) {
            resolveDisplayName();
        }
        return displayName;
    }

    /**
     * Creates the list on first access, so callers can add to or size it without a null check.
     */
    public final List<PbxFileInfo> getAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        return attachments;
    }

    public final List<PbxFileInfo> getOtherFiles() {
        if (otherFiles == null) {
            otherFiles = new ArrayList<>();
        }
        return otherFiles;
    }

    /**
     * With no contact this returns at once, leaving both displayName and isOtherSender untouched.
     */
    public final void resolveDisplayName() {
        if (contact == null) {
            return;
        }
        String jid = contact.getJid();
        // For direction 1, an empty jid counts as the user's own message. A non-empty jid with no
        // messenger or no "myself" leaves myJid null, so it counts as another sender.
        if (direction == 1) {
            boolean otherSender;
            if (!app.util2.AppUtils.isEmpty(jid)) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                String myJid = null;
                if (zoomMessenger != null) {
                    ZoomBuddy myself = zoomMessenger.getMyself();
                    if (myself != null) {
                        myJid = myself.getJid();
                    }
                }
                otherSender = !jid.equals(myJid);
            } else {
                otherSender = false;
            }
            isOtherSender = otherSender;
            // The user's own messages show the zm_lbl_content_you string and return before number
            // formatting.
            if (!isOtherSender) {
                displayName = AppContext2.getInstance().getString(R.string.zm_lbl_content_you);
                return;
            }
        }
        // The fallback chain, in order: buddy screen name, then phone-search lookup by number,
        // then the contact's own display name, then the raw phone number. Each later step runs
        // only while the name is still empty.
        if (!TextUtils.isEmpty(jid)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                if (buddy != null) {
                    displayName = buddy.getScreenName();
                }
            }
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = PhoneSearchHelper.INSTANCE.getDisplayName(contact.getPhoneNumber());
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = contact.getDisplayName();
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = contact.getPhoneNumber();
        }
        // Whatever name was chosen, including a real screen name, is passed through
        // formatPbxNumber.
        displayName = ConfHelper.formatPbxNumber(displayName, true);
    }

    /**
     * View types 0 to 4 map to one row view each, and each view is tagged with a fixed string. Any
     * other code returns null, which the caller has to handle.
     */
    public static MessageItemView createItemView(Context context, int messageType) {
        MessageItemView view = null;
        switch (messageType) {
            case 0:
                view = new SmsItemView(context);
                view.setTag("PbxSmsTextItem");
                break;
            case 1:
                view = new SmsTimeItemView(context);
                view.setTag("SmsTimeView");
                break;
            case 2:
                view = new SmsSystemView(context);
                view.setTag("SmsSystemView");
                break;
            case 3:
                view = new MultiSendMessageView(context);
                view.setTag("PBXMessageMultipleSendView");
                break;
            case 4:
                view = new MultiReceiveMessageView(context);
                view.setTag("PBXMessageMultipleReceiveView");
                break;
        }
        return view;
    }

    /**
     * ipbxMessage is dereferenced at once, so it must not be null. A zero handle gives null or 0
     * defaults for most fields.
     */
    public static PbxMessageItem fromMessage(IPBXMessage ipbxMessage) {
        final PbxMessageItem pbxMessageItem = new PbxMessageItem();
        pbxMessageItem.id = (ipbxMessage.a == 0) ? null : ipbxMessage.getIDImpl(ipbxMessage.a);
        pbxMessageItem.sessionId = (ipbxMessage.a == 0) ? null : ipbxMessage.getSessionIDImpl(ipbxMessage.a);
        pbxMessageItem.contact = ipbxMessage.a();

        pbxMessageItem.contacts = ipbxMessage.b();
        byte[] ohterOwnerContact = (ipbxMessage.a == 0) ? null : ipbxMessage.getOwnerContactImpl(ipbxMessage.a);
        if (ohterOwnerContact != null && ohterOwnerContact.length > 0) {
            try {
                // the parsed owner contact is not kept
                PTAppProtos.PBXMessageContact.parseFrom(ohterOwnerContact);
            } catch (InvalidProtocolBufferException e) {
            }
        }

        pbxMessageItem.direction = (ipbxMessage.a == 0) ? 0 : ipbxMessage.getDirectionImpl(ipbxMessage.a);
        pbxMessageItem.text = (ipbxMessage.a == 0) ? null : ipbxMessage.getTextImpl(ipbxMessage.a);
        pbxMessageItem.createTime = (ipbxMessage.a == 0) ? 0 : ipbxMessage.getCreateTimeImpl(ipbxMessage.a);
        pbxMessageItem.updatedTime = (ipbxMessage.a == 0) ? 0 : ipbxMessage.getUpdatedTimeImpl(ipbxMessage.a);
        pbxMessageItem.readStatus = (ipbxMessage.a == 0) ? 0 : ipbxMessage.getReadStatusImpl(ipbxMessage.a);
        pbxMessageItem.messageType = ipbxMessage.c();
        pbxMessageItem.sendErrorCode = (ipbxMessage.a == 0) ? 0 : ipbxMessage.getSendErrorCodeImpl(ipbxMessage.a);

        // Missing, empty or unparsable forward bytes leave extension null; a parse error is
        // swallowed.
        byte[] byteArrayExtension = (ipbxMessage.a == 0) ? null : ipbxMessage.getForwardImpl(ipbxMessage.a);
        PhoneProtos.PBXExtension extension = null;
        if (byteArrayExtension != null && byteArrayExtension.length > 0) {
            try {
                extension = PhoneProtos.PBXExtension.parseFrom(byteArrayExtension);
            } catch (InvalidProtocolBufferException e) {
            }
        }
        pbxMessageItem.extension = extension;
        pbxMessageItem.attachments = new ArrayList<>();
        pbxMessageItem.otherFiles = new ArrayList<>();
        // Runs before the file loop because isOutgoing, used to pick displayState, depends on the
        // isOtherSender it sets.
        pbxMessageItem.resolveDisplayName();
        List<IPBXFile> fileList = null;
        // The native call returns file ids, and each id is wrapped in a new IPBXFile.
        List<Long> fileIdList = (ipbxMessage.a == 0) ? null : ipbxMessage.getAllFilesImpl(ipbxMessage.a);
        if (fileIdList != null) {
            fileList = new ArrayList<>();
            for (Long fileId : fileIdList) {
                fileList.add(new IPBXFile(fileId));
            }
        }
        if (AppUtils.AndroidUtils.isEmptyList(fileList)) {
            pbxMessageItem.displayState = 0;
        } else {
            for (IPBXFile file : fileList) {
                if (file == null) {
                    continue;
                }
                final PbxFileInfo ipbxMessageFileInfo = PbxFileInfo.fromPbxFile(file);
                // Same split as PbxFileInfo.isImageType. For example, files of types 1 and 2 give
                // one attachment and one other file.
                if (file.a() == 5
                        || file.a() == 1
                        || file.a() == 4) {
                    pbxMessageItem.attachments.add(ipbxMessageFileInfo);
                } else {
                    pbxMessageItem.otherFiles.add(ipbxMessageFileInfo);
                }
            }

            // Only messages that have files get 3 or 4. A message with files whose list holds only
            // nulls still gets 3 or 4.
            if (pbxMessageItem.isOutgoing()) {
                pbxMessageItem.displayState = 3;
            } else {
                pbxMessageItem.displayState = 4;
            }

        }

        return pbxMessageItem;
    }

}

/*
 * Snapshot of one SIP line call, copied from its proto when constructed and afterwards read
 * through its public fields. Peer and owner names that merely repeat their numbers are replaced by
 * formatted numbers. getDisplayName picks and caches the best label for the peer, and
 * isSlgMonitored combines status, ownership and permission into one check.
 */
package app.im.util;

import com.belrozo.videobox.ptapp.PTAppProtos;

import app.conf.intent.ConfHelper;
import app.meeting.call.PhoneSearchHelper;
import app.util2.AppUtils;

public final class CallItemInfo {
    /**
     * Filled lazily by getDisplayName; once non-empty it is returned as is, so later changes to
     * the peer fields show only after this is cleared.
     */
    public String cachedDisplayName;
    public String lineCallId;
    public String lineId;
    public long startTimeMillis;
    public int status;
    public String userId;
    public String peerNumber;
    public String peerName;
    public String peerDisplayNumber;
    public String ownerNumber;
    public String ownerName;
    public String ownerDisplayNumber;
    public boolean belongsToMe;
    public String relatedLocalCallId;
    public boolean mergedMember;
    public long slgMonitorPermission;
    public int peerAttestLevel;
    public boolean e2eEncrypted;

    public String remoteMonitorInfo;

    public CallItemInfo(PTAppProtos.CmmSIPLineCallItem cmmSIPLineCallItem) {
        this.lineCallId = cmmSIPLineCallItem.getLineCallID();
        this.lineId = cmmSIPLineCallItem.getLineID();
        this.userId = cmmSIPLineCallItem.getUserID();
        this.peerName = cmmSIPLineCallItem.getPeerName();
        String peerNumber = cmmSIPLineCallItem.getPeerNumber();
        this.peerNumber = peerNumber;
        // A name equal to a non-empty number adds nothing, so it is shown as the number formatted
        // with the true flag; the display number below always uses the false flag.
        if (AppUtils.areNonEmptyEqual(this.peerName, peerNumber)) {
            this.peerName = ConfHelper.formatPbxNumber(this.peerNumber, true);
        }
        this.peerDisplayNumber = ConfHelper.formatPbxNumber(this.peerNumber, false);
        this.ownerName = cmmSIPLineCallItem.getOwnerName();
        String ownerNumber = cmmSIPLineCallItem.getOwnerNumber();
        this.ownerNumber = ownerNumber;
        if (AppUtils.areNonEmptyEqual(this.ownerName, ownerNumber)) {
            this.ownerName = ConfHelper.formatPbxNumber(this.ownerNumber, true);
        }
        this.ownerDisplayNumber = ConfHelper.formatPbxNumber(this.ownerNumber, false);
        this.status = cmmSIPLineCallItem.getStatus();
        cmmSIPLineCallItem.getPreviousStatus();
        this.belongsToMe = cmmSIPLineCallItem.getIsItBelongToMe();
        this.relatedLocalCallId = cmmSIPLineCallItem.getRelatedLocalCallID();
        this.mergedMember = cmmSIPLineCallItem.getIsMergedLineCallMember();
        cmmSIPLineCallItem.getIsMergedLineCallHost();
        cmmSIPLineCallItem.getAnotherMergedLineCallItemID();
        // The proto gives only the elapsed duration in seconds, so the start is back-computed from
        // the current clock; for example a duration of 90 yields a start 90,000 ms before now.
        this.startTimeMillis = System.currentTimeMillis() - (cmmSIPLineCallItem.getDurationTime() * 1000L);
        this.slgMonitorPermission = cmmSIPLineCallItem.getSLGMonitorPermission();
        cmmSIPLineCallItem.getTraceID();
        this.peerAttestLevel = cmmSIPLineCallItem.getPeerAttestLevel();
        this.e2eEncrypted = cmmSIPLineCallItem.getIsE2EEncrypted();
    }

    public final String getDisplayName() {
        if (!AppUtils.isEmpty(this.cachedDisplayName)) {
            return this.cachedDisplayName;
        }
        // Lookup order: phone search result for the peer number, then peerName, then
        // peerDisplayNumber, then the formatted peerNumber with null treated as an empty string.
        if (!AppUtils.isEmpty(this.peerNumber)) {
            String number = this.peerNumber;
            ConfHelper.formatE164Number(number);
            PhoneSearchHelper phoneSearchHelper = PhoneSearchHelper.INSTANCE;
            String displayName = PhoneSearchHelper.getDisplayName(number);
            this.cachedDisplayName = displayName;
            // A search result identical to the number is replaced by its formatted form.
            if (AppUtils.areNonEmptyEqual(displayName, number)) {
                this.cachedDisplayName = ConfHelper.formatPbxNumber(number, false);
            }
        }
        if (!AppUtils.isEmpty(this.cachedDisplayName)) {
            return this.cachedDisplayName;
        }
        if (!AppUtils.isEmpty(this.peerName)) {
            String name = this.peerName;
            this.cachedDisplayName = name;
            return name;
        }
        if (!AppUtils.isEmpty(this.peerDisplayNumber)) {
            String displayNumber = this.peerDisplayNumber;
            this.cachedDisplayName = displayNumber;
            return displayNumber;
        }
        String number = this.peerNumber;
        if (number == null) {
            number = "";
        }
        String formatPbxNumber = ConfHelper.formatPbxNumber(number, false);
        this.cachedDisplayName = formatPbxNumber;
        return formatPbxNumber;
    }

    public final boolean isSlgMonitored() {
        // All three must hold; a call owned by this user is never reported as monitored, whatever
        // its status or permission.
        return this.status == 3 && !this.belongsToMe && this.slgMonitorPermission != 0;
    }
}

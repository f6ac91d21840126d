package app.im.util;

import android.text.TextUtils;

import app.camera2.AppContext2;
import app.conf.intent.ConfHelper;
import app.meeting.call.PhoneSearchHelper;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.sip.server.SipServerCall;

import java.util.List;

/**
 * The getters for the name and formatted number fill in their fields lazily, so reading the fields
 * directly may see empty or stale values.
 */
public final class SipCallHistoryItem implements CallDetailsSource
{
    public String description;
    public long timestamp;
    public String contactName;
    public String rawNumber;
    public List<SipServerCall> calls;
    public int unreadCount;
    public boolean selected;
    // When set, the display name is not looked up in the contacts
    public String contactId;
    public String displayName;
    public boolean hasRecording;
    public String subject;
    // 2 = spam, 3 = maybe spam
    public int spamLevel;
    public long updateTime;
    public String id;
    public int duration;
    public String formattedNumber;
    public boolean isAllowedInTextsHistory;
    // Set by the contact lookup in getDisplayName()
    public Boolean nameResolved;
    // 2 = blocked by the user, 3 = blocked by the system
    public int blockStatus;
    public boolean isRead;
    public boolean voicemailFlag;
    public boolean isOutgoing;
    public boolean isMissed;
    
    public final String getId() {
        return this.id;
    }
    
    public final long getTimestamp() {
        return this.timestamp;
    }
    
    public final String getFormattedNumber() {
        // The formatted number is cached; a null or empty result is recomputed on every call.
        if (TextUtils.isEmpty(this.formattedNumber)) {
            this.formattedNumber = ConfHelper.formatPbxNumber(this.rawNumber, false);
        }
        return this.formattedNumber;
    }
    
    public final boolean isSelected() {
        return this.selected;
    }
    
    // Resolves the name from the contacts, falling back to the contact name
    public final String getDisplayName() {
        // A contactId skips the lookup, so nameResolved is left unchanged here.
        if (this.contactId == null) {
            final String resolveDisplayName = PhoneSearchHelper.INSTANCE.getDisplayNameWithCache(this.rawNumber, true);
            if (!TextUtils.isEmpty(resolveDisplayName)) {
                // The stored name is replaced only when it differs; either way the name is resolved.
                if (!AppUtils.areNonEmptyEqual(this.displayName, resolveDisplayName)) {
                    this.displayName = resolveDisplayName;
                }
                this.nameResolved = true;
            }
            else {
                // A failed lookup keeps any earlier displayName.
                this.nameResolved = false;
            }
        }
        // This fallback applies whether or not the lookup ran.
        if (TextUtils.isEmpty(this.displayName)) {
            this.displayName = this.contactName;
        }
        return this.displayName;
    }
    
    public final boolean isSpam() {
        return this.spamLevel == 2 || this.spamLevel == 3;
    }
    
    public final boolean isBlocked() {
        return this.blockStatus == 2;
    }
    
    public final boolean isSystemBlocked() {
        return this.blockStatus == 3;
    }
    
    public final boolean isNameResolved() {
        // Null means the lookup has not run, so this call may trigger it.
        if (this.nameResolved == null) {
            this.getDisplayName();
        }
        // A null that remains still counts as unresolved.
        return this.nameResolved != null && this.nameResolved;
    }
    
    // Label for blocked or spam calls, null if neither applies
    public final String getBlockedSpamLabel() {
        // System blocking takes precedence over user blocking.
        if (this.isSystemBlocked()) {
            // isSpam() limits spamLevel to 2 or 3, so the false branch of the choice means maybe
            // spam.
            if (this.isSpam() && this.isNameResolved()) {
                return AppContext2.getInstance().getString((this.spamLevel == 2) ? R.string.zm_sip_history_system_blocked_spam_183009 : R.string.zm_sip_history_system_blocked_maybe_spam_183009);
            }
            return AppContext2.getInstance().getString(R.string.zm_sip_history_system_blocked_183009);
        }
        else if (this.isBlocked()) {
            if (this.isSpam() && this.isNameResolved()) {
                return AppContext2.getInstance().getString((this.spamLevel == 2) ? R.string.zm_sip_history_blocked_spam_183009 : R.string.zm_sip_history_blocked_maybe_spam_183009);
            }
            return AppContext2.getInstance().getString(R.string.zm_sip_history_blocked_183009);
        }
        else {
            // Spam labels appear only for resolved names; otherwise an unblocked call gets no
            // label.
            if (this.isNameResolved()) {
                if (this.spamLevel == 2) {
                    return AppContext2.getInstance().getString(R.string.zm_sip_history_spam_183009);
                }
                if (this.spamLevel == 3) {
                    return AppContext2.getInstance().getString(R.string.zm_sip_history_maybe_spam_183009);
                }
            }
            return null;
        }
    }

    /** The list keys its selection by the item's id. */
    @Override
    public final String getSummary() {
        return this.id;
    }

    @Override
    public final boolean isActive() {
        return this.selected;
    }

    @Override
    public final long getDuration() {
        return this.duration;
    }

    // The voicemail list, CallHistoryAdapter: a voicemail left in a
    // shared line's box names the box's owner (callerName); one deleted but not yet synced with the
    // PBX (syncPending) is kept until the retention days after lastUpdated (seconds) run out.
    public String callerName;
    public boolean syncPending;
    public long lastUpdated;
    /** The parties of the call, each with its talk time in seconds. */
    public List<Participant> participants;

    public static final class Participant {
        public String name;
        public String number;
        public long duration;
    }

    /** The PBX flagged the caller as spam or maybe spam (any spam level). */
    public final boolean isPossibleSpam() {
        return this.spamLevel != 0;
    }
}

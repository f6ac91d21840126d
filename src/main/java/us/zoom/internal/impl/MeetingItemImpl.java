/*
 * Holds the settings of one scheduled meeting as a mutable, serializable MeetingItem. Most setters
 * store their argument directly. The scheduling fields (start time, duration, time zone, repeat
 * end time, topic, repeat type and schedule-for email) are locked while isPersonalMeeting is true:
 * their setters return false and keep the old value. Callers therefore set those fields before
 * calling setPersonalMeeting(true). Two methods consult ZoomSDK.c().f():
 * asyncGetInviteEmailContent and setUsePmiAsMeetingID.
 */
package us.zoom.internal.impl;

import java.io.Serializable;
import java.util.List;

import meeting.api.LaunchParams;
import meeting.api.SdkErrorCode;
import meeting.api.ShareRequestInfo;

import us.zoom.sdk.MeetingItem;
import us.zoom.sdk.ZoomSDK;

public class MeetingItemImpl implements Serializable, MeetingItem {
    /**
     * Fixed so that serialized items still read back after compatible field additions. Every
     * non-transient field is written, so objects placed in the lists and object fields must be
     * Serializable, or writing fails with NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    private long mMeetingNo;
    private String mMeetingId;
    private long mMeetingUniqueId;
    private long mStartTime;
    private int mDuration;
    private String mTimeZoneId;
    private boolean mIsRecurring;
    private long mRepeatEndTime;
    private String mTopic;
    private String mPassword;
    private boolean isCreateByUser = false;
    private int mRepeatType = 0;

    private boolean isPersonalMeeting;
    private boolean mUsePmiAsMeetingID;
    private boolean isWebinarMeeting;
    private String mScheduleForUserEmail;
    private boolean mAttendeeVideoOff;
    private boolean mHostVideoOff;
    private MeetingItem.a mAudioType;
    private boolean enableWaitingRoom;
    private LaunchParams diallinCountry;
    private boolean isHostInChinaEnabled;
    private boolean mCanJoinBeforeHost;
    private boolean isOnlySignJoin;
    private boolean enableMeetingToPublic;
    private boolean enableLanguageInterpretation;
    /**
     * Both lists are stored and returned by reference, so changes a caller makes to a list after
     * setting it show through the getters.
     */
    private List<ShareRequestInfo> alternativehosts;
    private List<String> specifiedDomains;
    private String thirdPartyAudioInfo;
    private MeetingItem.b_2 autoRecordType;

    /**
     * Returns SDKERR_WRONG_USEAGE without calling ag.a when ZoomSDK.c().f() is null; otherwise
     * returns whatever code ag.a gives for this item.
     */
    public SdkErrorCode asyncGetInviteEmailContent() {
        return ZoomSDK.c().f() == null ? SdkErrorCode.SDKERR_WRONG_USEAGE : ag.a(this);
    }

    public MeetingItem.b_2 getAutoRecordType() {
        return this.autoRecordType;
    }

    public void setAutoRecordType(MeetingItem.b_2 autoRecordStrategy) {
        this.autoRecordType = autoRecordStrategy;
    }

    public String getThirdPartyAudioInfo() {
        return this.thirdPartyAudioInfo;
    }

    public void setThirdPartyAudioInfo(String info) {
        this.thirdPartyAudioInfo = info;
    }

    public List<String> getSpecifiedDomains() {
        return this.specifiedDomains;
    }

    public void setSpecifiedDomains(List<String> domainlist) {
        this.specifiedDomains = domainlist;
    }

    public List<ShareRequestInfo> getAlternativeHostList() {
        return this.alternativehosts;
    }

    public void setAlternativeHostList(List<ShareRequestInfo> altenativelist) {
        this.alternativehosts = altenativelist;
    }

    /**
     * Audio type is the only field given a non-default starting value. Numbers start at 0,
     * strings, lists and other objects at null, and flags at false.
     */
    public MeetingItemImpl() {
        this.mAudioType = MeetingItem.a.AUDIO_TYPE_VOIP;
    }

    public long getMeetingNumber() {
        return this.mMeetingNo;
    }

    public void setMeetingNumber(long mn) {
        this.mMeetingNo = mn;
    }

    public String getMeetingId() {
        return this.mMeetingId;
    }

    public void setMeetingId(String mi) {
        this.mMeetingId = mi;
    }

    public long getMeetingUniqueId() {
        return this.mMeetingUniqueId;
    }

    public void setMeetingUniqueId(long id) {
        this.mMeetingUniqueId = id;
    }

    public boolean isPersonalMeeting() {
        return this.isPersonalMeeting;
    }

    /**
     * This setter is not guarded itself. Setting true locks the seven scheduling setters, and
     * setting false unlocks them again without restoring anything. Example: after
     * setPersonalMeeting(true), setMeetingTopic("x") returns false and the topic stays null on a
     * fresh item.
     */
    public void setPersonalMeeting(boolean b) {
        this.isPersonalMeeting = b;
    }

    public long getStartTime() {
        return this.mStartTime;
    }

    /**
     * Uses the same guard as the other scheduling setters; the boolean reports whether the value
     * was stored.
     */
    public boolean setStartTime(long ts) {
        if (this.isPersonalMeeting) {
            return false;
        } else {
            this.mStartTime = ts;
            return true;
        }
    }

    public int getDurationInMinutes() {
        return this.mDuration;
    }

    /**
     * No range check is made, so zero or negative minutes are stored as given.
     */
    public boolean setDurationInMinutes(int duration) {
        if (this.isPersonalMeeting) {
            return false;
        } else {
            this.mDuration = duration;
            return true;
        }
    }

    public String getTimeZoneId() {
        return this.mTimeZoneId;
    }

    public boolean setTimeZoneId(String id) {
        if (this.isPersonalMeeting) {
            return false;
        } else {
            this.mTimeZoneId = id;
            return true;
        }
    }

    public boolean isRecurringMeeting() {
        return this.mIsRecurring;
    }

    /**
     * Not locked for personal meetings, unlike setRepeatEndTime and setRepeatType, so the flag can
     * change while the repeat details cannot.
     */
    public void setAsRecurringMeeting(boolean b) {
        this.mIsRecurring = b;
    }

    public long getRepeatEndTime() {
        return this.mRepeatEndTime;
    }

    public boolean setRepeatEndTime(long ts) {
        if (this.isPersonalMeeting) {
            return false;
        } else {
            this.mRepeatEndTime = ts;
            return true;
        }
    }

    public String getMeetingTopic() {
        return this.mTopic;
    }

    public boolean setMeetingTopic(String topic) {
        if (this.isPersonalMeeting) {
            return false;
        } else {
            this.mTopic = topic;
            return true;
        }
    }

    public String getPassword() {
        return this.mPassword;
    }

    /**
     * Stored even for personal meetings; no check is made on the value.
     */
    public void setPassword(String pw) {
        this.mPassword = pw;
    }

    public boolean isUsePmiAsMeetingID() {
        return this.mUsePmiAsMeetingID;
    }

    /**
     * Only turning the option on is checked. True is refused when ZoomSDK.c().f() is null or its
     * isDisabledPMI() is true, while false is always stored. Example: with PMI disabled, passing
     * true returns false and leaves the flag as it was.
     */
    public boolean setUsePmiAsMeetingID(boolean b) {
        if (b && (ZoomSDK.c().f() == null || ZoomSDK.c().f().isDisabledPMI())) {
            return false;
        } else {
            this.mUsePmiAsMeetingID = b;
            return true;
        }
    }

    public boolean isOnlySignUserCanJoin() {
        return this.isOnlySignJoin;
    }

    public void setOnlySignUserCanJoin(boolean value) {
        this.isOnlySignJoin = value;
    }

    public boolean isWebinarMeeting() {
        return this.isWebinarMeeting;
    }

    public void setWebinarMeeting(boolean b) {
        this.isWebinarMeeting = b;
    }

    public int getRepeatType() {
        return this.mRepeatType;
    }

    /**
     * Any int is stored while the meeting is not personal; no range check is made here, and the
     * default is 0.
     */
    public boolean setRepeatType(int repeatType) {
        if (this.isPersonalMeeting) {
            return false;
        } else {
            this.mRepeatType = repeatType;
            return true;
        }
    }

    public String getScheduleForHostEmail() {
        return this.mScheduleForUserEmail;
    }

    /**
     * Locked like the time fields; a null email is stored as given.
     */
    public boolean setScheduleForHostEmail(String email) {
        if (this.isPersonalMeeting) {
            return false;
        } else {
            this.mScheduleForUserEmail = email;
            return true;
        }
    }

    public boolean isAttendeeVideoOff() {
        return this.mAttendeeVideoOff;
    }

    public void setAttendeeVideoOff(boolean b) {
        this.mAttendeeVideoOff = b;
    }

    public boolean isHostVideoOff() {
        return this.mHostVideoOff;
    }

    public void setHostVideoOff(boolean b) {
        this.mHostVideoOff = b;
    }

    public MeetingItem.a getAudioType() {
        return this.mAudioType;
    }

    public void setAudioType(MeetingItem.a type) {
        this.mAudioType = type;
    }

    public boolean isEnableWaitingRoom() {
        return this.enableWaitingRoom;
    }

    public void setEnableWaitingRoom(boolean b) {
        this.enableWaitingRoom = b;
    }

    public LaunchParams getAvailableDialinCountry() {
        return this.diallinCountry;
    }

    public void setAvailableDialinCountry(LaunchParams countryInfo) {
        this.diallinCountry = countryInfo;
    }

    public boolean isHostInChinaEnabled() {
        return this.isHostInChinaEnabled;
    }

    public void setHostInChinaEnabled(boolean value) {
        this.isHostInChinaEnabled = value;
    }

    public boolean getCanJoinBeforeHost() {
        return this.mCanJoinBeforeHost;
    }

    public void setCanJoinBeforeHost(boolean value) {
        this.mCanJoinBeforeHost = value;
    }

    public boolean isEnableMeetingToPublic() {
        return this.enableMeetingToPublic;
    }

    public void setEnableMeetingToPublic(boolean value) {
        this.enableMeetingToPublic = value;
    }

    public boolean isEnableLanguageInterpretation() {
        return this.enableLanguageInterpretation;
    }

    public void setEnableLanguageInterpretation(boolean value) {
        this.enableLanguageInterpretation = value;
    }

    public boolean isCreateByUser() {
        return this.isCreateByUser;
    }

    /**
     * A plain flag with a false default; nothing in this class reads it.
     */
    public void setCreateByUser(boolean isCreateByUser) {
        this.isCreateByUser = isCreateByUser;
    }
}

/*
 * Static helpers that read the signed-in profile and app singletons to answer feature questions
 * (fingerprint login, calendar sync, chat, the Dlp flags), build today's imminent meetings, pick a
 * call-in country, map join-failure codes to messages, and prepare invitation and notification
 * data. getUpcomingMeetings is the main pipeline. It walks the helper's filtered meetings, moves
 * recurring ones to their next occurrence, merges calendar events through buildCalendarMeetings
 * and convertCalendarEvent, and orders everything by distance from now. Most methods fetch
 * PTApp.getInstance() on each call and return null or false when a profile or helper is missing.
 * The only shared mutable state is the static cachedText string, which is set and read without
 * synchronization.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import app.common.util.CommonUtils;
import app.camera2.AppContext2;
import app.chat.input.CountryCodeHelper;
import app.chat.input.MessageDialogFragment;
import app.chat.ui.MeetingItem2;
import app.broadcast.ConfBroadcastReceiver;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SessionManager;
import com.belrozo.videobox.broadcast.model.common.CallErrorBroadcast;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.util.AppUtils.AndroidUtils;
import app.ui.quicksearch.LinkTextBuilder;
import app.util2.AppUtils;
import app.util2.CountryCodeUtil;
import app.util2.NetworkUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.FingerprintUtil;
import us.zoom.androidlib.util.ZMLog;

public final class PtUtils {
    private static final String TAG = "ZmPtUtils";
    /**
     * Process-wide text slot shared by setCachedText and getCachedText. It stays null until first
     * set and is read and written without locking.
     */
    private static String cachedText;

    public static String getCachedText() {
        return cachedText;
    }

    /**
     * True only when the device runs API 24 or later, the fingerprint helper reports support, a
     * SessionManager exists and has not disabled fingerprints, and the static login switch is on.
     * Any failed check returns false.
     */
    public static boolean isFingerprintLoginAvailable(ZMActivity zMActivity) {
        if (!AndroidUtils.isApiAtLeast24()) {
            return false;
        }
        FingerprintUtil fingerprintUtil = FingerprintUtil.getInstance();
        // The shared helper is initialised with this activity before it is asked about support.
        fingerprintUtil.init(zMActivity);
        if (!fingerprintUtil.isSupportFingerprint()) {
            return false;
        }
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null && !sessionManager.isFingerprintDisabled()) {
            return SessionManager.isFingerprintLoginEnabled();
        }
        return false;
    }

    /**
     * True when the calendar feature is off for the profile, or when it is on and an account is
     * configured. A missing profile gives false. Unlike isCalendarSyncEnabled, this does not need
     * both flags.
     */
    public static boolean isCalendarReady() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return false;
        }
        return !currentUserProfile.isEnableZoomCalendar() || currentUserProfile.hasCalendarAccountConfigured();
    }

    // Meetings of today starting within ten minutes of now, ordered by their offset from now.
    public static List<MeetingItem2> getUpcomingMeetings() {
        // Returns null only when there is no meeting helper. Otherwise it returns a list, which
        // may be empty.
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        int filteredMeetingCount = meetingHelper.getFilteredMeetingCount();
        long currentTimeMillis = System.currentTimeMillis();
        // Every visible meeting that is not type 1 is indexed here by meeting id, even if it falls
        // outside the time window, so buildCalendarMeetings can match calendar events against it.
        LongSparseArray<MeetingItem2> longSparseArray = new LongSparseArray<>();
        // Keyed by offset from now, so iteration runs from the earliest start (most negative
        // offset) to the latest. Meetings that share an offset keep their insertion order in the
        // same list.
        TreeMap<Long, List<MeetingItem2>> treeMap = new TreeMap<>();
        if (filteredMeetingCount > 0) {
            for (int index = 0; index < filteredMeetingCount; index++) {
                MeetingInfoProtos.MeetingInfoProto filteredMeetingItemByIndex = meetingHelper.getFilteredMeetingItemByIndex(index);
                if (filteredMeetingItemByIndex != null) {
                    MeetingItem2 meetingItem = MeetingItem2.fromProto(filteredMeetingItemByIndex);
                    // Hidden meetings and type 1 meetings are dropped before indexing.
                    if (!meetingItem.isHidden() && meetingItem.getType() != 1) {
                        longSparseArray.put(meetingItem.getMeetingId(), meetingItem);
                        ZMLog.info(TAG, "topic=%s starttime=%s meetingId=%s", meetingItem.getTopic(), DateUtils.formatDateTime(AppContext2.getInstance(), meetingItem.getStartTime(), 32791), String.valueOf(meetingItem.getMeetingId()));
                        // One-off meetings always pass. Recurring ones need a non-zero repeat type
                        // and either no end time (0 or less) or an end time no more than ten
                        // minutes before now. For example, an end 9 minutes ago passes and an end
                        // 11 minutes ago fails.
                        if (!meetingItem.isRecurring() || (meetingItem.getRepeatType() != 0 && (meetingItem.getRepeatEndTime() <= 0 || meetingItem.getRepeatEndTime() - currentTimeMillis >= -600000))) {
                            long startTime = meetingItem.getStartTime();
                            if (meetingItem.isRecurring()) {
                                // Recurring meetings are moved to their next occurrence. Only an
                                // occurrence on today's date is marked as such and given its real
                                // start time, so a projection to a later day leaves the item
                                // unchanged.
                                startTime = getNextRepeatTime(currentTimeMillis, meetingItem);
                                if (AppUtils.isSameDay(startTime, currentTimeMillis)) {
                                    meetingItem.setRecurringOccurrence(true);
                                    meetingItem.setRealStartTime(startTime);
                                }
                            }
                            if (AppUtils.isSameDay(startTime, currentTimeMillis)) {
                                long offset = startTime - currentTimeMillis;
                                // The window is inclusive on both sides. At 10:00, starts at 9:50
                                // (offset -600000) and 10:10 (600000) qualify, but 10:11 does not.
                                if (Math.abs(offset) <= 600000) {
                                    List list = (List) treeMap.get(offset);
                                    if (list == null) {
                                        list = new ArrayList();
                                        treeMap.put(offset, list);
                                    }
                                    list.add(meetingItem);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Calendar events are added only when sync is fully on. They use their real start time
        // instead of getStartTime, with the same today-and-ten-minutes test.
        if (isCalendarSyncEnabled()) {
            List<MeetingItem2> buildCalendarMeetings = buildCalendarMeetings(meetingHelper.getCalendarEvents(), longSparseArray);
            if (!AndroidUtils.isEmptyList(buildCalendarMeetings)) {
                for (MeetingItem2 meetingItem2 : buildCalendarMeetings) {
                    if (meetingItem2 != null) {
                        long realStartTime = meetingItem2.getRealStartTime();
                        if (AppUtils.isSameDay(realStartTime, currentTimeMillis)) {
                            long offset = realStartTime - currentTimeMillis;
                            if (Math.abs(offset) <= 600000) {
                                List list2 = (List) treeMap.get(offset);
                                if (list2 == null) {
                                    list2 = new ArrayList();
                                    treeMap.put(offset, list2);
                                }
                                list2.add(meetingItem2);
                            }
                        }
                    }
                }
            }
        }
        // Flattening the sorted map gives the final order, e.g. offsets -120000, 0 and 300000 come
        // out in that sequence.
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<Long, List<MeetingItem2>> entry : treeMap.entrySet()) {
            arrayList.addAll(entry.getValue());
        }
        return arrayList;
    }

    /**
     * Needs both the messenger flag and a non-null messenger. Any chat option value other than 2
     * counts as enabled.
     */
    public static boolean isIMChatEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.imChatGetOption() != 2;
    }

    public static boolean isDlpNewEnabled() {
        return PTApp.getInstance().isDlpAppNewEnabled();
    }

    public static boolean isDlpEnabled() {
        return PTApp.getInstance().isDlpAppEnabled();
    }

    /**
     * Uses the same guards as isIMChatEnabled and gives false whenever no messenger is present.
     */
    public static boolean hasIMChatOptionChanged() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.isIMChatOptionChanged();
    }

    public static void setCachedText(String str) {
        cachedText = str;
    }

    /**
     * Shares the API-level and hardware checks of isFingerprintLoginAvailable, then only asks
     * whether the session holds a saved fingerprint. The enable and disable switches are ignored.
     */
    public static boolean canVerifyFingerprint(ZMActivity zMActivity) {
        if (!AndroidUtils.isApiAtLeast24()) {
            return false;
        }
        FingerprintUtil fingerprintUtil = FingerprintUtil.getInstance();
        fingerprintUtil.init(zMActivity);
        if (!fingerprintUtil.isSupportFingerprint()) {
            return false;
        }
        SessionManager sessionManager = SessionManager.getInstance();
        return sessionManager != null && sessionManager.hasSavedFingerprint();
    }

    /**
     * True only when there is a profile, its calendar feature is enabled and an account is
     * configured.
     */
    public static boolean isCalendarSyncEnabled() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        return currentUserProfile != null && currentUserProfile.isEnableZoomCalendar() && currentUserProfile.hasCalendarAccountConfigured();
    }

    /**
     * Turns one calendar event into a meeting item. Returns null when the event is null or, for
     * meeting-linked events, when it lacks a start or end time.
     */
    private static MeetingItem2 convertCalendarEvent(PTAppProtos.GoogCalendarEvent googCalendarEvent) {
        if (googCalendarEvent == null) {
            return null;
        }
        // Events with no meeting number and no personal link are plain calendar entries and skip
        // the time check below.
        if (googCalendarEvent.getMeetNo() == 0 && AppUtils.isEmpty(googCalendarEvent.getPersonalLink())) {
            return MeetingItem2.fromCalendarEvent(googCalendarEvent);
        }
        if (AppUtils.isEmpty(googCalendarEvent.getStartTime()) || AppUtils.isEmpty(googCalendarEvent.getEndTime())) {
            return null;
        }
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        // The lookup is skipped, leaving null, when there is no meeting helper; the flag passed
        // below is then false.
        MeetingInfoProtos.MeetingInfoProto meetingItemByNumber = meetingHelper != null ? meetingHelper.getMeetingItemByNumber(googCalendarEvent.getMeetNo()) : null;
        // The plain-entry case already returned above, so hasMeeting is always true here. The flag
        // passed below therefore reduces to: the number matches a stored meeting and the event has
        // neither a direct join URL nor a direct view URL.
        boolean hasMeeting = (googCalendarEvent.getMeetNo() == 0 && AppUtils.isEmpty(googCalendarEvent.getPersonalLink())) ? false : true;
        boolean hasDirectUrl = !AppUtils.isEmpty(googCalendarEvent.getStrEventDirectMeetingJoinUrl()) || !AppUtils.isEmpty(googCalendarEvent.getStrEventDirectMeetingViewUrl());
        return MeetingItem2.fromMeetingCalendarEvent(googCalendarEvent, (!hasMeeting && !hasDirectUrl) || (meetingItemByNumber != null && !hasDirectUrl));
    }

    /**
     * Returns null for a null or empty event list, a missing profile or an empty profile email.
     * Otherwise it returns one item per convertible event, in event order. longSparseArray must be
     * non-null whenever there are events.
     */
    public static List<MeetingItem2> buildCalendarMeetings(PTAppProtos.GoogCalendarEventList googCalendarEventList, LongSparseArray<MeetingItem2> longSparseArray) {
        if (googCalendarEventList == null || googCalendarEventList.getGoogCalendarEventCount() == 0) {
            return null;
        }
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        String email = currentUserProfile.getEmail();
        if (AppUtils.isEmpty(email)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        int googCalendarEventCount = googCalendarEventList.getGoogCalendarEventCount();
        for (int index = 0; index < googCalendarEventCount; index++) {
            PTAppProtos.GoogCalendarEvent googCalendarEvent = googCalendarEventList.getGoogCalendarEvent(index);
            MeetingItem2 convertCalendarEvent = convertCalendarEvent(googCalendarEvent);
            if (convertCalendarEvent != null) {
                // When a known recurring meeting of type 2 has the same id, the event is replaced
                // by the copyOf result, flagged as an occurrence whose real start time is the
                // event's start. The item keeps the stored meeting's details but takes the
                // calendar's timing.
                MeetingItem2 knownMeeting = longSparseArray.get(convertCalendarEvent.getMeetingId());
                if (knownMeeting != null && knownMeeting.isRecurring() && knownMeeting.getType() == 2) {
                    MeetingItem2 occurrence = MeetingItem2.copyOf(knownMeeting);
                    occurrence.setRecurringOccurrence(true);
                    occurrence.setRealStartTime(convertCalendarEvent.getStartTime());
                    convertCalendarEvent = occurrence;
                }
                arrayList.add(convertCalendarEvent);
            }
        }
        return arrayList;
    }

    // Repeat types: 1 daily, 2 weekly, 3 every two weeks, 4 monthly, otherwise yearly.
    public static long getNextRepeatTime(long now, MeetingItem2 meetingItem2) {
        ZMLog.info(TAG, "getRepeatEndTime=" + meetingItem2.getRepeatEndTime());
        // Meetings that have not started yet are returned unchanged; only past starts are
        // projected forward.
        long startTime = meetingItem2.getStartTime();
        if (startTime >= now) {
            return startTime;
        }
        int repeatType = meetingItem2.getRepeatType();
        if (repeatType == 1) {
            // Adds whole days. If getDaysBetween gives 3, the result is the start plus 3 ×
            // 86400000 ms, which keeps the original time of day.
            return startTime + (AppUtils.getDaysBetween(now, startTime) * 86400000L);
        } else if (repeatType == 2) {
            int daysBetween = AppUtils.getDaysBetween(now, startTime);
            // A multiple of 7 lands exactly on a weekly occurrence. Otherwise the count rounds up
            // to the next one, e.g. 10 days gives (10 / 7 + 1) × 7 = 14 days after the start.
            if (daysBetween % 7 == 0) {
                return startTime + (daysBetween * 86400000L);
            }
            return startTime + (((daysBetween / 7) + 1) * 7 * 86400000L);
        } else if (repeatType == 3) {
            int daysBetween2 = AppUtils.getDaysBetween(now, startTime);
            // Same rounding on a 14-day cycle: 20 days gives (20 / 14 + 1) × 14 = 28 days after
            // the start.
            if (daysBetween2 % 14 == 0) {
                return startTime + (daysBetween2 * 86400000L);
            }
            return startTime + (((daysBetween2 / 14) + 1) * 14 * 86400000L);
        } else if (repeatType == 4) {
            Calendar instance = Calendar.getInstance();
            Calendar instance2 = Calendar.getInstance();
            instance.setTimeInMillis(startTime);
            instance2.setTimeInMillis(now);
            // Field 2 is Calendar.MONTH, which is zero-based. Months to add = years × 12 plus the
            // month difference. If getYearsBetween gives 1 for a March start and a January now,
            // that is 12 + (0 − 2) = 10, which lands in January on the start's day of month.
            int yearsBetween = (AppUtils.getYearsBetween(startTime, now) * 12) + (instance2.get(2) - instance.get(2));
            Calendar instance3 = Calendar.getInstance();
            instance3.setTimeInMillis(startTime);
            // Calendar.add clamps the day of month, so a start on the 31st lands on the last day
            // of a shorter month.
            instance3.add(2, yearsBetween);
            return instance3.getTimeInMillis();
        } else {
            // Any other repeat type is treated as yearly. Field 1 is Calendar.YEAR, and the start
            // is moved forward by getYearsBetween years.
            int yearsBetween2 = AppUtils.getYearsBetween(startTime, now);
            Calendar instance4 = Calendar.getInstance();
            instance4.setTimeInMillis(startTime);
            instance4.add(1, yearsBetween2);
            return instance4.getTimeInMillis();
        }
    }

    /**
     * Resolves the call-in country in three steps: the saved preference, else the device's ISO
     * code, then a check against the profile's call-in list. Returns null when there is no
     * profile, no ISO code, or no call-in list.
     */
    public static CountryCodeHelper.CallinCountry getDefaultCallinCountry(Context context) {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        CountryCodeHelper.CallinCountry callinCountry = CountryCodeHelper.CallinCountry.loadFromPreference("callme.select_country");
        // A saved entry with an empty ISO code is treated as missing. The fallback builds the
        // calling code and a display name for the region.
        if (callinCountry == null || AppUtils.isEmpty(callinCountry.isoCountryCode)) {
            String isoCountryCode = CountryCodeUtil.getIsoCountryCode(context);
            if (isoCountryCode == null) {
                return null;
            }
            // A Locale with an empty language and the lower-cased region gives the country's
            // display name. Locale.US keeps the lower-casing independent of the device locale.
            callinCountry = new CountryCodeHelper.CallinCountry(CountryCodeUtil.getCallingCode(isoCountryCode), isoCountryCode, new Locale("", isoCountryCode.toLowerCase(Locale.US)).getDisplayCountry());
        }
        PTAppProtos.CountryCodelistProto callinCountryCodes = currentUserProfile.getCallinCountryCodes();
        if (callinCountryCodes == null) {
            return null;
        }
        List<PTAppProtos.CountryCodePT> callinCountryCodesList = callinCountryCodes.getCallinCountryCodesList();
        if (AndroidUtils.isEmptyList(callinCountryCodesList)) {
            return null;
        }
        // Compares the ISO code with each entry's id, ignoring case, and stops at the first match.
        Iterator<PTAppProtos.CountryCodePT> it = callinCountryCodesList.iterator();
        boolean found;
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            PTAppProtos.CountryCodePT countryCodePT = it.next();
            if (callinCountry.isoCountryCode.equalsIgnoreCase(countryCodePT.getId())) {
                found = true;
                break;
            }
        }
        if (!found) {
            // An unsupported country falls back to the first list entry, with a leading plus
            // removed from its code, e.g. "+44" becomes "44".
            PTAppProtos.CountryCodePT countryCodePT2 = callinCountryCodesList.get(0);
            String code = countryCodePT2.getCode();
            if (code.startsWith("+")) {
                code = code.substring(1);
            }
            return new CountryCodeHelper.CallinCountry(code, countryCodePT2.getId(), countryCodePT2.getName(), countryCodePT2.getNumber(), countryCodePT2.getDisplaynumber(), countryCodePT2.getCalltype());
        }
        return callinCountry;
    }

    /**
     * Delivers a call error for the meeting number by calling onReceive directly on a shared,
     * lazily created receiver. It therefore runs synchronously on the caller's thread rather than
     * through system broadcast delivery, and any exception reaches the caller.
     */
    public static void notifyCallError(long meetingNumber) {
        AppContext2 context;
        ZMLog.info(TAG, "onCallError meetingNo=" + meetingNumber);
        CallErrorBroadcast callErrorBroadcast = new CallErrorBroadcast(1, meetingNumber);
        context = AppContext2.getInstance();
        Intent intent = new Intent("us.zoom.videomeetings.send.to.conf");
        // The type extra 15 and the data extra travel together on the intent handed to the
        // receiver.
        CommonUtils.setPackageAndExtra(context, intent, "type", 15);
        intent.putExtra("data", callErrorBroadcast);
        try {
            if (ConfBroadcastReceiver.instance == null) {
                ConfBroadcastReceiver.instance = new ConfBroadcastReceiver();
            }
            ConfBroadcastReceiver.instance.onReceive(context, intent);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Maps a failure code to a localized message. Only code 1 puts errorValue into the text. Code
     * 9 uses errorValue to choose between the full-meeting message (value above 0) and the
     * unknown-error text with the code. Codes 5003, 5004, 10107000, 100006000 and 1006007000 all
     * give the unable-to-connect text with the code. Any code not matched, such as 2 or 25,
     * returns an empty string.
     */
    public static String getCallFailureMessage(Resources resources, int errorCode, int errorValue) {
        String str;
        if (errorCode == 1) {
            str = resources.getString(R.string.zm_msg_conffail_neterror_confirm, Integer.valueOf(errorValue));
        } else if (errorCode == 3) {
            str = resources.getString(R.string.zm_msg_conffail_retry_confirm);
        } else if (errorCode == 6) {
            str = resources.getString(R.string.zm_msg_conffail_callover_confirm);
        } else if (errorCode == 61) {
            str = resources.getString(R.string.zm_msg_conffail_cannot_rejoin_by_removed_44379);
        } else if (errorCode == 3105) {
            str = resources.getString(R.string.zm_alert_pmi_disabled_153610);
        } else if (errorCode != 10107000 && errorCode != 100006000 && errorCode != 1006007000) {
            if (errorCode == 27) {
                return resources.getString(R.string.zm_msg_conffail_meeting_name_unvalid);
            }
            if (errorCode == 28) {
                return resources.getString(R.string.zm_msg_conffail_join_webinar_withsameemail);
            }
            if (errorCode == 66) {
                return resources.getString(R.string.zm_unable_to_join_meeting_msg_93170);
            }
            if (errorCode == 67) {
                return resources.getString(R.string.zm_unable_to_join_meeting_msg_multiple_devices_155685);
            }
            if (errorCode != 5003 && errorCode != 5004) {
                switch (errorCode) {
                    case 8:
                        return resources.getString(R.string.zm_msg_conffail_callnotthere_confirm_167974);
                    case 9:
                        if (errorValue > 0) {
                            return resources.getString(R.string.zm_msg_conffail_userfull_confirm, Integer.valueOf(errorValue));
                        } else {
                            return resources.getString(R.string.zm_msg_conffail_unknownerror_confirm, Integer.valueOf(errorCode));
                        }
                    case 10:
                        return resources.getString(R.string.zm_msg_conffail_needupdate_confirm);
                    case 11:
                        return resources.getString(R.string.zm_msg_conffail_no_mmr_confirm);
                    case 12:
                        return resources.getString(R.string.zm_msg_conffail_locked_confirm);
                    case 13:
                        return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_confirm);
                    case 14:
                        return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_jbh_confirm);
                    default:
                        switch (errorCode) {
                            case 19:
                                return resources.getString(R.string.zm_msg_conffail_webinar_register_full);
                            case 20:
                                return resources.getString(R.string.zm_msg_conffail_webinar_register_with_host_email);
                            case 21:
                                return resources.getString(R.string.zm_msg_conffail_webinar_register_with_panelist_email);
                            case 22:
                                return resources.getString(R.string.zm_msg_conffail_webinar_register_denied_241555);
                            case 23:
                                return resources.getString(R.string.zm_msg_conffail_webinar_register_enforce_login);
                            case 24:
                                // Code 24 fills the certificate message with the web domain from
                                // UrlHelper and the firewall support URL string.
                                return resources.getString(R.string.zm_msg_conffail_certificate_changed, UrlHelper.getWebDomain(), resources.getString(R.string.zm_firewall_support_url));
                            default:
                                return "";
                        }
                }
            }
            str = resources.getString(R.string.zm_msg_unable_to_connect_50129, Integer.valueOf(errorCode));
        } else {
            str = resources.getString(R.string.zm_msg_unable_to_connect_50129, Integer.valueOf(errorCode));
        }
        return str;
    }

    /**
     * Returns the item itself when a screen name is already set or no name can be found. Otherwise
     * it returns a new item built from it with the resolved name; the passed protobuf message is
     * left unchanged. senderJID must be non-null whenever a messenger exists.
     */
    public static PTAppProtos.InvitationItem resolveInviterName(PTAppProtos.InvitationItem invitationItem) {
        ZoomBuddy buddyWithPhoneNumber;
        if (!AppUtils.isEmpty(invitationItem.getFromUserScreenName())) {
            return invitationItem;
        }
        String senderJID = invitationItem.getSenderJID();
        String callerPhoneNumber = invitationItem.getCallerPhoneNumber();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            // a JID contains '@', otherwise the sender is a phone number
            if (senderJID.indexOf(64) > 0) {
                buddyWithPhoneNumber = zoomMessenger.getBuddyWithJID(senderJID);
            } else {
                buddyWithPhoneNumber = zoomMessenger.getBuddyWithPhoneNumber(senderJID);
            }
            if (buddyWithPhoneNumber != null) {
                String buddyDisplayName = BuddyNameUtil.getBuddyDisplayName(buddyWithPhoneNumber, null);
                // The name is chosen in this order: buddy display name, then the first
                // address-book contact for the caller's number, then the raw number. Without a
                // matching buddy, no fallback is tried.
                if (AppUtils.isEmpty(buddyDisplayName) && !AppUtils.isEmpty(callerPhoneNumber)) {
                    ABContactsCache.Contact firstContactByPhoneNumber = ABContactsCache.getInstance().getFirstContactByPhoneNumber(callerPhoneNumber);
                    if (firstContactByPhoneNumber == null) {
                        buddyDisplayName = callerPhoneNumber;
                    } else {
                        buddyDisplayName = firstContactByPhoneNumber.displayName;
                    }
                }
                if (!AppUtils.isEmpty(buddyDisplayName)) {
                    return PTAppProtos.InvitationItem.newBuilder(invitationItem).setFromUserScreenName(buddyDisplayName).build();
                }
            }
        }
        return invitationItem;
    }

    /**
     * If the main board is missing or not initialized, this creates the app context when absent,
     * starts it and triggers auto sign-in before forwarding. The two arguments reach
     * nos_NotificationReceived in swapped order.
     */
    public static void dispatchNotification(String str, String str2) {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            if (AppContext2.getInstance() == null) {
                AppContext2.initialize(AppContext2.getContext(), false, 0);
            }
            AppContext2.getInstance().start();
            PTApp.getInstance().autoSignin();
        }
        PTApp.getInstance().nos_NotificationReceived(str2, str);
    }

    /**
     * When offline, shows a network-disconnected dialog and returns false. The fragment must be
     * attached so that its fragment manager is available.
     */
    public static boolean checkNetworkConnected(Fragment fragment) {
        if (!NetworkUtil.isConnected(AppContext2.getInstance())) {
            MessageDialogFragment.newInstanceWithMessageId(R.string.zm_alert_network_disconnected).show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
            return false;
        }
        return true;
    }

    /**
     * Fills the label from a format string that holds the policy and terms titles, then makes each
     * title bold, blue and clickable.
     */
    public static void setPrivacyTermsText(final ZMActivity zMActivity, TextView textView) {
        final String string = zMActivity.getString(R.string.zm_title_privacy_policy);
        final String string2 = zMActivity.getString(R.string.zm_msg_terms_service_137212);
        LinkTextBuilder linkTextBuilder = new LinkTextBuilder(zMActivity.getString(R.string.zm_lbl_cn_login_privacy_137212, new Object[]{string, string2}));
        // StyleSpan(1) is Typeface.BOLD.
        linkTextBuilder.addSpans(string, new StyleSpan(1), new ForegroundColorSpan(zMActivity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String privacyPolicyUrl = UrlHelper.getPrivacyPolicyUrl();
                // With no URL available, the click does nothing.
                if (AppUtils.isEmpty(privacyPolicyUrl)) {
                    return;
                }
                DialogUtils.showWebPage(zMActivity, privacyPolicyUrl, string);
            }
        });
        linkTextBuilder.addSpans(string2, new StyleSpan(1), new ForegroundColorSpan(zMActivity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The terms URL type depends on whether the locale is Chinese: 32 if so, 33
                // otherwise.
                int urlType = AndroidUtils.isChineseLocale() ? 32 : 33;
                String uRLByType = PTApp.getInstance().getURLByType(urlType);
                if (AppUtils.isEmpty(uRLByType)) {
                    return;
                }
                DialogUtils.showWebPage(zMActivity, uRLByType, string2);
            }
        });
        textView.setText(linkTextBuilder);
        // LinkMovementMethod is needed for ClickableSpan.onClick to fire on taps in a TextView.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * True for codes 1, 4 and 5, and false for every other code.
     */
    public static boolean isRetryableError(int errorCode) {
        return errorCode == 1 || errorCode == 5 || errorCode == 1 || errorCode == 4;
    }
}

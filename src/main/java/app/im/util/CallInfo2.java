/*
 * Serializable record of one call: ids, parties, third party, redirect, spam, emergency and status
 * fields, starting as empty strings, zero, false, null or -1. Values are read through getters.
 * Setters exist only for barge status, begin time, the two duplicate flags, call status, release
 * reason and ringing. copyTo pushes the fields onto another instance, and buildEmergencyInfo packs
 * a subset into a protobuf message. getNationalNumber works out the national form of number on
 * first use and caches it in its field.
 */
package app.im.util;

import android.text.TextUtils;


import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.ZMPhoneNumberHelper;

import java.io.Serializable;

public class CallInfo2 implements Serializable {

    private String extensionId = "";
    private String from = "";
    private String to = "";

    private String sid = "";
    private String serverId = "";
    private String domainName = "";
    private String traceId = "";
    private long timestamp = 0;
    private String fromName = "";
    private String calledNumber = "";
    private boolean isDuplicateChecked = false;
    private boolean isDuplicate = false;

    private int callType = 0;
    private int thirdtype = 0;
    private String thirdname = "";
    private String thirdnumber = "";
    private RedirectInfo redirectInfo = null;
    private String number = "";
    private String geoLocation = "";
    /**
     * Starts at -1 rather than 0, so an instance built here sends -1 as the address type in
     * buildEmergencyInfo.
     */
    private int addressType = -1;
    private int bargeStatus = 0;
    private long beginTime = 0;
    private String siplb = "";
    private String nationalNumber = "";
    private int spamType = 0;
    private String fromLocation = "";
    private String fromExtName = "";
    /**
     * Has no initializer, so it starts at 0, which is the value both isNosCallIdle and
     * isNosCallStatusNone test for.
     */
    private int nosCallStatus;
    private String releaseReason = "";
    private boolean isRinging;
    private String toLineId = "";

    public boolean isDuplicate() {
        return isDuplicate;
    }

    public boolean isDuplicateChecked() {
        return isDuplicateChecked;
    }

    /**
     * True for callType 1 or 2; code 3 is reported by isSafetyTeamCall, and the default 0 matches
     * neither.
     */
    public boolean isSipOrPbxCall() {
        return callType == 1 || callType == 2;
    }

    public boolean isSafetyTeamCall() {
        return callType == 3;
    }

    public boolean isRinging() {
        return isRinging;
    }

    public boolean isNosCallIdle() {
        return nosCallStatus == 0;
    }

    public void setBargeStatus(int bargeStatus) {
        this.bargeStatus = bargeStatus;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDuplicate(boolean duplicate) {
        isDuplicate = duplicate;
    }

    public void setDuplicateChecked(boolean duplicateChecked) {
        isDuplicateChecked = duplicateChecked;
    }

    public void setNosCallStatus(int status) {
        nosCallStatus = status;
    }

    public void setReleaseReason(String reason) {
        releaseReason = reason;
    }

    public void setRinging(boolean ringing) {
        isRinging = ringing;
    }

    public boolean isNosCallStatusNone() {
        return nosCallStatus == 0;
    }

    /**
     * Copies every field except timestamp and toLineId, which keep the target's values; the target
     * shares the same RedirectInfo object rather than a copy of it.
     */
    public void copyTo(CallInfo2 target) {
        target.geoLocation = geoLocation;
        target.siplb = siplb;
        target.beginTime = beginTime;
        target.bargeStatus = bargeStatus;
        target.addressType = addressType;
        target.thirdnumber = thirdnumber;
        target.thirdname = thirdname;
        target.thirdtype = thirdtype;
        target.traceId = traceId;
        target.domainName = domainName;
        target.sid = sid;
        target.to = to;
        target.fromName = fromName;
        target.from = from;
        target.calledNumber = calledNumber;
        target.extensionId = extensionId;
        target.callType = callType;
        target.number = number;
        target.isDuplicateChecked = isDuplicateChecked;
        target.serverId = serverId;
        target.spamType = spamType;
        target.nationalNumber = nationalNumber;
        target.releaseReason = releaseReason;
        target.nosCallStatus = nosCallStatus;
        target.isDuplicate = isDuplicate;
        target.isRinging = isRinging;
        target.fromLocation = fromLocation;
        target.fromExtName = fromExtName;
        target.redirectInfo = redirectInfo;
    }

    /**
     * Maps geoLocation to the address, callType to the safety team call type and bargeStatus to
     * the call status. nationalNumber is read as stored, without the lookup getNationalNumber
     * performs, so it can be empty here. String fields must not be null, since protobuf setters
     * throw on null.
     */
    public PhoneProtos.CmmSIPCallEmergencyInfo buildEmergencyInfo() {
        return PhoneProtos.CmmSIPCallEmergencyInfo.newBuilder()
                .setEmAddr(geoLocation)
                .setEmAddrType(addressType)
                .setEmBegintime(beginTime)
                .setEmNumber(number)
                .setEmSafetyTeamCallType(callType)
                .setEmNationalNumber(nationalNumber)
                .setEmCallStatus(bargeStatus)
                .build();
    }

    public int getAddressType() {
        return addressType;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getCallType() {
        return callType;
    }

    /**
     * Prefers thirdname, otherwise thirdnumber with null mapped to empty; for example, thirdname
     * "" and thirdnumber null give "".
     */
    public String getThirdDisplayName() {
        if (!TextUtils.isEmpty(thirdname)) {
            return thirdname;
        }
        return thirdnumber == null ? "" : thirdnumber;
    }

    public String getFrom() {
        return from;
    }

    public String getFromExtName() {
        return fromExtName;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    /**
     * Retrieves and returns national number.
     *
     * @return national number
     */
    public String getNationalNumber() {
        // Works as a cache: the helper is consulted only while the field is empty, and its result
        // or the fallback is stored back.
        if (TextUtils.isEmpty(nationalNumber)) {
            // Any exception from getting the app, the helper or the lookup is swallowed, leaving
            // the field empty for the fallback below.
            try {
                PTApp ptApp = PTApp.getInstance();
                ZMPhoneNumberHelper zMPhoneNumberHelper = ptApp.getZMPhoneNumberHelper();
                if (zMPhoneNumberHelper != null) {
                    String number = this.number;
                    // A zero field a on the helper gives an empty result without calling the
                    // lookup.
                    nationalNumber = (zMPhoneNumberHelper.a == 0) ? "" : zMPhoneNumberHelper.getNationalNumberImpl(zMPhoneNumberHelper.a, number, "", "");
                }
            } catch (Exception ignored) {
            }
        }
        // Example: number "123" with an empty lookup result stores and returns "123". Later calls
        // then skip the helper, because the field is no longer empty.
        if (TextUtils.isEmpty(nationalNumber)) {
            nationalNumber = number;
        }
        return nationalNumber;
    }

    public int getNosCallStatus() {
        return nosCallStatus;
    }

    public String getNumber() {
        return number;
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public String getServerId() {
        return serverId;
    }

    public String getSid() {
        return sid;
    }

    public String getSiplb() {
        return siplb;
    }

    public int getSpamType() {
        return spamType;
    }

    public int getThirdType() {
        return thirdtype;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTo() {
        return to;
    }

    public String getToLineId() {
        return toLineId;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Needs a non-null redirectInfo whose lastType is 2; every other case, including no redirect
     * data, returns false.
     */
    public boolean isRedirected() {
        return redirectInfo != null && redirectInfo.getLastType() == 2;
    }

    /**
     * Read-only end and last redirect details. It must be Serializable because CallInfo2
     * serializes its redirectInfo field.
     */
    public static class RedirectInfo implements Serializable {
        private String endName;
        private String lastNumber;
        private String endExtId;
        private String endNumber;
        private String lastName;
        private int endType;
        private int lastType;

        public String getEndExtId() {
            return endExtId;
        }

        public String getEndName() {
            return endName;
        }

        public String getEndNumber() {
            return endNumber;
        }

        public int getEndType() {
            return endType;
        }

        public String getLastName() {
            return lastName;
        }

        public String getLastNumber() {
            return lastNumber;
        }

        public int getLastType() {
            return lastType;
        }
    }
}

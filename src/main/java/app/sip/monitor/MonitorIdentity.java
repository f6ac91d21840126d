package app.sip.monitor;

import android.text.TextUtils;

import app.conf.intent.ConfHelper;
import app.meeting.call.PhoneSearchHelper;

import app.util2.AppUtils;

public final class MonitorIdentity {
    /** The monitored call's monitor id, as the engine reports it. */
    public String id;
    /** The monitored call's far end. */
    public String peerNumber;
    /** Cached display name of the far end (see getMonitorId). */
    public String monitorId;
    /** Cached formatted number of the far end (see getFallbackId). */
    public String fallbackId;

    public MonitorIdentity(String id, String peerNumber) {
        this.id = id;
        this.peerNumber = peerNumber;
    }

    /**
     * Resolved once and cached in monitorId; if the lookup leaves it empty, the cached fallback id
     * from getFallbackId() is used and stored instead.
     */
    public final String getMonitorId() {
        if (TextUtils.isEmpty(monitorId)) {
            if (!AppUtils.isEmpty(peerNumber)) {
                ConfHelper.formatE164Number(peerNumber);
                PhoneSearchHelper h = PhoneSearchHelper.INSTANCE;
                monitorId = PhoneSearchHelper.getDisplayName(peerNumber);
            }
            if (TextUtils.isEmpty(monitorId)) {
                monitorId = null;
            }
            if (TextUtils.isEmpty(monitorId)) {
                monitorId = getFallbackId();
            }
        }
        return monitorId;
    }

    /**
     * Formats the PBX number only while fallbackId is empty, then reuses it.
     */
    public final String getFallbackId() {
        if (TextUtils.isEmpty(fallbackId)) {
            fallbackId = ConfHelper.formatPbxNumber(peerNumber, false);
        }
        return fallbackId;
    }
}

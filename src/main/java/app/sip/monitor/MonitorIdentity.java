package app.sip.monitor;

import android.text.TextUtils;

import app.conf.intent.ConfHelper;
import app.meeting.call.PhoneSearchHelper;

import app.util2.AppUtils;

public final class MonitorIdentity {
    public String monitorId;
    public String fallbackId;

    /**
     * Resolved once and cached in monitorId; if the lookup leaves it empty, the cached fallback id
     * from getFallbackId() is used and stored instead.
     */
    public final String getMonitorId() {
        if (TextUtils.isEmpty(monitorId)) {
            if (!AppUtils.isEmpty(null)) {
                ConfHelper.formatE164Number(null);
                PhoneSearchHelper h = PhoneSearchHelper.INSTANCE;
                monitorId = PhoneSearchHelper.getDisplayName(null);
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
            fallbackId = ConfHelper.formatPbxNumber(null, false);
        }
        return fallbackId;
    }
}

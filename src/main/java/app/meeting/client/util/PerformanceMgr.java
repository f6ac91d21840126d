package app.meeting.client.util;

import us.zoom.androidlib.util.ZMLog;

/** Notes the points where the meeting screen does costly work (logged). */
public final class PerformanceMgr {
    private static final String TAG = "PerformanceMgr";

    private PerformanceMgr() {
    }

    public static synchronized void report(String what) {
        ZMLog.f(TAG, "report: %s", what);
    }
}

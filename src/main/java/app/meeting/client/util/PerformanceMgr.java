package app.meeting.client.util;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/** Notes the points where the meeting screen does costly work (logged, and kept for the session). */
public final class PerformanceMgr {
    private static final String TAG = "PerformanceMgr";
    private static final List<String> reports = new ArrayList<>();

    private PerformanceMgr() {
    }

    public static synchronized void report(String what) {
        reports.add(what);
        ZMLog.f(TAG, "report: %s", what);
    }

    public static synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }
}

/*
 * append writes a message straight to the PTApp memlog and keeps it in a static list only when
 * that write returns false. flush replays the kept entries, each prefixed with its capture time,
 * and then empties the list. A message is dropped without being kept when it is blank, when there
 * is no session manager, or when the current user's jid is invalid.
 */
package com.belrozo.videobox.util;

import app.camera2.AppContext2;

import app.util2.AppUtils;

import com.belrozo.videobox.ptapp.PTApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class MemLogBuffer {
    // Entries that could not be written to the memlog yet
    private static final List<Entry> entries = new ArrayList();

    public static void append(int level, String msg) {
        if (!AppUtils.isBlankString(msg) && AppContext2.getSessionManager() != null && AppContext2.getCurrentUserJid().isValid() && !PTApp.getInstance().memlog(level, msg)) {
            entries.add(new Entry(level, msg));
        }
    }

    public static void flush() {
        // The pattern gives date, time with milliseconds and the UTC offset, all in the device's
        // default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        formatter.setTimeZone(TimeZone.getDefault());
        for (Entry e : entries) {
            PTApp.getInstance().memlog(e.level, String.format("[%s] %s", new Object[]{formatter.format(new Date(e.timestamp)), e.msg}));
        }
        // The list is emptied whatever memlog returned, so an entry whose replay fails is lost.
        entries.clear();
    }

    public static final class Entry {
        public int level;
        public String msg;
        /**
         * Set when the entry is built, which is when append buffers it, not when it is flushed.
         */
        public long timestamp = System.currentTimeMillis();

        public Entry(int level2, String text) {
            this.level = level2;
            this.msg = text;
        }
    }
}

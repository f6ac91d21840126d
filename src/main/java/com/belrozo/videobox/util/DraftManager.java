/*
 * Saves and restores a per-session message draft as JSON on the session found by its id. saveDraft
 * stamps the draft with the current time, writes the JSON through the session's handle, then tells
 * the session-update listeners. loadDraft and parseDraft turn JSON back into a DraftData and
 * return null on any parse failure. getInstance lazily builds one shared instance under the class
 * lock, though all of the draft methods are static and do not read it.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import app.im.util.SipMessageManager;

import app.util2.AppUtils;

import com.google.gson.Gson;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;

import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public final class DraftManager {
    private static DraftManager instance;

    /**
     * Gson fills and writes these fields by reflection, so their names are the JSON keys; renaming
     * a field stops drafts already stored under the old key from loading it.
     */
    public static class DraftData {
        private String text;
        private long timestamp;

        private long getTimestamp() {
            return this.timestamp;
        }

        private void setText(String text2) {
            this.text = text2;
        }

        private void setTimestamp(long timestamp2) {
            this.timestamp = timestamp2;
        }

        private List<String> refs;

        public DraftData(String text2, long timestamp2, List<String> refs2) {
            this.text = text2;
            this.timestamp = timestamp2;
            this.refs = refs2;
        }

        public final String getText() {
            return this.text;
        }

        public final List<String> getRefs() {
            return this.refs;
        }

        private void setRefs(List<String> refs2) {
            this.refs = refs2;
        }
    }

    /**
     * The method lock and the inner block both use the DraftManager class monitor, so the null
     * check and creation happen once even under concurrent first calls.
     */
    public static synchronized DraftManager getInstance() {
        DraftManager draftManager;
        synchronized (DraftManager.class) {
            if (instance == null) {
                instance = new DraftManager();
            }
            draftManager = instance;
        }
        return draftManager;
    }

    /**
     * Null input and malformed JSON both give null, so callers must handle a missing draft either
     * way.
     */
    public static DraftData parseDraft(String draft) {
        if (draft == null) {
            return null;
        }
        try {
            return (DraftData) new Gson().fromJson(draft, DraftData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Clearing writes a draft whose text and refs are null rather than removing it; Gson leaves
     * null fields out by default, so the stored JSON keeps only the timestamp.
     */
    private static void clearDraft(String sessionId) {
        saveDraft(sessionId, null, null);
    }

    /**
     * An empty id or an id with no session returns silently with nothing written and no listener
     * called.
     */
    public static void saveDraft(String sessionId, String text, List<String> refs) {
        if (!AppUtils.isEmpty(sessionId)) {
            DraftData draftData = new DraftData(text, CmmTime.getMMNow(), refs);
            SipMessageManager.getInstance();
            IPBXMessageSession baseSession = SipMessageManager.getSessionById(sessionId);
            if (baseSession != null) {
                String draftJson = new Gson().toJson(draftData);
                long sessionHandle = baseSession.a;
                // A zero handle skips the write, but the listeners below are still notified.
                if (sessionHandle != 0) {
                    baseSession.setDraftTextImpl(sessionHandle, draftJson);
                }
                SipMessageManager.getInstance();
                if (!TextUtils.isEmpty(sessionId)) {
                    // Notify the session listeners that the session changed
                    IPBXMessageEventSinkUI sinkUI = IPBXMessageEventSinkUI.getInstance();
                    Objects.requireNonNull(sinkUI);
                    // The first listener that throws stops the rest; the error goes to the default
                    // uncaught handler, if one is set, and never reaches the caller.
                    try {
                        ZMLog.info("IPBXMessageEventSinkUI", "OnSessionUpdatedImpl begin %s", sessionId);
                        for (IPBXMessageEventSinkUI.a listener : sinkUI.listeners) {
                            listener.a(sessionId);
                        }
                        ZMLog.info("IPBXMessageEventSinkUI", "OnSessionUpdatedImpl end");
                    } catch (Throwable e) {
                        if (Thread.getDefaultUncaughtExceptionHandler() != null) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
            }
        }
    }

    public static DraftData loadDraft(String sessionId) {
        if (!AppUtils.isEmpty(sessionId)) {
            SipMessageManager.getInstance();
            IPBXMessageSession baseSession = SipMessageManager.getSessionById(sessionId);
            if (baseSession != null) {
                long sessionHandle = baseSession.a;
                String draftJson = null;
                // With a zero handle the JSON stays null, and Gson returns null for a null string,
                // so the result is null.
                if (sessionHandle != 0) {
                    draftJson = baseSession.getDraftTextImpl(sessionHandle);
                }
                try {
                    return (DraftData) new Gson().fromJson(draftJson, DraftData.class);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }
}

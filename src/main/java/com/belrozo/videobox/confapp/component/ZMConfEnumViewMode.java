package com.belrozo.videobox.confapp.component;

/**
 * What the meeting screen shows: the meeting itself, or the silent view of a user put on hold
 * (waiting room).
 */
public enum ZMConfEnumViewMode {
   CONF_VIEW,
   SILENT_VIEW
}

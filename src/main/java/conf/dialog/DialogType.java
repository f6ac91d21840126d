/*
 * Kinds of conference dialogs, covering recording, live streaming, interpretation and broadcast
 * status.
 */
package conf.dialog;

public enum DialogType {
    RecordControl,
    LiveStreamDialog,
    RECORDING_REMINDER_DIALOG,
    LIVESTREAM_REMINDER_DIALOG,
    LanguageInterpretationDialog,
    NDI_BROADCAST_STATUS_CHANGED,
}

/*
 * Five event tags for bandwidth, polling, CMR, archive and call-out changes.
 */
package app.conf.message;

public enum ConfMiscEvent {
    BANDWIDTH_LIMIT_DISABLE_VIDEO, //禁止my video inmeeting
    POLLING_RETRIEVE_DOC_FAILED,
    CMR_TIMEOUT_MESSAGE,
    ARCHIVE_STATUS_CHANGE,
    CALL_OUT_STATUS_CHANGED,
}

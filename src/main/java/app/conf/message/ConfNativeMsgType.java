/*
 * Names the kinds of ConfNativeMsg. Its constants largely repeat ConfEvent's, in the same order up
 * to ordinal 30. Five of them carry a BROADCAST_ prefix, and many ConfEvent constants are absent,
 * so same-named constants differ in ordinal from LAUNCH_CONF_PARAM_READY onward.
 */
package app.conf.message;

public enum ConfNativeMsgType {
    JB_CONFIRM_MEETING_INFO,
    JB_CONFIRM_PASSWORD_VALIDATE_RESULT,
    JB_CONFIRM_MEETING_STATUS,
    JB_CONFIRM_MULTI_VANITY_URLS,
    JB_CONFIRM_UNRELIABLE_VANITY_URL,
    JB_CONFIRM_VERIFY_MEETING_INFO,
    JB_CONFIRM_VERIFY_MEETING_INFO_RESULT,
    JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT,

    JB_WEBINAR_NEED_REGISTER,
    JB_REQUEST_REAL_NAME_AUTH_SMS,

    CHAT_MESSAGE_DELETED,
    CC_MESSAGE_RECEIVED,
    CC_REALTIME_MESSAGE_RECEIVED,
    CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED,
    PT_ASK_TO_LEAVE,

    PT_INVITE_ROOM_SYSTEM_RESULT, //显示邀请的结果信息，用于提醒
    PT_INVITATION_SENT,
    /**
     * Sharing who event
     */
    SHARE_ACTIVE_USER_CHANGED,
    /**
     * Annotation
     */
    ANNOTATE_STARTED_UP,
    ANNOTATE_SHUTDOWN,
    ANNOTATE_ON_ATTENDEE_START_DRAW,
    ANNOTATE_WB_PAGE_CHANGED,

    /**
     * conf app 状态更改
     */
    ON_CONF_APP_LIST_UPDATED,
    ON_REQUEST_CONF_APP_LIST,
    ON_CONF_APP_ICON_UPDATED,
    ON_REQUEST_CONF_APP_LEARN_MORE_LINK,

    /**
     * ConfEvent holds these five at the same ordinals, 26 to 30, without the prefix, so
     * ConfNativeMsgType.valueOf("SIP_CALL_EVENT") throws IllegalArgumentException.
     */
    BROADCAST_ROOM_SYSTEM_CALL_STATUS,
    BROADCAST_NEW_INCOMING_CALL_CANCELED,
    BROADCAST_LOGIN_RESULT_EVENT,
    BROADCAST_SIP_CALL_EVENT,
    BROADCAST_PT_COMMON_EVENT,

    /**
     * 下载新的immerse layout
     * 下载失败 &
     * 下载成功
     */
    ON_VIDEO_LAYOUT_DOWNLOAD,

    LAUNCH_CONF_PARAM_READY,
    /**
     * 跳转外部链接
     */
    JUMP_TO_EXTERNAL_URL,
    CONF_STATUS_CHANGED,
    CONF_CMD_STATUS_CHANGED, // notification, 会议状态改变
    CALL_TIME_OUT,
    /**
     * Realtime transcription
     */
    LIVE_TRANSCRIPTION_REQUEST,

    /**
     * Device状态改变
     */
    DEVICE_STATUS_CHANGED,

    /**
     * LIVE_TRANSCRIPTION_REQUEST sits after CALL_TIME_OUT here but near the end of ConfEvent,
     * which narrows the ordinal gap from 11 to 10: this constant is 39 here and 49 in ConfEvent.
     */
    MY_AUDIO_SOURCE_TYPE_CHANGED,

    UPGRADE_THIS_FREE_MEETING,
    CHECK_CMR_PRIVILEGE,
    HOST_BIND_TEL_NOTIFICATION,
    LEAVING_SILENT_MODE_STATUS_CHANGED,
    /**
     * Meeting暂停
     */
    SUSPEND_MEETING_RECEIVED,
    /**
     * 己方 收到摄像头广播 & 检测到有摄像头
     */
    MY_VIDEO_DEVICE_RUN_STARTED,

    VIDEO_FECC_CMD,

    CHANGE_WEBINAR_ROLE_RECEIVE,
    PROMOTE_CONFIRM_RECEIVE_FAILED,
    STOP_CHANGE_WEBINAR_ROLE,
    /**
     * 保存内容动作
     */
    UPDATE_SAVE_ANNOTATIONS_DIALOG,
    DISMISS_SAVE_ANNOTATIONS_DIALOG,
    NEW_EMOJI_REACTION_RECEIVED,
}

/*
 * Lists conference event names. Its first 31 constants, ordinals 0 to 30, follow ConfNativeMsgType
 * entry for entry. The only differences are the five entries at ordinals 26 to 30, which
 * ConfNativeMsgType prefixes with BROADCAST_. After that, ConfEvent adds IMMERSE_,
 * MAIN_THUMBNAIL_, user, audio and video constants of its own, so same-named constants in the two
 * enums hold different ordinals and can only be matched by name.
 */
package app.conf.message;

public enum ConfEvent {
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
     * These five sit at the same ordinals as their ConfNativeMsgType counterparts but lack the
     * prefix, so ConfEvent.valueOf("BROADCAST_SIP_CALL_EVENT") throws IllegalArgumentException; a
     * name lookup from the native constant has to strip BROADCAST_ first.
     */
    ROOM_SYSTEM_CALL_STATUS,
    NEW_INCOMING_CALL_CANCELED,
    LOGIN_RESULT_EVENT,
    SIP_CALL_EVENT,
    PT_COMMON_EVENT,

    /**
     * 沉浸模式video layout使用
     */
    IMMERSE_MODE_CROP_CHANGED,
    IMMERSE_MODE_ENABLE,
    IMMERSE_MODE_DISABLE,
    IMMERSE_MODE_UPDATE,
    /**
     * 沉浸模式全局换图通知
     */
    IMMERSE_MODE_UPDATE_RELOAD,
    /**
     * 沉浸模式显示 download bar
     */
    IMMERSE_MODE_SHOW_DOWNLOAD_BAR,
    /**
     * 沉浸模式隐藏 download bar
     */
    IMMERSE_MODE_HIDE_DOWNLOAD_BAR,
    /**
     * 沉浸模式,immer json 版本不兼容
     */
    IMMERSE_TIP_VERSION_INCOMPATIBLE,
    /**
     * 沉浸模式,immer 图片下载失败
     */
    IMMERSE_TIP_DOWNLOAD_FAILED,
    /**
     * 沉浸模式,告诉 主 Fragment 的 main thumbnail 开始显示视图
     */
    MAIN_THUMBNAIL_RUN,
    /**
     * 沉浸模式,告诉 主 Fragment 的 main thumbnail 停止显示视图
     */
    MAIN_THUMBNAIL_STOP,
    /**
     * 沉浸模式,告诉 主 Fragment 的 main thumbnail 更新交互视图
     */
    MAIN_THUMBNAIL_UPDATE,

    /**
     * Ordinals part ways here: LAUNCH_CONF_PARAM_READY is 43 in this enum but 32 in
     * ConfNativeMsgType, because the twelve IMMERSE_ and MAIN_THUMBNAIL_ constants above stand
     * where ConfNativeMsgType has only ON_VIDEO_LAYOUT_DOWNLOAD.
     */
    LAUNCH_CONF_PARAM_READY,
    /**
     * 跳转外部链接
     */
    JUMP_TO_EXTERNAL_URL,
    CONF_STATUS_CHANGED,
    CONF_CMD_STATUS_CHANGED, // notification, 会议状态改变
    CALL_TIME_OUT,

    /**
     * Device状态改变
     */
    DEVICE_STATUS_CHANGED,

    MY_AUDIO_SOURCE_TYPE_CHANGED,

    UPGRADE_THIS_FREE_MEETING,
    CHECK_CMR_PRIVILEGE,
    HOST_BIND_TEL_NOTIFICATION,
    LEAVING_SILENT_MODE_STATUS_CHANGED,
    SUSPEND_MEETING_RECEIVED,
    /**
     * 本地视频设备启动完成
     */
    MY_VIDEO_DEVICE_RUN_STARTED,

    VIDEO_FECC_CMD,

    CHANGE_WEBINAR_ROLE_RECEIVE, //webinar, 其它参会者更新其身份
    PROMOTE_CONFIRM_RECEIVE_FAILED, //webinar
    STOP_CHANGE_WEBINAR_ROLE, //webinar
    /**
     * 保存内容动作
     */
    UPDATE_SAVE_ANNOTATIONS_DIALOG,
    DISMISS_SAVE_ANNOTATIONS_DIALOG,
    NEW_EMOJI_REACTION_RECEIVED,

    /**
     * Virtual Background
     */
    ACTION_CLOSE_VB_FRAGMENT,

    /**
     * From here on, LIVE_TRANSCRIPTION_REQUEST aside, constants exist only in ConfEvent; new ones
     * appended at the end leave every existing ordinal unchanged, while inserting above shifts
     * them.
     */
    ACTION_PREEMPTION_AUDIO,
    ACTION_SHOW_HIDE_MYSELF,
    ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS,

    USER_STATUS_CHANGED,
    USERS_STATUS_CHANGED,

    /**
     * Realtime transcription
     */
    LIVE_TRANSCRIPTION_REQUEST,

    USER_EVENTS,
    CHAT_MESSAGES_RECEIVED,
    MY_VIDEO_STATUS_CHANGED,
    MY_AUDIO_STATUS_CHANGED,
    MY_AUDIO_TYPE_CHANGED;

}

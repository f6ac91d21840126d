/*
 * Holds a fixed lookup from native message types to conference event types. The static initializer
 * fills it once, when the class is first loaded. Each native type maps to the event constant of
 * the same name, except the BROADCAST_ types, which map to the event without that prefix.
 * HashMap.get returns null for a native type not listed here, so callers must treat null as
 * unmapped. The static map is the class's only member.
 */
package conf.contextgroup;

import java.util.HashMap;

import app.conf.message.ConfEvent;
import app.conf.message.ConfNativeMsgType;

// Maps native message types to conference events
public final class EventTypeMap {
    /**
     * The reference is static and final and cannot be reassigned; its entries are written in the
     * static block below.
     */
    public static final HashMap<ConfNativeMsgType, ConfEvent> eventTypeMap;

    static {
        // 创建 HashMap
        eventTypeMap = new HashMap<>();

        // 添加事件类型定义
        eventTypeMap.put(ConfNativeMsgType.JB_CONFIRM_MEETING_INFO, ConfEvent.JB_CONFIRM_MEETING_INFO);
        // HashMap.put replaces any earlier value for the same key, so a second line with an
        // existing key would silently override this pairing; each key below appears once.
        eventTypeMap.put(ConfNativeMsgType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT, ConfEvent.JB_CONFIRM_PASSWORD_VALIDATE_RESULT);
        eventTypeMap.put(ConfNativeMsgType.JB_CONFIRM_MEETING_STATUS, ConfEvent.JB_CONFIRM_MEETING_STATUS);
        eventTypeMap.put(ConfNativeMsgType.JB_CONFIRM_MULTI_VANITY_URLS, ConfEvent.JB_CONFIRM_MULTI_VANITY_URLS);
        eventTypeMap.put(ConfNativeMsgType.JB_CONFIRM_UNRELIABLE_VANITY_URL, ConfEvent.JB_CONFIRM_UNRELIABLE_VANITY_URL);
        eventTypeMap.put(ConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO, ConfEvent.JB_CONFIRM_VERIFY_MEETING_INFO);
        eventTypeMap.put(ConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT, ConfEvent.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT);
        eventTypeMap.put(ConfNativeMsgType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT, ConfEvent.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT);
        eventTypeMap.put(ConfNativeMsgType.JB_WEBINAR_NEED_REGISTER, ConfEvent.JB_WEBINAR_NEED_REGISTER);
        eventTypeMap.put(ConfNativeMsgType.JB_REQUEST_REAL_NAME_AUTH_SMS, ConfEvent.JB_REQUEST_REAL_NAME_AUTH_SMS);
        // The ConfEvent values CHAT_MESSAGES_RECEIVED, USER_EVENTS, USERS_STATUS_CHANGED and
        // USER_STATUS_CHANGED, which ConfNodeBase dispatches on, are not values in this table.
        eventTypeMap.put(ConfNativeMsgType.CHAT_MESSAGE_DELETED, ConfEvent.CHAT_MESSAGE_DELETED);
        // The three CC_ types keep their names unchanged on the event side.
        eventTypeMap.put(ConfNativeMsgType.CC_MESSAGE_RECEIVED, ConfEvent.CC_MESSAGE_RECEIVED);
        eventTypeMap.put(ConfNativeMsgType.CC_REALTIME_MESSAGE_RECEIVED, ConfEvent.CC_REALTIME_MESSAGE_RECEIVED);
        eventTypeMap.put(ConfNativeMsgType.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED, ConfEvent.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED);
        // PT_ and ANNOTATE_ entries below also pair constants of identical names.
        eventTypeMap.put(ConfNativeMsgType.PT_ASK_TO_LEAVE, ConfEvent.PT_ASK_TO_LEAVE);
        eventTypeMap.put(ConfNativeMsgType.PT_INVITE_ROOM_SYSTEM_RESULT, ConfEvent.PT_INVITE_ROOM_SYSTEM_RESULT);
        eventTypeMap.put(ConfNativeMsgType.PT_INVITATION_SENT, ConfEvent.PT_INVITATION_SENT);
        eventTypeMap.put(ConfNativeMsgType.ANNOTATE_STARTED_UP, ConfEvent.ANNOTATE_STARTED_UP);
        eventTypeMap.put(ConfNativeMsgType.ANNOTATE_SHUTDOWN, ConfEvent.ANNOTATE_SHUTDOWN);
        eventTypeMap.put(ConfNativeMsgType.ANNOTATE_ON_ATTENDEE_START_DRAW, ConfEvent.ANNOTATE_ON_ATTENDEE_START_DRAW);
        eventTypeMap.put(ConfNativeMsgType.ANNOTATE_WB_PAGE_CHANGED, ConfEvent.ANNOTATE_WB_PAGE_CHANGED);
        // The four conference app list, icon and link types map one to one.
        eventTypeMap.put(ConfNativeMsgType.ON_CONF_APP_LIST_UPDATED, ConfEvent.ON_CONF_APP_LIST_UPDATED);
        eventTypeMap.put(ConfNativeMsgType.ON_REQUEST_CONF_APP_LIST, ConfEvent.ON_REQUEST_CONF_APP_LIST);
        eventTypeMap.put(ConfNativeMsgType.ON_CONF_APP_ICON_UPDATED, ConfEvent.ON_CONF_APP_ICON_UPDATED);
        eventTypeMap.put(ConfNativeMsgType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK, ConfEvent.ON_REQUEST_CONF_APP_LEARN_MORE_LINK);
        // The five BROADCAST_ keys starting here lose their prefix in the event name, for example
        // BROADCAST_LOGIN_RESULT_EVENT maps to LOGIN_RESULT_EVENT.
        eventTypeMap.put(ConfNativeMsgType.BROADCAST_ROOM_SYSTEM_CALL_STATUS, ConfEvent.ROOM_SYSTEM_CALL_STATUS);
        eventTypeMap.put(ConfNativeMsgType.BROADCAST_NEW_INCOMING_CALL_CANCELED, ConfEvent.NEW_INCOMING_CALL_CANCELED);
        eventTypeMap.put(ConfNativeMsgType.BROADCAST_LOGIN_RESULT_EVENT, ConfEvent.LOGIN_RESULT_EVENT);
        eventTypeMap.put(ConfNativeMsgType.BROADCAST_SIP_CALL_EVENT, ConfEvent.SIP_CALL_EVENT);
        eventTypeMap.put(ConfNativeMsgType.BROADCAST_PT_COMMON_EVENT, ConfEvent.PT_COMMON_EVENT);
        // From here on the entries again pair constants with identical names.
        eventTypeMap.put(ConfNativeMsgType.LAUNCH_CONF_PARAM_READY, ConfEvent.LAUNCH_CONF_PARAM_READY);
        eventTypeMap.put(ConfNativeMsgType.JUMP_TO_EXTERNAL_URL, ConfEvent.JUMP_TO_EXTERNAL_URL);
        eventTypeMap.put(ConfNativeMsgType.CONF_STATUS_CHANGED, ConfEvent.CONF_STATUS_CHANGED);
        eventTypeMap.put(ConfNativeMsgType.CONF_CMD_STATUS_CHANGED, ConfEvent.CONF_CMD_STATUS_CHANGED);
        eventTypeMap.put(ConfNativeMsgType.CALL_TIME_OUT, ConfEvent.CALL_TIME_OUT);
        eventTypeMap.put(ConfNativeMsgType.DEVICE_STATUS_CHANGED, ConfEvent.DEVICE_STATUS_CHANGED);
        eventTypeMap.put(ConfNativeMsgType.MY_AUDIO_SOURCE_TYPE_CHANGED, ConfEvent.MY_AUDIO_SOURCE_TYPE_CHANGED);
        eventTypeMap.put(ConfNativeMsgType.UPGRADE_THIS_FREE_MEETING, ConfEvent.UPGRADE_THIS_FREE_MEETING);
        eventTypeMap.put(ConfNativeMsgType.CHECK_CMR_PRIVILEGE, ConfEvent.CHECK_CMR_PRIVILEGE);
        eventTypeMap.put(ConfNativeMsgType.HOST_BIND_TEL_NOTIFICATION, ConfEvent.HOST_BIND_TEL_NOTIFICATION);
        eventTypeMap.put(ConfNativeMsgType.LEAVING_SILENT_MODE_STATUS_CHANGED, ConfEvent.LEAVING_SILENT_MODE_STATUS_CHANGED);
        eventTypeMap.put(ConfNativeMsgType.SUSPEND_MEETING_RECEIVED, ConfEvent.SUSPEND_MEETING_RECEIVED);
        // Video, webinar role, annotation dialog, share and reaction types follow the same
        // one-to-one pattern.
        eventTypeMap.put(ConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED, ConfEvent.MY_VIDEO_DEVICE_RUN_STARTED);
        eventTypeMap.put(ConfNativeMsgType.VIDEO_FECC_CMD, ConfEvent.VIDEO_FECC_CMD);
        eventTypeMap.put(ConfNativeMsgType.CHANGE_WEBINAR_ROLE_RECEIVE, ConfEvent.CHANGE_WEBINAR_ROLE_RECEIVE);
        eventTypeMap.put(ConfNativeMsgType.PROMOTE_CONFIRM_RECEIVE_FAILED, ConfEvent.PROMOTE_CONFIRM_RECEIVE_FAILED);
        eventTypeMap.put(ConfNativeMsgType.STOP_CHANGE_WEBINAR_ROLE, ConfEvent.STOP_CHANGE_WEBINAR_ROLE);
        eventTypeMap.put(ConfNativeMsgType.UPDATE_SAVE_ANNOTATIONS_DIALOG, ConfEvent.UPDATE_SAVE_ANNOTATIONS_DIALOG);
        eventTypeMap.put(ConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG, ConfEvent.DISMISS_SAVE_ANNOTATIONS_DIALOG);
        eventTypeMap.put(ConfNativeMsgType.SHARE_ACTIVE_USER_CHANGED, ConfEvent.SHARE_ACTIVE_USER_CHANGED);
        eventTypeMap.put(ConfNativeMsgType.NEW_EMOJI_REACTION_RECEIVED, ConfEvent.NEW_EMOJI_REACTION_RECEIVED);
        // Last entry; a native type added later needs its own put line here, or lookups for it
        // return null.
        eventTypeMap.put(ConfNativeMsgType.LIVE_TRANSCRIPTION_REQUEST, ConfEvent.LIVE_TRANSCRIPTION_REQUEST);
    }
}

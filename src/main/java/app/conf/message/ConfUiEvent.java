/*
 * Names the UI-level events that a ConfInnerMsg carries as its msgType, such as share, immerse
 * view pager, scene, toolbar, host, video and FECC changes. By name it shares only
 * SHARE_ACTIVE_USER_CHANGED with ConfEvent and ConfNativeMsgType.
 */
package app.conf.message;

public enum ConfUiEvent {
    IMMERSE_VIEW_PAGER_SCROLL_DISABLE,
    IMMERSE_VIEW_PAGER_SCROLL_ENABLE,
    IMMERSE_VIEW_PAGER_LOCK_GALLERY,
    IMMERSE_VIEW_PAGER_UNLOCK_GALLERY,
    SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED, //主要是用于其他参会者开始/结束共享的通知
    SHARE_EVENT_MY_SHARE_STATUS_CHANGED,
    SHARE_EVENT_BEFORE_MY_SHARE,
    SHARE_EVENT_FROM_MAIN_SESSION,
    REFRESH_THUMBNAIL_LAYOUT,
    SHOW_ALERT_DIALOG,
    SHOW_MESSAGE_TIP,
    SHOW_DIALOG_FRAGMENT,
    REFRESH_RECORD_UI,
    SWITCH_TO_OR_OUT_DRIVER_MODE,
    AFTER_REFRESH_TOOLBAR,
    DRAGGING_VIDEO_SCENE,
    CANCEL_DRAGGING_VIDEO_SCENE,
    REFRESH_UNMUTE_BTN,
    INTERPRETATION_CHANGE, // change language
    UNENCRYPTED_CHANGE,
    MODE_VIEW_CHANGED,
    SCENE_CHANGED,  //change scene
    STOPPED_SHOW_RECORDING,
    ANNOUNCE_TEXT_IN_UI,
    PROMOTE_OR_DOWNGRADE, //其他参会者进行提升或降级的界面刷新

    MY_VIEW_ONLY_TALK_CHANGE,
    /**
     * 某些条件下本端自动打开视频
     */
    AUTO_MY_START_VIDEO,
    /**
     * Same name as ConfEvent.SHARE_ACTIVE_USER_CHANGED and
     * ConfNativeMsgType.SHARE_ACTIVE_USER_CHANGED, but a separate constant: equals across the
     * enums is false and == between them will not compile, so converting goes through name().
     */
    SHARE_ACTIVE_USER_CHANGED,
    /**
     * Host changes
     */
    HOST_CHANGED,
    /**
     * Notify参会者人数改变
     * 参会人有加入或移出的动作
     */
    USER_COUNT_CHANGES_FOR_SHOW_HIDE_ACTION,
    /**
     * 主要用于 my video 的水平和垂直旋转角度改变通知
     */
    MY_VIDEO_ROTATION_CHANGED,
    /**
     * active user发生改变
     */
    ACTIVE_VIDEO_CHANGED,
    /**
     * 某些场景下的 AV 请求
     */
    USER_ACTIVE_VIDEO_FOR_DECK,

    /**
     * Conf 准备工作就绪
     */
    IN_SCENE_CONF_READY,

    /**
     * one to one 轻会议
     */
    IN_SCENE_CONF_ONE_2_ONE,

    /**
     * 切换照相机
     */
    IN_SCENE_BEFORE_SWITCH_CAMERA,
    IN_SCENE_AFTER_SWITCH_CAMERA,

    IN_SCENE_LAUNCH_CONF_PARAM_READY,

    /**
     * 参会者发送视频(包含共享视频）状态改变
     */
    IN_SCENE_CONF_VIDEO_SENDING_STATUS_CHANGED,

    /**
     * 共享用户发送状态有改变
     */
    IN_SCENE_SHARE_USER_SENDING_STATUS,

    /**
     * 收到merge video reference ID
     */
    IN_SCENE_SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED,

    /**
     *  共享用户状态有改变
     */
    IN_SCENE_SHARE_USER_RECEIVING_STATUS,

    /**
     * Share pvc 或其它单流 data
     */
    IN_SCENE_SHARE_DATA_SIZE_CHANGED,

    /**
     * 标注状态
     */
    ANNOTATE_STATUS_CHANGED,

    /**
     * 控制toolbar的显示或隐藏
     */
    TOOLBAR_VISIBILITY_CHANGED,

    //fecc
    FECC_USER_REQUEST_CTRL,
    /**
     * These three close the enum; new constants appended after them keep every existing ordinal,
     * while inserting higher up shifts all that follow.
     */
    FECC_USER_CTRL_MY_CAM,
    FECC_USER_GIVEUP_MY_CAM,
}

/*
 * Orders a user's BO placement: unknown, unassigned, assigned but absent, inside.
 */
package meeting.api;

public enum BoUserStatus {
    BO_CTRL_USER_STATUS_UNKNOWN,

    BO_CTRL_USER_STATUS_UNASSIGNED, //未分配任何分会议室。

    BO_CTRL_USER_STATUS_ASSIGNED_NOT_JOIN,//已分配分会议室，但未加入。

    BO_CTRL_USER_STATUS_IN_BO;//正在分会议室中
}

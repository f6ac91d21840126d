package meeting.api;

/**
 * No constant signals success; every entry is an error kind, with UNKNOWN last.
 */
public enum BoControllerError {
    BOControllerError_NULL_POINTER,
    BOControllerError_WRONG_CURRENT_STATUS,  //当前状态不允许此操作
    BOControllerError_TOKEN_NOT_READY, // token 未获取。
    BOControllerError_NO_PRIVILEGE, // 没有权限
    BOControllerError_BO_LIST_IS_UPLOADING,//BO 用户列表正在上传
    BOControllerError_UPLOAD_FAIL, //上传BO 用户列表失败
    BOControllerError_NO_ONE_HAS_BEEN_ASSIGNED,//没有用户被分配到BO。
    BOControllerError_UNKNOWN
}

package meeting.api;

/**
 * Unknown is first at ordinal 0 and Prepared last at ordinal 9; reordering shifts every ordinal.
 */
public enum DirectShareStatus {
    DirectShare_Unknown                            , // 未知
    DirectShare_Connecting                         , // 正在连接
    DirectShare_In_Direct_Share_Mode               , // 正在分享。
    DirectShare_Ended                              , // 结束
    DirectShare_Need_MeetingID_Or_PairingCode      , // 需要MeetingID 或者Pairing Code。
    DirectShare_NetWork_Error                      , // 网络错误
    DirectShare_Other_Error                        , // 其他错误
    DirectShare_WrongMeetingID_Or_SharingKey       , // Meeting ID 错误或Sharing Key错误。
    DirectShare_Need_Input_New_ParingCode          , // 需要输入新的Pairing Code。
    DirectShare_Prepared                           , // 准备完成。
}

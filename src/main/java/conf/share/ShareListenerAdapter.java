/*
 * No-op implementation of every share callback, so a listener can subclass it and override only
 * the events it needs. Each body is empty, so an event that is not overridden does nothing. These
 * methods are not declared on ShareListener, so an override must match the exact name and
 * parameter list, including the capitalized On prefix. A different parameter list only adds an
 * overload and leaves the no-op in place. Marking overrides with @Override makes the compiler
 * catch such mismatches.
 */
package conf.share;

public class ShareListenerAdapter implements ShareListener {

    public void OnShareSourceContentTypeChanged(int confInstType, long userId, int contentType) {}

    /**
     * Most callbacks here take the conference instance type first. This one, the
     * remote-controlling-status, pure-computer-audio, capturer and decline-response callbacks
     * start with a status code instead.
     */
    public void OnEnterRemoteControllingStatus(int status, long userId) {}

    public void OnLeaveRemoteControllingStatus(int status, long userId) {}

    public void OnShareSourceVideoSharingPropertyChanged(int confInstType, long userId, boolean sharingVideo) {}

    public void OnStartViewPureComputerAudio(int status, long sessionHandler) {}

    public void OnShareCapturerStatusChanged(int status1, int status2, int status3, int status4) {}

    public void OnRemoteControllingStatusChanged(int status, long userReq, long userResp) {}

    public void OnShareContentSizeChanged(int confInstType, long sessionHandler) {}

    public void OnActiveShareSourceChanged(int confInstType, long sessionHandler) {}

    public void OnNewShareSourceViewable(int confInstType, long sessionHandler) {}

    public void OnShareSourceClosed(int confInstType, long userId) {}

    public void OnStartSendShare(int confInstType) {}

    public void OnRemoteControlRequestReceived(int confInstType, long userId) {}

    public void OnLostRemoteControlPrivilege(int confInstType, long userId) {}

    public void OnPTStartAppShare(int confInstType, String source, String name, String arguments, boolean enabled) {}

    public void OnShareSourceVideoMergeStatusChanged(int confInstType, long userId, boolean merged) {}

    public void OnStartReceivingShareContent(int confInstType, long sessionHandler) {}

    public void OnShareToBORoomsAvailableStatusChanged(int confInstType, boolean available) {}

    public void OnShareSourceSendStatusChanged(int confInstType, long userId, boolean sending) {}

    public void OnShareSourceToBORoomsStatusChanged(int confInstType, long userId, boolean sharedToRooms) {}

    public void OnStopViewPureComputerAudio(int status, long sessionHandler) {}

    public void OnStopSendShare(int confInstType) {}

    public void OnShareSourceAudioSharingPropertyChanged(int confInstType, long userId, boolean sharingAudio) {}

    public void OnDeclineRemoteControlResponseReceived(int status, long responseResult) {}

    public void OnRemoteControlPrivilegeChanged(int confInstType, long fromUserId, long toUserId) {}

    public void OnShareSourceRemoteControlSupportPropertyChanged(int confInstType, long userId, boolean supported) {}

    public void OnShareSettingTypeChanged(int confInstType, int settingType) {}

    public void OnShareSourceAnnotationSupportPropertyChanged(int confInstType, long userId, boolean supported) {}

    public void OnGotRemoteControlPrivilege(int confInstType, long userId){}
}

package app.conf.audio;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;

/**
 * What the meeting screen's video area allows now: switching scenes is off while a panel holds the
 * screen (switchLocked) and while the immersive scene is on.
 */
public final class ConfViewState {
    public static final ConfViewState instance = new ConfViewState();

    public boolean switchLocked;

    public boolean isSwitchDisabled() {
        return switchLocked || ZmImmersiveMgr.getInstance().isImmersiveOn();
    }
}

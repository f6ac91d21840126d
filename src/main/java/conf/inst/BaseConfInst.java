/*
 * Base for a conference instance that owns one manager per session component: video, audio, share,
 * user list and conference status, each bound to this instance's type. Each manager is created
 * lazily on its first request, and only once the Mainboard exists and is initialized. Before that,
 * every getter returns null and creates nothing. The public no-argument getters return a manager
 * only once it reports isInit(), while getConfInstSession returns it whether initialized or not.
 * unInitialize tears down whichever managers were created.
 */
package conf.inst;

import app.conf.audio.ConfInstComponent;
import app.conf.audio.ConfInstManager;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.mainboard.Mainboard;

public abstract class BaseConfInst extends ConfInstComponent {

    public VideoSessionMgr mVideoSessionMgr = null;
    public AudioSessionMgr mAudioSessionMgr = null;
    public ShareSessionMgr mShareSessionMgr = null;
    public CmmUserList mUserList = null;
    public CmmConfStatus mConfStatus = null;

    public BaseConfInst(int confinstType) {
        super(confinstType);
        // Runs before any subclass constructor body, so the registry already holds this instance
        // while subclass fields are still unset.
        ConfInstManager.getInstance().confInsts.put(mConfinstType, this);
    }

    public abstract CmmUser getUserById(long nodeId);

    public abstract boolean handleConfCmd(int evtType);

    public abstract boolean handleUserCmd(int evtType, long userId);

    /**
     * Maps a component code to its object: 0 is this instance, and 1 to 5 are video, audio, share,
     * user list and conference status. Any other code gives null. Managers come back even if not
     * yet initialized, but the result is still null while the Mainboard is not ready.
     */
    public ConfInstComponent getConfInstSession(int componentType) {
        switch (componentType) {
            default:
                return null;
            case 0:
                return this;
            case 1:
                return getVideoObj(true);
            case 2:
                return getAudioObj(true);
            case 3:
                return getShareObj(true);
            case 4:
                return getUserList(true);
            case 5:
                return getConfStatusObj(true);
        }
    }

    /**
     * Creates the manager if the Mainboard is ready, yet returns null until that manager reports
     * isInit().
     */
    public VideoSessionMgr getVideoObj() {
        return getVideoObj(false);
    }

    @Override
    public void unInitialize() {
        // Tears down the base part first, then each manager that was created; managers never
        // requested are skipped. The fields keep their objects, so a later getter returns the same
        // instances.
        super.unInitialize();
        if (mVideoSessionMgr != null) {
            mVideoSessionMgr.unInitialize();
        }
        if (mAudioSessionMgr != null) {
            mAudioSessionMgr.unInitialize();
        }
        if (mShareSessionMgr != null) {
            mShareSessionMgr.unInitialize();
        }
        if (mUserList != null) {
            mUserList.unInitialize();
        }
        if (mConfStatus != null) {
            mConfStatus.unInitialize();
        }
    }

    public AudioSessionMgr getAudioObj() {
        return getAudioObj(false);
    }

    public CmmConfStatus getConfStatusObj() {
        return getConfStatusObj(false);
    }

    public ShareSessionMgr getShareObj() {
        return getShareObj(false);
    }

    public CmmUserList getUserList() {
        return getUserList(false);
    }

    /**
     * True only when a Mainboard exists and reports initialized. Every lazy getter checks this
     * before creating anything.
     */
    public boolean isInitialForMainboard() {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard != null && mainboard.isInitialized()) {
            return true;
        }
        return false;
    }

    /**
     * The manager is created at most once and kept even when the result is null. With evenIfNotInit false,
     * it is returned only after isInit() is true.
     */
    private AudioSessionMgr getAudioObj(boolean evenIfNotInit) {
        if (!isInitialForMainboard()) {
            return null;
        }
        if (mAudioSessionMgr == null) {
            mAudioSessionMgr = new AudioSessionMgr(mConfinstType);
        }
        if (evenIfNotInit || mAudioSessionMgr.isInit()) {
            return mAudioSessionMgr;
        }
        return null;
    }

    private CmmConfStatus getConfStatusObj(boolean evenIfNotInit) {
        if (!isInitialForMainboard()) {
            return null;
        }
        if (mConfStatus == null) {
            mConfStatus = new CmmConfStatus(mConfinstType);
        }
        if (evenIfNotInit || mConfStatus.isInit()) {
            return mConfStatus;
        }
        return null;
    }

    private ShareSessionMgr getShareObj(boolean evenIfNotInit) {
        if (!isInitialForMainboard()) {
            return null;
        }
        if (mShareSessionMgr == null) {
            mShareSessionMgr = new ShareSessionMgr(mConfinstType);
        }
        if (evenIfNotInit || mShareSessionMgr.isInit()) {
            return mShareSessionMgr;
        }
        return null;
    }

    private CmmUserList getUserList(boolean evenIfNotInit) {
        if (!isInitialForMainboard()) {
            return null;
        }
        if (mUserList == null) {
            mUserList = new CmmUserList(mConfinstType);
        }
        if (evenIfNotInit || mUserList.isInit()) {
            return mUserList;
        }
        return null;
    }

    /**
     * Same pattern as getAudioObj. For example, with the Mainboard ready and the video manager not
     * yet initialized, getVideoObj() returns null while getConfInstSession(1) returns the manager.
     */
    private VideoSessionMgr getVideoObj(boolean evenIfNotInit) {
        if (!isInitialForMainboard()) {
            return null;
        }
        if (mVideoSessionMgr == null) {
            mVideoSessionMgr = new VideoSessionMgr(mConfinstType);
        }
        if (evenIfNotInit || mVideoSessionMgr.isInit()) {
            return mVideoSessionMgr;
        }
        return null;
    }
}

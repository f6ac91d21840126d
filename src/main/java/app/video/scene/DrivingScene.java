package app.video.scene;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.video.VideoUnit2;

/**
 * The safe-driving scene: no video, only whether I am heard. drivingState is 1 while my audio is
 * unmuted and 0 while it is muted; the scene is drawn again when it was not in the speaking state.
 */
public class DrivingScene extends BaseVideoScene {
    public int drivingState = 0;
    public boolean needRefresh = true;

    public DrivingScene(VideoUnit2 videoUnit) {
        super(videoUnit);
    }

    /** A driving scene that is not on screen gives up what it built. */
    public void releaseUnits() {
        if (!active && created) {
            stop();
            destroy();
        }
    }

    @Override
    public void updateState() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        int state = me != null && !me.getAudioStatusObj().getIsMuted() ? 1 : 0;
        if (state != drivingState) {
            drivingState = state;
            needRefresh = true;
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        updateState();
    }

    @Override
    public void onCreateUnits() {
        updateState();
    }

    @Override
    public void layoutUnits() {
        needRefresh = false;
    }

    @Override
    public void onDestroyUnits() {
    }

    @Override
    public void onStart() {
        updateState();
    }

    @Override
    public void onStop() {
    }
}

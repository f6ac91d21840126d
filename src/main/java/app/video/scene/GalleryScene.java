package app.video.scene;

import java.util.List;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.view.video.VideoSceneManager;

import us.zoom.androidlib.util.ZMLog;

/**
 * The default (speaker) scene: the active speaker's video (else the first other user's) fills the scene and my own video sits
 * in a thumbnail in its corner (when someone else is in). A tap on the recording thumbnail resumes
 * a paused cloud recording.
 */
public class GalleryScene extends BaseVideoScene {
    private static final String TAG = "GalleryScene";

    /** Whom the thumbnail shows once a one-to-one call started (StartOneToOneRunnable). */
    public static final class ThumbnailTarget {
        public long nodeId;
    }

    /** A single other user presents: the pinch zooms my camera. */
    public boolean inPresenterMode;
    public boolean needRelayout;
    public VideoUnit mainUnit;
    public VideoUnit thumbnailUnit;
    public final ThumbnailTarget thumbnailTarget = new ThumbnailTarget();

    public GalleryScene(VideoSceneManager sceneManager) {
        super(sceneManager);
    }

    public void resumeCloudRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr != null && recordMgr.isCMRPaused()) {
            recordMgr.resumeCMR();
        }
    }

    /** Units the scene shows: the speaker, plus the thumbnail while someone else is in. */
    public int getVideoUnitCount() {
        return ConfMgr.getInstance().getClientWithoutOnHoldUserCount(false) > 1 ? 2 : 1;
    }

    @Override
    public void updateState() {
        boolean oneToOne = ConfMgr.getInstance().getClientWithoutOnHoldUserCount(false) == 2;
        // a second user came: the one-to-one thumbnail starts
        if (oneToOne && !inPresenterMode) {
            app.camera2.AppHandlers.mainHandler.post(new StartOneToOneRunnable(this));
        }
        inPresenterMode = oneToOne;
    }

    @Override
    public void onCreateUnits() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.a(TAG, "onCreateUnits: cannot get video manager.");
            return;
        }
        mainUnit = videoObj.createVideoUnit(getUnitInfo());
        renderUnits.add(mainUnit);
        thumbnailUnit = videoObj.createVideoUnit(getThumbnailInfo());
        renderUnits.add(thumbnailUnit);
        refreshUsers();
        // the second user was in before the units: the one-to-one thumbnail starts now
        if (inPresenterMode) {
            app.camera2.AppHandlers.mainHandler.post(new StartOneToOneRunnable(this));
        }
    }

    /** The thumbnail: a quarter of the scene's width at its bottom right corner, 4:3. */
    public RendererUnitInfo getThumbnailInfo() {
        int w = width / 4;
        int h = w * 3 / 4;
        return new RendererUnitInfo(scrollX + width - w, scrollY + height - h, w, h);
    }

    /** The speaker's video in the scene; my own in the thumbnail while someone else is in. */
    public void refreshUsers() {
        if (mainUnit == null) {
            return;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmUser me = confMgr.getMyself();
        long speaker = confMgr.getActiveVideoUserId();
        if (me != null && speaker == me.getNodeId()) {
            // with nobody else sending video the first other user fills the scene
            for (CmmUser user : confMgr.users.values()) {
                if (user != me) {
                    speaker = user.getNodeId();
                    break;
                }
            }
        }
        if (speaker != 0) {
            mainUnit.setUser(1, speaker);
        } else {
            mainUnit.removeUser();
        }
        if (thumbnailUnit != null) {
            if (me != null && speaker != me.getNodeId() && confMgr.getClientWithoutOnHoldUserCount(false) > 1) {
                thumbnailUnit.setUser(1, me.getNodeId());
            } else {
                thumbnailUnit.removeUser();
            }
        }
    }

    @Override
    public void layoutUnits() {
        if (mainUnit != null) {
            mainUnit.updateUnitInfo(getUnitInfo());
        }
        if (thumbnailUnit != null) {
            thumbnailUnit.updateUnitInfo(getThumbnailInfo());
        }
        needRelayout = false;
    }

    @Override
    public void onDestroyUnits() {
        mainUnit = null;
        thumbnailUnit = null;
    }

    @Override
    public void onStart() {
        refreshUsers();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onUsersJoined(List<Long> list) {
        updateState();
        refreshUsers();
    }

    @Override
    public void onUsersLeft(List<Long> list) {
        updateState();
        refreshUsers();
    }

    @Override
    public void onUsersUpdated(List<Long> list) {
        updateState();
        refreshUsers();
    }
}

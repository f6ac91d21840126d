package app.video.scene;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;

import com.belrozo.videobox.view.video.VideoSceneManager;

/** The gallery of video tiles; a tap on the recording thumbnail resumes a paused cloud recording. */
public abstract class GalleryScene extends BaseVideoScene {
    public GalleryScene(VideoSceneManager sceneManager) {
        super(sceneManager);
    }

    public void resumeCloudRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr != null && recordMgr.isCMRPaused()) {
            recordMgr.resumeCMR();
        }
    }
}

/*
 * Sets up a one-to-one view in a gallery scene. Once the scene is created and the video manager
 * and user list exist, it points the scene's thumbnail at the peer user. It then sends a
 * MAIN_THUMBNAIL_RUN command carrying the local user's node id in video mode. A missing piece ends
 * the run with a log entry, and any steps already done stay in place.
 */
package app.video.scene;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.model.message.ConfUICommand;

import conf.contextgroup.ContextGroupSessionMgr;
import conf.scene.session.MainThumbnailSession.ThumbnailMode;
import app.conf.message.ConfEvent;
import conf.result.ConfThumbnailRunData;

import us.zoom.androidlib.util.ZMLog;

public final class StartOneToOneRunnable implements Runnable {
    private static final String NORMAL_VIDEO_SCENE_TAG = "NormalVideoScene";

    public final GalleryScene scene;

    public StartOneToOneRunnable(GalleryScene galleryScene) {
        this.scene = galleryScene;
    }

    @Override
    public final void run() {
        long myNodeId;
        ZMLog.f(NORMAL_VIDEO_SCENE_TAG, "startOne2One");
        if (!this.scene.created) {
            ZMLog.i(NORMAL_VIDEO_SCENE_TAG, "startOne2One: units not ready");
            return;
        }
        ConfMgr instance = ConfMgr.getInstance();
        VideoSessionMgr videoObj = instance.getVideoObj();
        if (videoObj == null) {
            ZMLog.a(NORMAL_VIDEO_SCENE_TAG, "startOne2One: videoMgr is null");
            return;
        }
        CmmUserList userList = instance.getUserList();
        if (userList == null) {
            ZMLog.a(NORMAL_VIDEO_SCENE_TAG, "startOne2One: userList is null");
            return;
        }
        ZMLog.f(NORMAL_VIDEO_SCENE_TAG, "startOne2One, userCount=%d", Integer.valueOf(instance.getClientWithoutOnHoldUserCount(false)));
        // Needs a thumbnail unit and more than one client not on hold; with only the local user
        // present, nothing changes.
        if (this.scene.thumbnailUnit != null && instance.getClientWithoutOnHoldUserCount(false) > 1) {
            CmmUser user = userList.getPeerUser(false, true);
            if (user == null) {
                ZMLog.a(NORMAL_VIDEO_SCENE_TAG, "startOne2One: peerUser is null");
                return;
            }
            long userNodeId = user.getNodeId();
            ZMLog.f(NORMAL_VIDEO_SCENE_TAG, "startOne2One: nodeId=%d", Long.valueOf(userNodeId));
            // The target node id is recorded even when there is no conference context, in which
            // case the thumbnail unit itself is not reconfigured.
            this.scene.thumbnailTarget.nodeId = userNodeId;
            if (instance.getConfContext() != null) {
                this.scene.thumbnailUnit.setType(1);
                this.scene.thumbnailUnit.setUser(1, userNodeId);
                this.scene.thumbnailUnit.setBorderVisible(false);
                this.scene.thumbnailUnit.setBackgroundColor(0);
                CmmUser myself = userList.getMyself();
                // By this point the thumbnail already shows the peer; only the command is skipped
                // when the local user cannot be found.
                if (myself == null) {
                    ZMLog.a(NORMAL_VIDEO_SCENE_TAG, "startOne2One: failed to get myself");
                    return;
                } else {
                    myNodeId = myself.getNodeId();
                    ThumbnailMode thumbnailMode = ThumbnailMode.Video;
                    ConfThumbnailRunData confThumbnailRunData = new ConfThumbnailRunData(1, myNodeId, thumbnailMode, scene);
                    ContextGroupSessionMgr.instance.processUICommand(
                            new ConfUICommand<>(ConfEvent.MAIN_THUMBNAIL_RUN, confThumbnailRunData));
                }
            }
        }
    }
}

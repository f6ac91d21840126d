/*
 * A paged video scene whose users are the spotlighted users, in the order the native UI manager
 * gives. The unit count and each page come from that same ordered list, which UserPageHelper
 * splits into pages. Touches are never consumed.
 */
package app.video.scene;

import android.view.MotionEvent;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.view.video.VideoSceneManager;
import com.belrozo.videobox.view.video.VideoUnit2;

import java.util.List;

public final class SpotlightVideoScene extends PageScene {

    public SpotlightVideoScene(VideoUnit2 videoUnit) {
        super(videoUnit);
    }

    @Override
    public final int getVideoUnitCount() {
        return ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView().size();
    }

    @Override
    public final List<CmmUser> getVisibleUsers() {
        UserPageHelper instance = UserPageHelper.getInstance();
        // Page bounds follow UserPageHelper.getPageUsers, so a page index past the end yields an
        // empty list.
        return instance.getPageUsers(this.pageIndex, getPageSize(), ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView());
    }

    @Override
    public final boolean handleTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * When no video is spotlighted and this scene is active, control goes back to the default scene;
     * units refresh either way.
     */
    @Override
    public final void refreshScene() {
        if (VideoUnit2.hasSpotlightVideo()) {
            renderFrame();
        } else if (this.active) {
            // Only a VideoSceneMgr can switch scenes; with any other manager this scene stays in
            // place.
            VideoSceneManager videoUnit = this.videoUnit;
            if (videoUnit instanceof VideoSceneMgr) {
                ((VideoSceneMgr) videoUnit).switchToDefaultScene();
            }
        }
        refreshUnits();
    }
}

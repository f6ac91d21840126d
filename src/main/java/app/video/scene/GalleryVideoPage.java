/*
 * A user page for gallery view. Its user count is the size of the ordered gallery list from the
 * native UI manager, filtered by the immersive manager's in-scene user set. getUsers asks
 * UserPageHelper for the slice at pageIndex of getPageSize users from the same kind of query.
 * onRefresh reloads the users. Clearing users and touch end do nothing.
 */
package app.video.scene;

import android.view.MotionEvent;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.view.video.VideoSceneManager;

import java.util.List;

public final class GalleryVideoPage extends UserPageScene {
    public GalleryVideoPage(VideoSceneManager sceneManager) {
        super(sceneManager);
    }

    @Override
    public final void onClearUsers() {
    }

    @Override
    public final void onRefresh() {
        reloadUsers();
    }

    @Override
    public final int getUserCount() {
        return ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(true, true, ZmImmersiveMgr.getInstance().getInSceneUserSet()).size();
    }

    @Override
    public final List<CmmUser> getUsers() {
        UserPageHelper.getInstance();
        return UserPageHelper.getGalleryPageUsers(this.pageIndex, getPageSize(), true, true, ZmImmersiveMgr.getInstance().getInSceneUserSet());
    }

    @Override
    public final void onTouchEnd(MotionEvent motionEvent) {
    }
}

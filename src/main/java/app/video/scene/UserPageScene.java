package app.video.scene;

import java.util.List;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.view.video.VideoSceneManager;

/**
 * A page of tiles whose users the subclass lists (getUsers for this page, getUserCount over all
 * pages). reloadUsers gives the tiles the page's users again.
 */
public abstract class UserPageScene extends PageScene {
    public UserPageScene(VideoSceneManager sceneManager) {
        super(sceneManager);
    }

    public abstract void onClearUsers();

    public abstract void onRefresh();

    public abstract int getUserCount();

    public abstract List<CmmUser> getUsers();

    @Override
    public final int getVideoUnitCount() {
        return getUserCount();
    }

    @Override
    public final List<CmmUser> getVisibleUsers() {
        return getUsers();
    }

    /** The tiles drop their users and take the page's users again. */
    public final void reloadUsers() {
        onClearUsers();
        refreshUnits();
    }

    /** There is a page before this one. */
    public final boolean canMoveLeft() {
        return hasPrevPage();
    }

    /** There is a page after this one. */
    public final boolean canMoveRight() {
        return hasNextPage();
    }

    public final void setSize(int width, int height) {
        setSceneSize(width, height);
    }

    @Override
    public void onUsersJoined(List<Long> list) {
        onRefresh();
    }

    @Override
    public void onUsersLeft(List<Long> list) {
        onRefresh();
    }

    @Override
    public void onUsersUpdated(List<Long> list) {
        onRefresh();
    }
}

package app.video.scene;

import android.view.MotionEvent;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.view.video.b_2;

import java.util.List;

public final class SpotlightVideoScene extends PageScene {

    public SpotlightVideoScene(b_2 videoUnit) {
        super(videoUnit);
    }

    @Override
    public final int getVideoUnitCount() {
        // Count and pages both come from the spotlight-ordered user list.
        return ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView().size();
    }

    @Override
    public final List<CmmUser> getVisibleUsers() {
        UserPageHelper instance = UserPageHelper.getInstance();
        return instance.getPageUsers(this.pageIndex, getPageSize(), ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView());
    }

    /**
     * Touches are ignored in this scene.
     */
    @Override
    public final void handleTouchEvent(MotionEvent event) {
    }

    /**
     * When b_2.h() is false and this scene is active, control goes back to the default scene;
     * units refresh either way.
     */
    @Override
    public final void refreshScene() {
        if (b_2.h()) {
            renderFrame();
        } else if (this.active) {
            b_2 videoUnit = this.videoUnit;
            if (videoUnit instanceof VideoSceneMgr) {
                ((VideoSceneMgr) videoUnit).switchToDefaultScene();
            }
        }
        refreshUnits();
    }
}

package com.belrozo.videobox.view.video;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.camera2.AppContext2;
import app.video.scene.BaseVideoScene;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;

/**
 * The meeting screen's video area as a set of scenes (units) of which one is current: it is
 * attached to a view of the screen, builds the current scene at the view's size, and hands the
 * engine's events and the user's gestures to the scene manager that extends it.
 */
public abstract class VideoUnit2 extends VideoSceneManager {
    /** Every scene this unit owns, in the order they were made. */
    public final List<BaseVideoScene> units = new ArrayList<>();
    /** The view the scenes are laid out in; null until attached. */
    public View view;
    private boolean released;
    private boolean sceneStateTriggered;

    public VideoUnit2(AppContext2 appContext, int groupIndex) {
        super(appContext, groupIndex);
    }

    /** The meeting has a spotlighted video. */
    public static boolean hasSpotlightVideo() {
        return !ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView().isEmpty();
    }

    /** Users whose video gets a tile in the gallery. */
    public static int getVideoUserCount() {
        return ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(true, true, null).size();
    }

    /** The gallery pages are offered once the meeting has someone besides me. */
    public static boolean isGalleryPagingEnabled() {
        return ConfMgr.getInstance().isConfConnected() && getVideoUserCount() > 1;
    }

    /**
     * Shows the scenes in the view of the screen. The current scene is built at the view's size
     * once the view has one, and again whenever the size changes.
     */
    @Override
    public void attach(ConfActivity activity, View view) {
        this.view = view;
        this.released = false;
        super.attach(activity, view);
    }

    /** Builds and starts the current scene at the new size, or lays it out again. */
    @Override
    public void onViewSizeChanged(int width, int height) {
        if (getCurrentScene() == null || released) {
            return;
        }
        super.onViewSizeChanged(width, height);
        refreshSceneIndicator();
        refreshSwitchButton();
    }

    /** The screen comes back: the current scene runs again. */
    public void onStart() {
        BaseVideoScene scene = getCurrentScene();
        if (scene != null && !released && scene.created) {
            scene.start();
            scene.resume();
        }
    }

    /** The screen is hidden: the current scene stops drawing. */
    public void onStop() {
        BaseVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.pause();
            scene.stop();
        }
    }

    /** Stops and frees every scene; the unit takes no more events. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        for (BaseVideoScene scene : units) {
            scene.active = false;
            scene.stop();
            scene.destroy();
        }
        view = null;
    }

    public boolean isReleased() {
        return released;
    }

    /** The meeting's state changed; once the meeting is over the scenes are freed. */
    public void onConfStatusChanged(int type) {
        if (!ConfMgr.getInstance().isConfConnected()) {
            release();
        }
    }

    /** Whether the scene's "muted" state is on; true when the call changed it. */
    public boolean onSceneStateChanged(boolean toBeTriggered) {
        if (sceneStateTriggered == toBeTriggered) {
            return false;
        }
        sceneStateTriggered = toBeTriggered;
        return true;
    }

    public void onUserListChanged(List<Long> userIds) {
        BaseVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.onUsersUpdated(userIds);
        }
        refreshSceneIndicator();
        refreshSwitchButton();
    }

    public void onUserStatusChanged(int status, long userId) {
        BaseVideoScene scene = getCurrentScene();
        if (scene != null) {
            scene.onUserStatusChanged(status, userId, 0);
        }
    }

    public void onSpotlightVideoChanged() {
        refreshSceneIndicator();
    }

    /** Tells the screen how many scenes there are and which one shows (its scene dots). */
    public void refreshSceneIndicator() {
        if (activity != null) {
            activity.onVideoSceneChanged(this);
        }
    }

    /** Tells the screen to relabel its scene switch button. */
    public void refreshSwitchButton() {
        if (activity != null) {
            activity.onVideoSceneChanged(this);
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public boolean isInDrivingSceneState() {
        return false;
    }

    public boolean isInShareSceneState() {
        return false;
    }

    public boolean isInGallerySceneState() {
        return false;
    }

    public int getSceneCount() {
        return 1;
    }

    public boolean canScroll() {
        return false;
    }

    public void onActivate() {
    }

    public void onResumeVideo() {
    }

    public void onRelayoutDone() {
    }

    public void onAttendeeVideoControlChange(long flags) {
    }

    public void onAttendeeVideoLayoutChange(long layout) {
    }

    public void onAttendeeVideoLayoutFlagChange(long flag) {
    }

    public void onShareStateChanged(boolean sharing) {
    }

    public void onHostChanged(long userId, boolean isHost) {
    }

    public void onDoubleTap(MotionEvent event) {
    }

    public void onFling(float dx, float dy) {
    }

    public void onSwipe(boolean isLeft) {
    }

    public void switchToPage(int pageIndex) {
    }

    public void onDrag(float deltaX, float deltaY) {
    }
}

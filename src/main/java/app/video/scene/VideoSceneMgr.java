/*
 * Keeps several video scenes (gallery, share, two page scenes, two spotlight side scenes and an
 * optional driving scene) inside one render unit and shows one of them as currentScene. Touch,
 * drag, swipe and conference callbacks all arrive here. A drag builds a pendingScene that slides
 * in beside the current one, and the finger-up in onTouchEvent either commits it or tears it down.
 * switchScene does an immediate switch, gated by canSwitchTo, which applies the attendee video
 * control mode for view-only clients. Every completed switch ends in onSceneChanged, and the
 * switching flag blocks new transitions while currentScene is being swapped.
 */
package app.video.scene;

import androidx.collection.LongSparseArray;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;

import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.client.core.util.ThemeUtils;
import app.conf.audio.ActiveUserManager;
import app.conf.audio.ConfViewState;
import app.conf.audio.ConfStatusManager;
import app.conf.intent.ConfHelper;
import app.conf.intent.MeetingUtils;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import app.share.state.StateSnapshot;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.nydus.VideoCapturer;
import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.model.data.pair.ModelPair;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.ShareUnit;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.util.ChatSessionUtil;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.video.VideoUnit2;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * Scenes are added to the inherited units list in a fixed order: the driving scene first when it
 * exists, then gallery, share, the two page scenes and the two side scenes.
 */
public final class VideoSceneMgr extends VideoUnit2 {
    private static final String TAG = "VideoSceneMgr";
    /**
     * The scene on screen. It is null only for the moment between tearing down the old scene and
     * installing the new one in switchScene and onTouchEvent.
     */
    public BaseVideoScene currentScene;
    /**
     * Scene being dragged in beside currentScene. It is set on the first qualifying onDrag move
     * and cleared when the finger lifts, when the drag is cancelled, or when sharing starts or
     * stops.
     */
    public BaseVideoScene pendingScene;
    /**
     * Scene that was current when sharing started. When sharing stops, onShareStateChanged reads
     * it to pick the scene to return to.
     */
    public BaseVideoScene dragOriginScene;
    /**
     * Both direction flags are set from the sign of the first drag delta that created
     * pendingScene: positive deltaX sets pullingFromLeft and negative sets pullingFromRight. They
     * choose the clamping in onDrag and the commit test on finger up.
     */
    public boolean pullingFromLeft;
    public boolean pullingFromRight;
    /**
     * True while a transition is swapping currentScene. onDrag, onSwipe, switchScene and the
     * finger-up handling all do nothing while it is set.
     */
    public boolean switching;
    /**
     * Permanent gallery scene. It is the only scene marked active at construction and is the
     * initial currentScene.
     */
    public final GalleryScene gallerySceneInstance;
    public final ShareScene shareSceneInstance;
    /**
     * The two page scenes alternate, so the neighbouring page can be built in one while the other
     * is still on screen.
     */
    public PageScene pageScene;
    public PageScene nextPageScene;
    /**
     * The two spotlight scenes alternate in the same way as the two page scenes.
     */
    public SpotlightVideoScene sideScene;
    public SpotlightVideoScene secondSideScene;
    /**
     * Stays null unless driving mode was enabled when this object was built, so later code
     * null-checks it even after its own driving-mode checks.
     */
    public DrivingScene drivingScene = null;
    /**
     * Finger distance in pixels recorded at the last pinch event. Each move compares against it,
     * so zoom follows the change since the previous event.
     */
    public float pinchZoomDistance = 1;
    /**
     * Pixels of pinch movement per camera zoom level. A value of 0 means getZoomStep has not
     * computed it yet.
     */
    public int zoomStep = 0;


    public VideoSceneMgr(AppContext2 appContext) {
        super(appContext, 0);

        // The driving mode check happens only here. The scene count and page mapping query it
        // again on each call.
        if (ChatSessionUtil.isDrivingModeEnabled()) {
            drivingScene = new DrivingScene(this);
            units.add(drivingScene);
        }
        gallerySceneInstance = new GalleryScene(this);
        gallerySceneInstance.active = true;
        gallerySceneInstance.updateState();
        units.add(gallerySceneInstance);
        shareSceneInstance = new ShareScene(this);
        units.add(shareSceneInstance);
        pageScene = new PageScene(this);
        units.add(pageScene);
        nextPageScene = new PageScene(this);
        units.add(nextPageScene);
        sideScene = new SpotlightVideoScene(this);
        units.add(sideScene);
        secondSideScene = new SpotlightVideoScene(this);
        units.add(secondSideScene);
        this.currentScene = gallerySceneInstance;
    }

    /**
     * Returns true only when a manual-mode pin was issued, which requires a video manager, a
     * nonzero userId and no leadership mode. For example, userId 0 logs the request and then
     * returns false.
     */
    public static boolean pinVideo(long userId) {
        VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
        if (vsm == null) {
            ZMLog.error("VideoSceneMgr", "pinVideo: cannot get video manager.");
            return false;
        }
        ZMLog.info("VideoSceneMgr", "pinVideo, userId=%d", userId);
        if (userId == 0) {
            return false;
        }
        VideoSessionMgr vs = ConfMgr.getInstance().getVideoObj();
        // Pinning is refused while the video object reports leadership mode, and the result is
        // then false.
        if ((vs == null || !vs.isLeadShipMode())) {
            vsm.setManualMode(true, userId);
            return true;
        }

        return false;
    }

    /**
     * Leaves manual mode only when it is on and a nonzero user is selected, and passes that same
     * user id back to setManualMode.
     */
    public static boolean unpinVideo() {
        VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
        if (vsm == null) {
            ZMLog.error("VideoSceneMgr", "unPinVideo: cannot get video manager.");
            return false;
        }
        if (vsm.isManualMode()) {
            long ownerId = vsm.getSelectedUser();
            if (ownerId != 0) {
                vsm.setManualMode(false, ownerId);
                return true;
            }
        }
        return false;
    }

    /**
     * 共享作为大视频视窗
     */
    public static boolean isLargeShareVideoSceneMode() {
        // True only when there is an active user with a positive id and the stored preference is
        // set; the preference defaults to false. In this mode getSceneCount stops at the fixed
        // slots, and onDrag never pulls in a page scene.
        if (ActiveUserManager.getInstance().activeUser.userId > 0L) {
            AppContext2.getInstance();
            Handler handler = AppHandlers.mainHandler;
            if (PreferenceUtil.readBooleanValue("large_share_video_scene_mode", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Number of fixed scene slots that come before the page indexes. With driving mode, slot 0 is
     * driving and slot 1 is the default scene, so page 0 is scene index 2. Without it, page 0 is
     * index 1.
     */
    public static int getSceneOffset() {
        if (ChatSessionUtil.isDrivingModeEnabled()) {
            return 2;
        }
        return 1;
    }

    /**
     * Straight-line distance between the first two pointers. This needs at least two pointers,
     * which onTouchEvent checks before calling it.
     */
    public static float getPinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * Applies pinch zoom in the gallery, passes the event to the current scene, and on finger up
     * decides whether a dragged-in pendingScene replaces currentScene or is thrown away.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Without a view there is no width for the commit thresholds, so the event is not handled.
        if (view == null) {
            return false;
        }

        // 画廊场景下双指缩放本地摄像头
        if (currentScene instanceof GalleryScene &&
                (gallerySceneInstance.inPresenterMode || ConfMgr.getInstance().getClientWithoutOnHoldUserCount(false) == 1) &&
                !ConfMgr.getInstance().isViewOnlyMeeting() &&
                motionEvent.getPointerCount() > 1 &&
                VideoCapturer.getInstance().isZoomSupported() &&
                VideoCapturer.getInstance().getMaxZoom() > 0) {
            // Pinch zoom runs only in the gallery, in presenter mode or with one client, outside
            // view-only meetings, with two or more pointers and a camera that supports zoom.
            // POINTER_DOWN records the baseline. For example, a baseline of 200, a new distance of
            // 260 and a zoomStep of 30 zoom in by 2 steps, and 260 becomes the new baseline.
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    pinchZoomDistance = getPinchDistance(motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newPinchZoomDistance = getPinchDistance(motionEvent);
                    if (newPinchZoomDistance > pinchZoomDistance) {
                        VideoCapturer.getInstance()
                                .handleZoom(true,
                                        getZoomStep(newPinchZoomDistance - pinchZoomDistance));
                    } else if (newPinchZoomDistance < pinchZoomDistance) {
                        VideoCapturer.getInstance()
                                .handleZoom(false,
                                        getZoomStep(pinchZoomDistance - newPinchZoomDistance));
                    }
                    pinchZoomDistance = newPinchZoomDistance;
                    break;
            }
            // Only move events are consumed here. Pointer-down and the other actions still reach
            // the scene and the commit logic below.
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }

        // The scene gets the event first. If it consumes a finger-up, a pending drag is not
        // committed or cancelled here.
        if (currentScene != null && currentScene.onTouchEvent(motionEvent)) {
            return true;
        }

        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP
                && pendingScene != null
                && !switching) {
            // With width 1080, a pull from the left commits once scrollX is under 720, meaning
            // more than a third of the scene is revealed. A pull from the right commits once the
            // pending scene's right edge is past 360.
            if ((pullingFromLeft && pendingScene.scrollX < view.getWidth() * 2 / 3)
                    || (pullingFromRight && pendingScene.getRight() > view.getWidth() / 3)) {
                switching = true;
                BaseVideoScene prevScene = currentScene;
                // The old scene is unpinned, detached, marked inactive, stopped and destroyed.
                // prevScene keeps the reference so onSceneChanged can still report it.
                if (currentScene != null && currentScene.active) {
                    unpinVideo();
                    if (currentScene.attached) {
                        currentScene.onDetachedFromWindow();
                    }
                    currentScene.active = false;
                    currentScene.updateState();
                    currentScene.stop();
                    prevScene.destroy();
                    currentScene = null;
                }

                // The pending scene already had its units created and started in onDrag. Here it
                // only needs its scroll reset and the resume.
                pendingScene.setScrollX(0);
                currentScene = pendingScene;
                pendingScene = null;
                switching = false;
                onSceneChanged(prevScene, currentScene);
                currentScene.resume();
                updateHostFlag();
            } else {
                // Only an active pending scene is torn down, and the current scene is scrolled
                // back into place and resumed. The cancel event below is sent in either case.
                if (pendingScene.active) {
                    switching = true;
                    if (pendingScene.attached) {
                        pendingScene.onDetachedFromWindow();
                    }
                    if (currentScene != null) {
                        pendingScene.setScrollX(ConfHelper.getCachedDisplayScale());
                        currentScene.setScrollX(0);
                        currentScene.resume();
                    }
                    pendingScene.active = false;
                    pendingScene.updateState();
                    pendingScene.stop();
                    pendingScene.destroy();
                    pendingScene = null;
                    switching = false;
                }
                ConfInnerMsg<Object> confUiEvent = new ConfInnerMsg<>(ConfUiEvent.CANCEL_DRAGGING_VIDEO_SCENE, null);
                ConfStatusManager.instance.sendEvent(this.activity, confUiEvent);
            }
            // A finger-up with a pending scene is always consumed, whether the drag was committed
            // or cancelled.
            return true;
        }
        return false;
    }

    @Override
    public boolean isInDrivingSceneState() {
        return currentScene != null && currentScene instanceof DrivingScene;
    }

    @Override
    public boolean onSceneStateChanged(boolean toBeTriggered) {

        // The current scene hears about the mute change only when the base class reports that the
        // state changed.
        boolean ret = super.onSceneStateChanged(toBeTriggered);
        if (ret && currentScene != null) {
            currentScene.onMuteChanged(toBeTriggered);
        }
        return ret;
    }

    /**
     * The three attendee video callbacks only log and then re-evaluate the scene through
     * updateSceneByControlMode.
     */
    @Override
    public void onAttendeeVideoControlChange(long flags) {
        ZMLog.info(TAG, "attendeeVideoControlChange: videoControlMode=%d", flags);
        updateSceneByControlMode();
    }

    @Override
    public void onAttendeeVideoLayoutChange(long layout) {
        ZMLog.info(TAG, "attendeeVideoLayoutChange: videoLayout=%d", layout);
        updateSceneByControlMode();
    }

    @Override
    public void onAttendeeVideoLayoutFlagChange(long flag) {
        ZMLog.info(TAG, "attendeeVideoLayoutFlagChange: flag=%d", flag);
        updateSceneByControlMode();
    }

    @Override
    public void onResumeVideo() {

        // Only a scene that was preloaded and left paused, such as one built during a drag, is
        // scrolled back to 0 and resumed.
        if (currentScene != null && currentScene.isPreloadedPaused()) {
            currentScene.setScrollX(0);
            currentScene.resume();
        }
    }

    @Override
    public void onSpotlightVideoChanged() {
        super.onSpotlightVideoChanged();
        // When a spotlight appears while the gallery is shown, the first side page is shown. When
        // the spotlight goes away while a side scene is shown, the default scene is restored.
        // Other scenes are left as they are.
        if (currentScene == gallerySceneInstance && VideoUnit2.hasSpotlightVideo()) {
            if (!sideScene.active) {
                sideScene.setPageIndex(0);
                switchScene(sideScene);
            }
        } else {
            if (isInSideScene() && !VideoUnit2.hasSpotlightVideo()) {
                switchToDefaultScene();
            }
        }
    }

    /**
     * Counts the swipe positions: the fixed slots plus the number of pages. It returns 1 when
     * disconnected or in a view-only meeting.
     */
    @Override
    public int getSceneCount() {
        if (!ConfMgr.getInstance().isConfConnected()) {
            return 1;
        }

        // 查看者模式下只有一个场景
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return 1;
        }

        //共享作为大视频视窗模式的场景数目
        if (isLargeShareVideoSceneMode()) {
            return getSceneOffset();
        }

        int total = VideoUnit2.getVideoUserCount();
        // Example: offset 1, 10 video users and a page size of 4 gives 1 + 2 + 1 = 4 positions.
        // When the page size is still 0 after applyLayout, only the fixed slots are counted.
        if (VideoUnit2.hasSpotlightVideo() ||
                currentScene instanceof SpotlightVideoScene ||
                VideoUnit2.isGalleryPagingEnabled() ||
                ActiveUserManager.getInstance().activeUser.userId != 0L ||
                currentScene instanceof PageScene) {
            int sceneCount = getSceneOffset();
            PageScene pageScene;
            // When no page scene is showing, applyLayout is run on pageScene so that its page size
            // is current. This means counting scenes has a layout side effect.
            if (currentScene instanceof PageScene) {
                pageScene = (PageScene) currentScene;
            } else {
                pageScene = this.pageScene;
                this.pageScene.applyLayout(
                        this.pageScene.layoutMode);
            }
            int limit = 0;
            if (pageScene != null) {
                limit = pageScene.getPageSize();
                // A page size of 0 means the layout has not been applied yet, so it is applied
                // once and the size is read again.
                if (limit == 0) {
                    pageScene.applyLayout(
                            pageScene.layoutMode);
                    limit = pageScene.getPageSize();
                }
            }
            if (limit != 0) {
                return sceneCount + total / limit + (total % limit <= 0 ? 0 : 1);
            } else {
                return sceneCount;
            }
        } else {
            // Without spotlight, paging or an active user, only the fixed slots exist. Without
            // driving mode that is 1, so onSwipe does nothing.
            return getSceneOffset();
        }
    }

    @Override
    public void onActivate() {
        if (currentScene != null) {
            currentScene.onActivate();
        }
    }

    @Override
    public boolean canScroll() {
        if (currentScene != null) {
            return currentScene.canScroll();
        }
        return false;
    }

    @Override
    public void onStop() {
        // Page scenes that are not current release their units. The driving scene is marked
        // hidden, and it keeps its units when the driving mode parameter is 1 or when it is the
        // current scene.
        super.onStop();
        gallerySceneInstance.hidden = true;
        if (currentScene != pageScene) {
            pageScene.releaseUnits();
        }
        if (currentScene != nextPageScene) {
            nextPageScene.releaseUnits();
        }

        if (drivingScene != null) {
            drivingScene.hidden = true;
            CmmConfContext context = ConfMgr.getInstance().getConfContext();
            if (context != null) {
                // getInt returns -1 when the parameter is absent, and that value does not match 1.
                int mode = context.getAppContextParams().getInt("drivingMode", -1);
                if (mode == 1) {
                    return;
                }
            }

            if (currentScene != drivingScene) {
                drivingScene.releaseUnits();
            }
        }
    }

    public void switchToDrivingScene() {
        // needRefresh is set unless drivingState is already 1. With a null drivingScene,
        // switchScene's own null check turns the call into a no-op.
        if (canSwitchTo(drivingScene)) {
            if (drivingScene != null) {
                drivingScene.needRefresh = drivingScene.drivingState != 1;
            }
            switchScene(drivingScene);
        }
    }

    public void switchToDefaultScene() {
        // Order of precedence: the share scene when an active user exists, then the first side
        // page when a spotlight exists and no side scene is showing, and otherwise the gallery.
        // For example, an active user id of 5 selects the share scene even when a spotlight
        // exists.
        if (ActiveUserManager.getInstance().activeUser.userId > 0L) {
            switchScene(shareSceneInstance);
        } else if (VideoUnit2.hasSpotlightVideo() && !isInSideScene()) {
            sideScene.setPageIndex(0);
            switchScene(sideScene);
        } else {
            switchScene(gallerySceneInstance);
        }
        ThemeUtils.log("switchToDefaultScene");
    }


    /**
     * Callers check that pendingScene is non-null first. The pulling flags and switching are left
     * unchanged here.
     */
    public void removePendingScene() {
        pendingScene.active = false;
        pendingScene.updateState();
        pendingScene.stop();
        pendingScene.destroy();
        pendingScene = null;
    }

    /**
     * Screen diagonal divided by the camera's maximum zoom gives the pixels per zoom level,
     * computed once. For example, 1080x1920 gives a diagonal of 2202, and a max zoom of 10 gives a
     * step of 220. A pinch change of 330 then gives round(1.5) = 2 steps.
     */
    public int getZoomStep(float distance) {
        if (zoomStep == 0) {
            AppContext2 appContext = this.appContext;
            int diagonalLineLength = (int) Math.sqrt(UiUtils.getScreenWidth(appContext) * UiUtils.getScreenWidth(appContext) +
                    UiUtils.getScreenHeight(appContext) * UiUtils.getScreenHeight(appContext));
            zoomStep = diagonalLineLength / VideoCapturer.getInstance().getMaxZoom();
        }
        return Math.round(distance / zoomStep);
    }

    @Override
    public void onRelayoutDone() {
        gallerySceneInstance.needRelayout = false;
    }

    /**
     * Switches at once, with no drag. The old scene is marked inactive and the new one active
     * before either is torn down or built. Units are then created with the third argument true,
     * where onDrag passes false. Resume comes last, after the change notifications.
     */
    public void switchScene(BaseVideoScene scene) {
        if (!canSwitchTo(scene)) {
            return;
        }

        // Nothing happens without a view, without a current scene, with a null or identical
        // target, or while another switch is running.
        if (view != null && currentScene != null && currentScene != scene && scene != null && !switching) {
            switching = true;
            if (currentScene.attached) {
                currentScene.onDetachedFromWindow();
            }
            BaseVideoScene prevScene = currentScene;
            prevScene.active = false;
            prevScene.updateState();
            scene.active = true;
            scene.updateState();
            currentScene = null;
            prevScene.pause();
            prevScene.stop();
            prevScene.destroy();
            // A page scene gets the view size before createUnits so its page layout uses the
            // current dimensions.
            if (scene instanceof PageScene) {
                ((PageScene) scene).setSceneSize(view.getWidth(), view.getHeight());
            }
            scene.createUnits(view.getWidth(), view.getHeight(), true);
            scene.setScrollX(0);
            scene.start();
            currentScene = scene;
            switching = false;
            onSceneChanged(prevScene, currentScene);
            currentScene.resume();
        }
    }

    @Override
    public BaseVideoScene getCurrentScene() {
        return currentScene;
    }

    /**
     * Runs after every completed switch. It records a tracking event, calls each scene's hook,
     * broadcasts SCENE_CHANGED, sets the live layout mode, and refreshes the indicator, the switch
     * button and the host layout flag.
     */
    public void onSceneChanged(BaseVideoScene prevScene, BaseVideoScene newScene) {
        if (prevScene != newScene) {
            // Only a gallery or page scene target produces a view type. Any other target leaves
            // -1, and no tracking event is sent.
            int toViewType = -1;
            if (newScene instanceof GalleryScene) {
                toViewType = 17;
            } else if (newScene instanceof PageScene) {
                toViewType = 18;
            }
            if (toViewType != -1) {
                // 场景切换数据统计
                SparseBooleanArray viewList = new SparseBooleanArray();
                SparseIntArray drawerItems = new SparseIntArray();
                LongSparseArray drawerSizes = new LongSparseArray();
                SparseArray drawerVisibilities = new SparseArray();
                SparseArray fullViewWindowContent = new SparseArray();
                StateSnapshot state = new StateSnapshot(
                        0,
                        1,
                        9, toViewType,
                        viewList, drawerItems, drawerSizes, drawerVisibilities, fullViewWindowContent, (byte) 0);
                MonitorLogService.eventTrack(
                        state
                );
            }
        }

        // Each hook call is skipped when its scene is null. prevScene can be null when
        // onTouchEvent commits with no current scene.
        if (prevScene != null) {
            prevScene.onAttachedHook();
        }
        if (newScene != null) {
            newScene.onDetached();
        }
        ModelPair pair = new ModelPair(prevScene, newScene);
        // SCENE_CHANGED is broadcast even when both scenes are the same, because only the tracking
        // step checks that.
        ConfInnerMsg<ModelPair> confUiEvent = new ConfInnerMsg<ModelPair>(ConfUiEvent.SCENE_CHANGED, pair);
        ConfStatusManager.instance.sendEvent(this.activity, confUiEvent);
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        // While live is on, the live layout mode is set to false for page scenes and to true for
        // every other scene.
        if (newScene != null && confStatusObj != null && confStatusObj.isLiveOn()) {
            if (newScene instanceof PageScene) {
                confStatusObj.setLiveLayoutMode(false);
            } else {
                confStatusObj.setLiveLayoutMode(true);
            }
        }
        refreshSceneIndicator();
        refreshSwitchButton();
        updateHostFlag();
    }

    /**
     * Gives the label for a scene slot. Without driving mode, index 0 gets the share or normal
     * label and every other index gets the gallery label. With driving mode, index 0 gets the
     * driving label and index 1 gets the share or normal label.
     */
    public String getSceneDescription(int index) {
        if (ChatSessionUtil.isDrivingModeEnabled()) {
            if (index == 0) {
                return appContext.getString(R.string.zm_description_btn_switch_driving_scene);
            } else if (index == 1) {
                return getSwitchSceneDescription();
            }
        } else {
            if (index == 0) {
                return getSwitchSceneDescription();
            }
        }
        return appContext.getString((R.string.zm_description_btn_switch_gallery_scene));
    }

    public String getSwitchSceneDescription() {
        if (ActiveUserManager.getInstance().activeUser.userId > 0L) {
            return appContext.getString(R.string.zm_description_btn_switch_share_scene);
        } else {
            return appContext.getString((R.string.zm_description_btn_switch_normal_scene));
        }
    }

    /**
     * Returns true only when it switched scenes. It does nothing when the scene is locked or when
     * this is not a view-only client on MMR. Mode 0 forces the default scene, mode 1 forces page 0
     * when paging is enabled, and mode 2 chooses by layout mode.
     */
    public boolean updateSceneByControlMode() {
        if (MeetingUtils.isSceneLocked()) {
            return false;
        }
        if (ConfMgr.getInstance().isViewOnlyClientOnMMR()) {
            CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
            if (status != null) {
                int mode = status.getAttendeeVideoControlMode();
                if (mode == 0) {
                    if (!isInDefaultScene()) {
                        switchToDefaultScene();
                        return true;
                    }
                } else if (mode == 2) {
                    int layoutMode = status.getAttendeeVideoLayoutMode();
                    // The ShareScene cast holds because isInShareScene requires currentScene to be
                    // shareSceneInstance. In this case only the host-viewing flag is updated.
                    if (isInShareScene() && currentScene != null) {
                        ((ShareScene) currentScene).setHostViewingShare(status.isHostViewingShareInWebinar());
                        return false;
                    }
                    if (layoutMode == 0) {
                        if (!isInDefaultScene()) {
                            switchToDefaultScene();
                            return true;
                        }
                    } else if (layoutMode == 1) {
                        if (VideoUnit2.isGalleryPagingEnabled()
                                && !(currentScene == pageScene || currentScene == nextPageScene)) {
                            pageScene.setPageIndex(0);
                            switchScene(pageScene);
                            return true;
                        }
                    }
                } else if (mode == 1) {
                    // isInPageScene also counts the share scene, so mode 1 leaves a share scene
                    // with an active user in place.
                    if (VideoUnit2.isGalleryPagingEnabled()
                            && !isInPageScene()
                    ) {
                        pageScene.setPageIndex(0);
                        switchScene(pageScene);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onUserListChanged(List<Long> userIds) {
        super.onUserListChanged(userIds);
        updateSceneByControlMode();
    }

    public boolean isInSideScene() {
        // isInShareScene is true only while an active user exists. The share scene therefore
        // counts as both a page scene and a default scene, and the checks below treat it that way.
        return currentScene == sideScene || currentScene == secondSideScene;
    }

    public boolean isInShareScene() {
        return currentScene == shareSceneInstance && ActiveUserManager.getInstance().activeUser.userId > 0L;
    }

    public boolean isInPageScene() {
        return currentScene == pageScene || currentScene == nextPageScene || isInShareScene();
    }

    public boolean isInDefaultScene() {
        return currentScene == gallerySceneInstance || isInShareScene() || isInSideScene();
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        if (currentScene != null) {
            currentScene.onDoubleTap(event);
        }
    }

    public boolean isGallerySceneAllowed(BaseVideoScene scene) {
        // The share scene is allowed in both the gallery family and the page family, but only
        // while an active user exists.
        return scene == gallerySceneInstance ||
                (scene == shareSceneInstance && ActiveUserManager.getInstance().activeUser.userId > 0L) ||
                scene == sideScene ||
                scene == secondSideScene;
    }

    public boolean isPageSceneAllowed(BaseVideoScene scene) {
        return scene == pageScene || scene == nextPageScene
                || (scene == shareSceneInstance && ActiveUserManager.getInstance().activeUser.userId > 0L);
    }

    /**
     * Returns false for the current scene and true for every other scene unless this is a
     * view-only client on MMR. For such a client, gallery-family scenes are always allowed when
     * paging is off. Otherwise the control mode decides: for example, mode 1 rejects the gallery
     * but allows nextPageScene.
     */
    public boolean canSwitchTo(BaseVideoScene scene) {
        if (scene == currentScene) {
            return false;
        }
        if (ConfMgr.getInstance().isViewOnlyClientOnMMR()) {
            if (isGallerySceneAllowed(scene) && !VideoUnit2.isGalleryPagingEnabled()) {
                return true;
            }
            CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
            if (status != null) {
                int mode = status.getAttendeeVideoControlMode();
                if (mode == 0) {
                    return isGallerySceneAllowed(scene);
                } else if (mode == 2) {
                    int layoutMode = status.getAttendeeVideoLayoutMode();
                    if (layoutMode == 0) {
                        return isGallerySceneAllowed(scene);
                    } else if (layoutMode == 1) {
                        return isPageSceneAllowed(scene);
                    }
                } else if (mode == 1) {
                    return isPageSceneAllowed(scene);
                }
            }
        }
        // A null status, or a mode or layout value outside the branches above, allows the switch.
        return true;
    }

    @Override
    public void onHostChanged(long userId, boolean isHost) {
        ConfActivity confActivity = this.activity;
        if (confActivity != null) {
            ConfInnerMsg<Boolean> confUiEvent = new ConfInnerMsg<>(ConfUiEvent.HOST_CHANGED, isHost);
            ConfStatusManager.instance.sendEvent(confActivity, confUiEvent);
        }
        // The host layout flag is written only when this user becomes host. The broadcast happens
        // in both cases.
        if (isHost) {
            updateHostFlag();
        }
    }

    /**
     * hostLayoutChecked is set once, by the first status change that finds the local user.
     * savedLayoutMode holds the attendee layout mode seen at that point if the user was host, and
     * -1 means nothing is pending.
     */
    public boolean hostLayoutChecked;
    public int savedLayoutMode = -1;

    public void updateHostFlag() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me != null && me.isHost()) {
            // Only the host writes the flag: 0 for the gallery or driving scene, 1 for either page
            // scene. Share and side scenes leave it unchanged.
            if (currentScene == gallerySceneInstance || currentScene == drivingScene) {
                MeetingUtils.setVideoLayoutFlag(0);
            } else if (currentScene == pageScene || currentScene == nextPageScene) {
                MeetingUtils.setVideoLayoutFlag(1);
            }
        }
    }

    @Override
    public void onSwipe(boolean isLeft) {
        if (ConfViewState.instance.isSwitchDisabled()) {
            return;
        }
        int pageCount = getSceneCount();
        if (pageCount <= 1) {
            return;
        }
        if (switching) {
            return;
        }
        // Rebuilds the current position. Gallery and share sit at the default slot, a page scene
        // sits at offset plus its page index, and side and driving scenes count as 0. For example,
        // without driving mode, page 1 is index 2, and a left swipe gives index 1, which is page
        // 0.
        int drivingOffset = ChatSessionUtil.isDrivingModeEnabled() ? 1 : 0;
        int sceneIndex = 0;
        if (currentScene == gallerySceneInstance || currentScene == shareSceneInstance) {
            sceneIndex = drivingOffset;
        } else if (currentScene instanceof PageScene) {
            sceneIndex = getSceneOffset() + ((PageScene) currentScene).pageIndex;
        }
        sceneIndex += (isLeft ? -1 : 1);
        sceneIndex = Math.max(sceneIndex, 0);
        // Moving past the last position is ignored, and negative indexes are clamped to 0 above.
        if (sceneIndex > getSceneCount() - 1) {
            return;
        }
        switchToPage(sceneIndex);
    }

    @Override
    public boolean isInShareSceneState() {
        return currentScene != null && currentScene instanceof ShareScene;
    }

    @Override
    public boolean isInGallerySceneState() {
        return currentScene != null && currentScene instanceof GalleryScene;
    }

    @Override
    public void switchToPage(int pageIndex) {

        // Slot indexes map as in getSceneOffset. Driving mode uses 0 for driving and 1 for
        // default, otherwise 0 is default, and higher indexes are pages.
        if (ChatSessionUtil.isDrivingModeEnabled()) {
            if (pageIndex == 0) {
                switchToDrivingScene();
                return;
            } else if (pageIndex == 1) {
                switchToDefaultScene();
                return;
            }
        } else {
            if (pageIndex == 0) {
                switchToDefaultScene();
                return;
            }
        }

        // Uses whichever page scene is inactive. When both are active, as during a drag between
        // pages, the request is dropped.
        PageScene scene = pageScene.active ? nextPageScene : pageScene;
        if (scene.active) {
            return;
        }

        if (!canSwitchTo(scene)) {
            return;
        }

        // For example, with driving mode on, pageIndex 3 becomes page 1.
        scene.setPageIndex(pageIndex - getSceneOffset());
        switchScene(scene);
    }

    @Override
    public void onFling(float dx, float dy) {
        if (currentScene != null) {
            currentScene.onFling(dx, dy);
        }
    }

    @Override
    public void onConfStatusChanged(int type) {
        // The attendee layout mode is captured before super runs, and only for a host, so that a
        // later change reported by the conference can be compared against it.
        if (!hostLayoutChecked) {
            CmmUser me = ConfMgr.getInstance().getMyself();
            if (me != null) {
                hostLayoutChecked = true;
                if (me.isHost()) {
                    CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
                    if (status != null) {
                        savedLayoutMode = status.getAttendeeVideoLayoutMode();
                    }
                }
            }
        }
        // After super, a released unit skips all scene updates.
        super.onConfStatusChanged(type);
        if (isReleased()) {
            return;
        }
        updateSceneByControlMode();
        if (hostLayoutChecked && savedLayoutMode != -1) {
            CmmUser me = ConfMgr.getInstance().getMyself();
            if (me != null && me.isHost()) {
                CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
                if (status != null) {
                    // When the reported mode moves away from the captured one, the host applies
                    // the captured layout locally and clears it, so this happens only once. For
                    // example, with a captured 1 and a reported 0, the host moves to page 0 unless
                    // it is already in a page or share scene.
                    if (status.getAttendeeVideoLayoutMode() != savedLayoutMode) {
                        if (savedLayoutMode == 0) {
                            if (!isInDefaultScene()) {
                                switchToDefaultScene();
                            }
                        } else if (savedLayoutMode == 1) {
                            if (!isInPageScene()) {
                                pageScene.setPageIndex(0);
                                switchScene(pageScene);
                            }
                        }
                        savedLayoutMode = -1;
                    }
                }
            }
        }
    }

    @Override
    public void onShareStateChanged(boolean sharing) {
        // Sharing starts a switch only when the share scene is not already active, so a share
        // scene that is already pending or current is left alone.
        if (sharing && currentScene != null && !shareSceneInstance.active) {
            // An unfinished drag is cancelled first, and the current scene is scrolled back into
            // place.
            if (pendingScene != null) {
                currentScene.setScrollX(0);
                removePendingScene();
            }
            dragOriginScene = currentScene;
            // When a driving scene exists and is current, it stays on screen, and only
            // dragOriginScene is recorded.
            if (dragOriginScene != drivingScene || drivingScene == null) {
                if (shareSceneInstance.attached) {
                    shareSceneInstance.onReattach();
                }
                BaseVideoScene prevScene = currentScene;
                if (prevScene != null && prevScene != shareSceneInstance) {
                    prevScene.pause();
                    // 把当前场景的渲染单元交给共享场景
                    for (IRendererUnit unit : prevScene.renderUnits) {
                        if (unit != null) {
                            shareSceneInstance.transferredUnits.add(unit);
                        }
                    }
                    prevScene.renderUnits.clear();
                }
                switchScene(shareSceneInstance);
            }
        } else if (!sharing) {
            if (currentScene == shareSceneInstance) {
                if (pendingScene != null) {
                    removePendingScene();
                }
                // switchScene calls onDetachedFromWindow only when attached is true. Clearing it
                // here skips that call for the share scene, and it is set back after the switch.
                shareSceneInstance.attached = false;
                // The return target is page 0 if sharing began from a page scene and paging is on,
                // otherwise the first side page if a spotlight exists, and otherwise the gallery.
                if (!(dragOriginScene instanceof SpotlightVideoScene) && dragOriginScene instanceof PageScene && VideoUnit2.isGalleryPagingEnabled()) {
                    if (!pageScene.active) {
                        pageScene.setPageIndex(0);
                        switchScene(pageScene);
                    }
                } else if (VideoUnit2.hasSpotlightVideo()) {
                    if (!sideScene.active) {
                        sideScene.setPageIndex(0);
                        switchScene(sideScene);
                    }
                } else {
                    switchScene(gallerySceneInstance);
                }
                dragOriginScene = null;
                shareSceneInstance.attached = true;
            } else {
                // When sharing stops while another scene is showing, only the remembered origin is
                // forgotten.
                dragOriginScene = null;
            }
        }
    }

    @Override
    public void onUserStatusChanged(int i, long l) {
        super.onUserStatusChanged(i, l);
        updateSceneByControlMode();
    }

    /**
     * Called for each drag move. The first qualifying move picks a neighbour scene and places it
     * just off screen. Later moves slide both scenes by the delta, and onTouchEvent settles the
     * result on finger up.
     */
    @Override
    public void onDrag(float deltaX, float deltaY) {
        if (view == null) {
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isInVideoCompanionMode()) {
            return;
        }
        if (ConfViewState.instance.isSwitchDisabled()) {
            return;
        }
        if (currentScene != null) {
            // The current scene receives every drag, before any check on scene count, delta or
            // switching.
            currentScene.onDragging(deltaX, deltaY);
        }

        int pageCount = getSceneCount();
        // With at most one scene position, dragging continues only inside a page scene that has a
        // page in that direction: a previous page for negative deltaX or a next page for positive
        // deltaX.
        if (pageCount <= 1) {
            boolean scrollFlag = false;
            if (currentScene instanceof PageScene) {
                PageScene scene = (PageScene) this.currentScene;
                if (scene.hasPrevPage() && (deltaX < 0)) {
                    scrollFlag = true;
                } else if (scene.hasNextPage() && (deltaX > 0)) {
                    scrollFlag = true;
                }
            }
            if (!scrollFlag) {
                return;
            }
        }

        if (deltaX == 0 || switching) {
            return;
        }


        // The neighbour depends on the current scene and the sign of deltaX. A positive delta
        // moves toward later pages, and a negative delta moves toward the default or driving
        // scene.
        if (pendingScene == null) {
            if (currentScene == drivingScene && drivingScene != null) {
                if (deltaX > 0) {
                    BaseVideoScene newScene = ActiveUserManager.getInstance().activeUser.userId > 0L ? shareSceneInstance : gallerySceneInstance;
                    pendingScene = newScene;
                    newScene.active = true;
                    newScene.updateState();
                    // A positive delta starts the scene at width minus delta. For example, width
                    // 1080 and delta 40 give 1040, and further moves reduce this toward 0, where
                    // the scene is fully in place.
                    pendingScene.setScrollX((int) (view.getWidth() - deltaX));
                }
            } else if (currentScene == gallerySceneInstance) {
                if (deltaX > 0 && VideoUnit2.isGalleryPagingEnabled() && !isLargeShareVideoSceneMode()) {
                    pageScene.setPageIndex(0);
                    pendingScene = pageScene;
                    pendingScene.active = true;
                    pendingScene.updateState();
                    pendingScene.setScrollX((int) (view.getWidth() - deltaX));
                } else if (deltaX < 0 && ChatSessionUtil.isDrivingModeEnabled()) {
                    pendingScene = drivingScene;
                    if (pendingScene != null) {
                        pendingScene.active = true;
                        pendingScene.updateState();
                        // A negative delta starts the scene at minus width minus delta. For
                        // example, delta -40 gives -1040, which rises toward 0.
                        pendingScene.setScrollX((int) (-view.getWidth() - deltaX));
                    }
                }
            } else if (currentScene == shareSceneInstance) {
                if (deltaX > 0 && VideoUnit2.isGalleryPagingEnabled()) {
                    // 共享内容未放大或已滚动到右边缘时才能滑入分页场景
                    boolean atRightEdge;
                    if (shareSceneInstance.locked) {
                        atRightEdge = false;
                    } else if (!shareSceneInstance.zoomMode) {
                        atRightEdge = true;
                    } else if (shareSceneInstance.scrolling) {
                        atRightEdge = false;
                    } else {
                        ShareUnit shareUnit = shareSceneInstance.shareUnit;
                        if (shareUnit == null || !shareSceneInstance.contentReady) {
                            atRightEdge = false;
                        } else {
                            VideoSize shareSize = shareSceneInstance.shareSize;
                            if (shareSize != null) {
                                float scaledWidth = (float) (shareSceneInstance.zoomScale * shareSize.width);
                                atRightEdge = shareSceneInstance.offsetX + scaledWidth <= shareUnit.getWidth();
                            } else {
                                atRightEdge = true;
                            }
                        }
                    }
                    if (atRightEdge && !isLargeShareVideoSceneMode()) {
                        pageScene.setPageIndex(0);
                        pendingScene = pageScene;
                        pendingScene.active = true;
                        pendingScene.updateState();
                        pendingScene.setScrollX((int) (view.getWidth() - deltaX));
                    }
                } else if (deltaX < 0 && ChatSessionUtil.isDrivingModeEnabled()) {
                    // 共享内容未放大或已滚动到左边缘时才能滑入驾驶场景
                    boolean atLeftEdge = !(shareSceneInstance.locked
                            || shareSceneInstance.zoomMode && (shareSceneInstance.scrolling
                            || shareSceneInstance.shareUnit == null
                            || !shareSceneInstance.contentReady
                            || shareSceneInstance.shareSize != null && !(shareSceneInstance.offsetX >= 0.0F)));
                    if (atLeftEdge) {
                        pendingScene = drivingScene;
                        if (pendingScene != null) {
                            pendingScene.active = true;
                            pendingScene.updateState();
                            pendingScene.setScrollX((int) (-view.getWidth() - deltaX));
                        }
                    }
                }
            } else if (currentScene == pageScene) {
                // Pages alternate between the two page scenes. Going back from the first page
                // pulls in the share scene or the gallery. Going forward past the last page pulls
                // in nothing.
                if (deltaX < 0) {
                    if (pageScene.hasPrevPage()) {
                        pendingScene = nextPageScene;
                        nextPageScene.setSceneSize(view.getWidth(), view.getHeight());
                        nextPageScene.setPageIndex(pageScene.pageIndex - 1);
                    } else {
                        pendingScene = ActiveUserManager.getInstance().activeUser.userId > 0L ? shareSceneInstance : gallerySceneInstance;
                    }
                    pendingScene.active = true;
                    pendingScene.updateState();
                    pendingScene.setScrollX((int) (-view.getWidth() - deltaX));
                } else {
                    if (pageScene.hasNextPage()) {
                        nextPageScene.setSceneSize(view.getWidth(), view.getHeight());
                        nextPageScene.setPageIndex(pageScene.pageIndex + 1);
                        pendingScene = nextPageScene;
                        nextPageScene.active = true;
                        nextPageScene.updateState();
                        pendingScene.setScrollX((int) (view.getWidth() - deltaX));
                    }
                }
            } else if (currentScene == nextPageScene) {
                if (deltaX < 0) {
                    if (nextPageScene.hasPrevPage()) {
                        pendingScene = pageScene;
                        pageScene.setPageIndex(nextPageScene.pageIndex - 1);
                    } else {
                        pendingScene = ActiveUserManager.getInstance().activeUser.userId > 0L ? shareSceneInstance : gallerySceneInstance;
                    }
                    pendingScene.active = true;
                    pendingScene.updateState();
                    pendingScene.setScrollX((int) (-view.getWidth() - deltaX));
                } else {
                    if (nextPageScene.hasNextPage()) {
                        pageScene.setPageIndex(nextPageScene.pageIndex + 1);
                        pendingScene = pageScene;
                        pendingScene.active = true;
                        pendingScene.updateState();
                        pendingScene.setScrollX((int) (view.getWidth() - deltaX));
                    }
                }
            } else if (currentScene == sideScene) {
                // The side scenes follow the same alternation as the page scenes and fall back to
                // the share scene or the gallery before their first page.
                if (deltaX < 0) {
                    if (sideScene.hasPrevPage()) {
                        pendingScene = secondSideScene;
                        secondSideScene.setSceneSize(view.getWidth(), view.getHeight());
                        secondSideScene.setPageIndex(sideScene.pageIndex - 1);
                    } else {
                        pendingScene = ActiveUserManager.getInstance().activeUser.userId > 0L ? shareSceneInstance : gallerySceneInstance;
                    }
                    pendingScene.active = true;
                    pendingScene.updateState();
                    pendingScene.setScrollX((int) (-view.getWidth() - deltaX));
                } else {
                    if (sideScene.hasNextPage()) {
                        secondSideScene.setSceneSize(view.getWidth(), view.getHeight());
                        secondSideScene.setPageIndex(sideScene.pageIndex + 1);
                        pendingScene = secondSideScene;
                        pendingScene.active = true;
                        pendingScene.updateState();
                        pendingScene.setScrollX((int) (view.getWidth() - deltaX));
                    }
                }
            } else if (currentScene == secondSideScene) {
                if (deltaX < 0) {
                    if (secondSideScene.hasPrevPage()) {
                        pendingScene = sideScene;
                        sideScene.setPageIndex(secondSideScene.pageIndex - 1);
                    } else {
                        pendingScene = ActiveUserManager.getInstance().activeUser.userId > 0L ? shareSceneInstance : gallerySceneInstance;
                    }
                    pendingScene.active = true;
                    pendingScene.updateState();
                    pendingScene.setScrollX((int) (-view.getWidth() - deltaX));
                } else {
                    if (secondSideScene.hasNextPage()) {
                        sideScene.setPageIndex(secondSideScene.pageIndex + 1);
                        pendingScene = sideScene;
                        pendingScene.active = true;
                        pendingScene.updateState();
                        pendingScene.setScrollX((int) (view.getWidth() - deltaX));
                    }
                }
            }

            // The direction flags are fixed for the rest of the drag. The new scene has its units
            // created without the flag that switchScene passes, and is then paused and started. It
            // is resumed later by the finger-up commit or by onResumeVideo.
            if (pendingScene != null) {
                pullingFromLeft = deltaX > 0;
                pullingFromRight = deltaX < 0;
                if (pendingScene instanceof PageScene) {
                    ((PageScene) pendingScene).refreshPage();
                }
                pendingScene.createUnits(view.getWidth(), view.getHeight(), false);
                pendingScene.pause();
                pendingScene.start();
            }
        } else {
            if (pullingFromLeft) {
                // A pull from the left lowers scrollX by the delta, clamped at 0 so the scene
                // never goes past its final position. For example, scrollX 30 and delta 50 become
                // 0. Dragging back raises it, with no upper clamp.
                if (pendingScene.scrollX - (int) deltaX < 0) {
                    pendingScene.setScrollX(0);
                } else {
                    pendingScene.offsetScrollX(-(int) deltaX);
                }
            } else if (pullingFromRight) {
                // A pull from the right raises a negative scrollX toward 0 and clamps it there.
                if (pendingScene.scrollX - (int) deltaX > 0) {
                    pendingScene.setScrollX(0);
                } else {
                    pendingScene.offsetScrollX(-(int) deltaX);
                }
            }
        }

        // The current scene is paused and moves with the pending one. It is clamped at minus its
        // width when pulled from the left and at the view width when pulled from the right. For
        // example, scrollX -1060, delta 40 and width 1080 clamp to -1080.
        if (pendingScene != null && currentScene != null) {
            currentScene.pause();
            if (pullingFromLeft) {
                if (currentScene.scrollX - (int) deltaX + currentScene.width < 0) {
                    currentScene.setScrollX(-currentScene.width);
                } else {
                    currentScene.offsetScrollX(-(int) deltaX);
                }
            } else if (pullingFromRight) {
                if (currentScene.scrollX - (int) deltaX > view.getWidth()) {
                    currentScene.setScrollX(view.getWidth());
                } else {
                    currentScene.offsetScrollX(-(int) deltaX);
                }
            }
        }

        // Every move with a pending scene calls onLeave and broadcasts DRAGGING_VIDEO_SCENE. The
        // payload is true when the scene being pulled in is the driving scene.
        if (pendingScene != null) {
            pendingScene.onLeave();
            ConfInnerMsg<Boolean> confUiEvent = new ConfInnerMsg<Boolean>(
                    ConfUiEvent.DRAGGING_VIDEO_SCENE,
                    pendingScene == drivingScene);
            ConfStatusManager.instance.sendEvent(this.activity, confUiEvent);
        }
    }
}

/*
 * A draggable floating thumbnail view shows one user's video, or that user's share when showShare
 * is set. It sizes itself to the content's aspect ratio and snaps to a screen corner after a drag.
 * While attached to a window it registers two weakly held handlers. These forward conference
 * events and inner messages to the current render unit, or trigger a resize. Dragging, flinging
 * and clicking go through a ZmGestureDetector fed by onTouchEvent. That path calls back into
 * ThumbnailGestureListener, which updates the gravity fields that moveTo turns into FrameLayout
 * margins. The view assumes its parent is a FrameLayout and casts its layout params to
 * FrameLayout.LayoutParams.
 */
package com.belrozo.videobox.view.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionManager;

import app.camera2.AppContext2;
import app.conf.intent.ConfHelper;
import app.conf.intent.ConfUiHelper;
import app.conf.intent.MeetingUtils;
import conf.contextgroup.ConfWindowType;
import app.meeting.module.ui.context.scene.SceneController;
import app.conf.handler.WeakConfUIHandler;
import app.conf.handler.WeakInnerMsgHandler;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import app.conf.audio.ConfInstManager;
import app.video.scene.BaseVideoScene;
import app.video.scene.GalleryScene;
import app.video.scene.ShareScene;
import app.video.scene.ThumbnailClickListener;
import app.util2.UiUtils;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.broadcast.event.CommonEventParam;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmEmojiUserVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.util.AspectModeUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;

public class ThumbnailRenderView extends ZmSingleUserSubscribingView {
    public static final String TAG = ThumbnailRenderView.class.getName();

    /**
     * Inner message types passed to ConfUiHelper when the view is attached and removed when it is
     * detached. They are filled by the static initializer below.
     */
    public static final HashSet<ConfUiEvent> INNER_MSG_TYPES = new HashSet<ConfUiEvent>();

    /**
     * Conference event types registered together with confEventHandler for the Main_Thumbnail
     * window type. The same set is passed again on detach.
     */
    public static final HashSet<ConfEvent> CONF_EVENT_TYPES = new HashSet<ConfEvent>();

    @NonNull
    public final ThumbnailInnerMsgHandler innerMsgHandler = new ThumbnailInnerMsgHandler(this);
    @NonNull
    public final ThumbnailConfEventHandler confEventHandler = new ThumbnailConfEventHandler(this);
    @Nullable
    public ZmGestureDetector gestureDetector;

    /**
     * Read only by createRenderUnit, and only when no render unit exists yet, so it must be set
     * before the unit is created to take effect.
     */
    public boolean showShare;
    /**
     * The corner the thumbnail snaps to is gravityHorizontal combined with gravityVertical. It
     * starts at top-right and is rewritten by onDragFinished.
     */
    public int gravityHorizontal = Gravity.RIGHT;
    public int gravityVertical = Gravity.TOP;
    public int leftMarginPx;
    public int rightMarginPx;
    public int minTopMarginPx;
    public int minBottomMarginPx;
    public int roundRadiusPx;
    public int backgroundColor;
    public int flingVelocityThreshold;
    /**
     * Width divided by height of the shown content. It starts at 0.75 and is only ever replaced by
     * positive values, so the divisions in updateSizeByRatio are always defined. It keeps its
     * previous value when no branch updates it.
     */
    public float aspectRatio;
    /**
     * True from onDragBegan until the end of onDragFinished. While it is set, moveTo returns at
     * once so layout changes cannot fight the finger.
     */
    public boolean dragging;
    /**
     * Translation captured at drag start. onDragging adds the finger offset to it, so the view
     * follows the finger from wherever it was.
     */
    public float dragStartTranslationX;
    public float dragStartTranslationY;

    @Nullable
    public ThumbnailEventListener eventListener;

    static {
        INNER_MSG_TYPES.add(ConfUiEvent.REFRESH_THUMBNAIL_LAYOUT);
        INNER_MSG_TYPES.add(ConfUiEvent.IN_SCENE_AFTER_SWITCH_CAMERA);
        INNER_MSG_TYPES.add(ConfUiEvent.IN_SCENE_BEFORE_SWITCH_CAMERA);
    }

    static {
        CONF_EVENT_TYPES.add(ConfEvent.USER_STATUS_CHANGED);
        CONF_EVENT_TYPES.add(ConfEvent.USERS_STATUS_CHANGED);
        CONF_EVENT_TYPES.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
        CONF_EVENT_TYPES.add(ConfEvent.PT_COMMON_EVENT);
    }

    public ThumbnailRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default margins: 16dp on the sides and top, and 26dp at the bottom. moveTo takes the
        // larger of these and the activity bar heights.
        leftMarginPx = UiUtils.dpToPx(context, 16);
        rightMarginPx = UiUtils.dpToPx(context, 16);
        minTopMarginPx = UiUtils.dpToPx(context, 16);
        minBottomMarginPx = UiUtils.dpToPx(context, 26);
        roundRadiusPx = UiUtils.dpToPx(context, 10);
        backgroundColor = Color.parseColor("#FF222222");
        aspectRatio = 0.75f;
        // A release only counts as a fling when its speed exceeds six times the platform's minimum
        // fling velocity. Slower releases snap by position instead.
        flingVelocityThreshold = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 6;
        gestureDetector = new ZmGestureDetector(context);
        gestureDetector.listener = new ThumbnailGestureListener();
        setRoundRadius(roundRadiusPx);
        setBackgroundColor(backgroundColor);
        // Touches are consumed by onTouchEvent, and clicks reach handleClick through
        // ThumbnailGestureListener.onClick.
        setOnClickListener(new ThumbnailClickListener(this));
    }

    /**
     * Rapid repeat clicks are dropped. Otherwise the scene is taken from the listener, which must
     * be a SceneController.ThumbnailListener for the cast to hold. A gallery scene resumes cloud
     * recording, and a share scene flips its zoom mode. Other scenes, or no listener, do nothing.
     */
    public static void handleClick(@NonNull ThumbnailRenderView renderView) {
        if (UiUtils.isFastClick(renderView)) {
            return;
        }
        ZMLog.f(TAG, "onThumbnailClicked");
        ThumbnailEventListener eventListener = renderView.eventListener;
        if (eventListener != null) {
            BaseVideoScene scene = ((SceneController.ThumbnailListener)eventListener).getScene();
            if (scene instanceof GalleryScene) {
                ((GalleryScene)scene).resumeCloudRecord();
            } else if (scene instanceof ShareScene) {
                ShareScene shareScene = (ShareScene)scene;
                ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
                // the mode is not switched while a PPT share is running
                if (shareSessionMgr == null || !shareSessionMgr.isPPTShare()) {
                    shareScene.setZoomMode(!shareScene.zoomMode);
                }
            }
        }
    }

    /**
     * Resizes only when the view is showing user video and the changed user list contains this
     * view's user. Share thumbnails are resized through the share-data-size status instead.
     */
    public static void refreshVideoSize(@NonNull ThumbnailRenderView renderView, @Nullable final List<Long> users) {
        if (renderView.mRenderingUnit instanceof ZmUserVideoRenderUnit
                && MeetingUtils.containsUser(renderView.getUserId(), users)) {
            ZMLog.f(TAG, "updateVideoDataSize");
            renderView.updateSizeByRatio();
        }
    }

    /**
     * Static access to getDisplaySize for the gesture listener and other callers.
     */
    @NonNull
    public static Point getDisplaySizeOf(@NonNull ThumbnailRenderView view) {
        return view.getDisplaySize();
    }

    /**
     * Uses the hosting Activity when one can be found, falling back to the view's context. It
     * throws IllegalStateException rather than returning null, so callers can use the result
     * directly.
     */
    @NonNull
    private Point getDisplaySize() {
        Activity activity = UiUtils.getActivity(this);
        Point displaySize = UiUtils.getScreenSize(activity != null? activity : getContext());
        if (displaySize == null) {
            throw new IllegalStateException("ThumbnailRenderView::getDisplaySize(), display=null");
        }

        return displaySize;
    }

    /**
     * Snaps the view to the corner held in the gravity fields. Top and bottom margins are each
     * 10px plus the ConfActivity top bar or toolbar visible height, and never less than
     * minTopMarginPx or minBottomMarginPx. For example, a 120px top bar gives a top margin of
     * max(130, 16dp). Outside a ConfActivity both bar margins start at 0, so the minimums apply.
     */
    public final void moveTo(boolean animated, float toTranslationX, float toTranslationY) {
        if (dragging) {
            return;
        }

        final float minMarginPx = 10;
        int topMarginPx = 0;
        int bottomMarginPx = 0;
        final Activity activity = UiUtils.getActivity(this);
        if (activity instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity)activity;
            topMarginPx = (int) minMarginPx + confActivity.getTopBarVisibleHeight();
            bottomMarginPx = (int) minMarginPx + confActivity.getToolbarVisibleHeight();
        }

        // beginDelayedTransition must run before the translation and layout changes below, so that
        // the transition animates from the old position to the new one.
        if (animated) {
            final ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                TransitionManager.beginDelayedTransition((ViewGroup)parent, null);
            }
        }

        setTranslationX(toTranslationX);
        setTranslationY(toTranslationY);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
        layoutParams.leftMargin = leftMarginPx;
        layoutParams.rightMargin = rightMarginPx;
        // Replaces any left and top margins that onDragFinished put in place while gravity was
        // TOP|LEFT.
        layoutParams.topMargin = Math.max(topMarginPx, minTopMarginPx);
        layoutParams.bottomMargin = Math.max(bottomMarginPx, minBottomMarginPx);
        layoutParams.gravity = gravityHorizontal | gravityVertical;
        setLayoutParams(layoutParams);
    }

    /**
     * Receives conference UI commands and user status callbacks through a weak reference. Each
     * method returns false when the view has been collected, so the handler cannot keep the view
     * alive.
     */
    public static final class ThumbnailConfEventHandler extends WeakConfUIHandler<ThumbnailRenderView> {
        public ThumbnailConfEventHandler(ThumbnailRenderView host) {
            super(host);
        }

        /**
         * Only PT_COMMON_EVENT with a CommonEventParam whose event is 3 is handled. It reapplies
         * AspectModeUtil's current aspect mode to this view's video render. It still returns true
         * when the view is showing a share, so the event counts as handled without any change.
         * Every other command or event value returns false.
         */
        @Override
        public final <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            WeakReference<ThumbnailRenderView> mRef = this.mRef;
            if (mRef == null) {
                return false;
            }
            final ThumbnailRenderView host = mRef.get();
            if (host == null) {
                return false;
            }
            switch (cmd.type) {
                case PT_COMMON_EVENT:
                    if (!(cmd.data instanceof CommonEventParam)) {
                        return false;
                    }
                    CommonEventParam param = (CommonEventParam)cmd.data;
                    if (param.event == 3) {
                        ZMLog.f(TAG, "updateAspectMode");
                        if (host.mRenderingUnit instanceof ZmUserVideoRenderUnit) {
                            long renderId = host.mRenderingUnit.getRenderInfo();
                            int aspectMode = AspectModeUtil.getAspectMode();
                            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                            if (videoObj != null) {
                                videoObj.setAspectMode(renderId, aspectMode);
                            }
                        }
                        return true;
                    }
                    break;
                case CONF_CMD_STATUS_CHANGED:
                    return false;
                default:
                    return false;
            }

            return false;
        }

        /**
         * Status 11 is forwarded to a video render unit. Status 66 resizes the view only when the
         * share belongs to the same user in the same conference instance as this share unit. Both
         * return true whether or not anything changed.
         */
        @Override
        public final boolean onUserStatusChanged(int confInstType, int status, long userId, int data) {
            WeakReference<ThumbnailRenderView> mRef = this.mRef;
            if (mRef == null) {
                return false;
            }
            final ThumbnailRenderView host = mRef.get();
            if (host == null) {
                return false;
            }
            switch (status) {
                case 11: // active video changed
                    ZMLog.f(TAG, "sinkActiveVideoChanged");
                    if (host.mRenderingUnit instanceof ZmUserVideoRenderUnit) {
                        ((ZmUserVideoRenderUnit)host.mRenderingUnit).sinkActiveVideoChanged();
                    }
                    return true;
                case 66: // share data size changed
                    final ZmBaseRenderUnit renderUnit = host.mRenderingUnit;
                    if (renderUnit instanceof ZmUserShareRenderUnit) {
                        final ZmUserShareRenderUnit shareUnit = (ZmUserShareRenderUnit)renderUnit;
                        if (MeetingUtils.isSameUserInConf(shareUnit.getConfInstType(), shareUnit.getUserId(), confInstType, userId)) {
                            ZMLog.f(TAG, "updateShareDataSize");
                            host.updateSizeByRatio();
                        }
                    }
                    return true;
                default:
                    return false;
            }

        }

        /**
         * Dispatches multi-user status codes. In each case the render unit is notified first, and
         * then the size is rechecked when the view's own user is in the list.
         */
        @Override
        public final boolean onUsersStatusChanged(int chatInstType, boolean asyncOperation, int status, List<Long> userList) {
            WeakReference<ThumbnailRenderView> mRef = this.mRef;
            if (mRef == null) {
                return false;
            }
            final ThumbnailRenderView host = mRef.get();
            if (host == null) {
                return false;
            }
            switch (status) {
                case 5: // video status changed
                    ZMLog.f(TAG, "sinkVideoStatusChanged");
                    if (host.mRenderingUnit instanceof ZmUserVideoRenderUnit) {
                        ((ZmUserVideoRenderUnit)host.mRenderingUnit).sinkVideoStatusChanged(userList);
                    }
                    // The video status change may alter the content ratio, so the size is
                    // recalculated after the unit has been told.
                    refreshVideoSize(host, userList);
                    return true;
                case 18: // video data size changed
                    refreshVideoSize(host, userList);
                    return true;
                // Codes 15 and 16 fall through to the same picture-ready handling.
                case 15:
                case 16: // picture ready
                    ZMLog.f(TAG, "sinkPictureReady");
                    if (host.mRenderingUnit instanceof ZmUserVideoRenderUnit) {
                        ((ZmUserVideoRenderUnit)host.mRenderingUnit).sinkPictureReady(userList);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Handles the inner message types in INNER_MSG_TYPES for the weakly referenced view. A layout
     * refresh resizes the view, and the camera switch messages are passed to a video render unit
     * only.
     */
    public static final class ThumbnailInnerMsgHandler extends WeakInnerMsgHandler<ThumbnailRenderView> {
        public ThumbnailInnerMsgHandler(ThumbnailRenderView host) {
            super(host);
        }

        @Override
        public final <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> message) {
            WeakReference<ThumbnailRenderView> mRef = this.mRef;
            if (mRef == null) {
                return false;
            }
            final ThumbnailRenderView host = mRef.get();
            if (host == null) {
                return false;
            }
            switch (message.msgType) {
                case REFRESH_THUMBNAIL_LAYOUT:
                    host.updateSizeByRatio();
                    return true;
                case IN_SCENE_BEFORE_SWITCH_CAMERA:
                    ZMLog.f(TAG, "sinkBeforeSwitchCamera");
                    if (host.mRenderingUnit instanceof ZmUserVideoRenderUnit) {
                        ((ZmUserVideoRenderUnit)host.mRenderingUnit).sinkBeforeSwitchCamera();
                    }
                    return true;
                case IN_SCENE_AFTER_SWITCH_CAMERA:
                    ZMLog.f(TAG, "sinkAfterSwitchCamera");
                    if (host.mRenderingUnit instanceof ZmUserVideoRenderUnit) {
                        ((ZmUserVideoRenderUnit)host.mRenderingUnit).sinkAfterSwitchCamera();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Marker type with no methods. handleClick casts the stored instance to
     * SceneController.ThumbnailListener to reach the current scene.
     */
    public interface ThumbnailEventListener {
    }

    /**
     * Inner class, so its callbacks read and write the enclosing view's drag and gravity fields
     * directly.
     */
    public final class ThumbnailGestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {
        @Override
        public final void onClick(float x, float y) {
            super.onClick(x, y);

            ThumbnailRenderView.handleClick(ThumbnailRenderView.this);
        }

        @Override
        public final void onDragBegan(float x, float y) {
            super.onDragBegan(x, y);

            // Setting dragging blocks moveTo until onDragFinished clears it.
            dragging = true;
            dragStartTranslationX = getTranslationX();
            dragStartTranslationY = getTranslationY();
        }

        /**
         * Offsets are relative to the drag start. For example, a start translation of (-40, 0) and
         * an offset of (25, 60) gives a translation of (-15, 60).
         */
        @Override
        public final void onDragging(float offsetX, float offsetY, float velocityX, float velocityY) {
            setTranslationX(dragStartTranslationX + offsetX);
            setTranslationY(dragStartTranslationY + offsetY);
        }

        @Override
        public final void onDragFinished(float velocityX, float velocityY) {
            super.onDragFinished(velocityX, velocityY);

            // Captured before the layout params change. The following comparisons use the view's
            // on-screen left and top edges as they were when the finger lifted.
            final float endX = getX();
            final float endY = getY();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
            // Converts the translated position into plain top-left margins and zeroes the
            // translation. This keeps the view where it was dropped, so the animated snap in
            // moveTo starts from there and not from the old corner.
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.leftMargin = (int)getX();
            layoutParams.topMargin = (int)getY();
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            setLayoutParams(layoutParams);
            setTranslationX(0);
            setTranslationY(0);
            if (Math.sqrt(velocityX * velocityX + velocityY * velocityY) > flingVelocityThreshold) {
                // atan2 works in screen coordinates where y grows downward, so negative angles
                // point up. Each 90-degree sector changes only one axis and keeps the other
                // gravity. For example, velocity (-3000, 500) gives about 170.5 degrees, which
                // sets only gravityHorizontal to LEFT.
                final double radians = Math.atan2(velocityY, velocityX);
                double degree = Math.toDegrees(radians);

                ZMLog.f(TAG, "calcFinalPosAccordingToFling() called with: velocityX = [" + velocityX + "], velocityY = [" + velocityY + "], degree = [" + degree + "]");
                // top-left or bottom-left
                if (degree < -135 || degree >= 135) {
                    gravityHorizontal = Gravity.LEFT;

                // top-right or top-left
                } else if (degree >= -135 && degree < -45) {
                    gravityVertical = Gravity.TOP;

                // top-right or bottom-right
                } else if (degree >= -45 && degree < 45) {
                    gravityHorizontal = Gravity.RIGHT;

                // bottom-right or bottom-left
                } else if (degree >= 45 && degree < 135) {
                    gravityVertical = Gravity.BOTTOM;
                }

            } else {
                // Without a fling, the corner is chosen by comparing the view's top-left to the
                // top-left it would have if centred on the screen. Exactly one of the four
                // branches matches for any position.
                ZMLog.f(TAG, "calcFinalPosAccordingToPos() called with: endX = [" + endX + "], endY = [" + endY + "]");
                final Point displaySize = getDisplaySizeOf(ThumbnailRenderView.this);
                // Example: on a 1080x2340 screen with a 270x360 view, centerX is 405 and centerY
                // is 990. A drop at (300, 1500) then selects LEFT and BOTTOM.
                final int centerX = (displaySize.x - ThumbnailRenderView.this.getWidth()) / 2;
                final int centerY = (displaySize.y - ThumbnailRenderView.this.getHeight()) / 2;
                if (endX <= centerX && endY <= centerY) {
                    gravityHorizontal = Gravity.LEFT;
                    gravityVertical = Gravity.TOP;
                } else if (endX > centerX && endY <= centerY) {
                    gravityHorizontal = Gravity.RIGHT;
                    gravityVertical = Gravity.TOP;
                } else if (endX <= centerX && endY > centerY) {
                    gravityHorizontal = Gravity.LEFT;
                    gravityVertical = Gravity.BOTTOM;
                } else if (endX > centerX && endY > centerY) {
                    gravityHorizontal = Gravity.RIGHT;
                    gravityVertical = Gravity.BOTTOM;
                }
            }

            // snap to the chosen corner, animated
            post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the current event has finished. By then dragging has been cleared
                    // below, so moveTo does not return early.
                    moveTo(true, 0, 0);
                }
            });

            dragging = false;
        }
    }

    /**
     * 如果需要分享视频，展示分享视频，否则视频
     */
    @NonNull
    @Override
    public ZmBaseRenderUnit createRenderUnit(final int scale, final int width, final int height) {
        // An existing unit is reused. showShare and roundRadiusPx therefore only affect the first
        // unit created for this view.
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }
        setRoundRadius(roundRadiusPx);
        ZmBaseRenderUnit ret;
        if (showShare) {
            ret = new ZmUserShareRenderUnit(scale, width, height);
            ret.setId("ThumbnailRenderShare");
        } else {
            ret = new ZmEmojiUserVideoRenderUnit(scale, width, height);
            ret.setId("ThumbnailRenderVideo");
        }
        return ret;
    }

    /**
     * Reads the conference instance type from whichever kind of unit is active, and returns 0 when
     * there is no video or share unit.
     */
    public int getConfInstType() {
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            final ZmUserVideoRenderUnit videoUnit = (ZmUserVideoRenderUnit)mRenderingUnit;
            return videoUnit.getConfInstType();
        } else if (mRenderingUnit instanceof ZmUserShareRenderUnit) {
            final ZmUserShareRenderUnit shareUnit = (ZmUserShareRenderUnit)mRenderingUnit;
            return shareUnit.getConfInstType();
        }

        return 0;
    }

    /**
     * Speaks the render unit's description when a unit exists, and falls back to the view's own
     * description before one is created.
     */
    @Override
    @SuppressLint("GetContentDescriptionOverride")
    public CharSequence getContentDescription() {
        if (mRenderingUnit == null) {
            return super.getContentDescription();
        }
        return mRenderingUnit.getAccessibilityDescription();
    }

    /**
     * Returns 0 when no video or share unit is present. updateSizeByRatio treats 0 as no user and
     * leaves the ratio unchanged.
     */
    public long getUserId() {
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            final ZmUserVideoRenderUnit videoUnit = (ZmUserVideoRenderUnit)mRenderingUnit;
            return videoUnit.getUserId();
        } else if (mRenderingUnit instanceof ZmUserShareRenderUnit) {
            final ZmUserShareRenderUnit shareUnit = (ZmUserShareRenderUnit)mRenderingUnit;
            return shareUnit.getUserId();
        }

        return 0;
    }
    /**
     * Registration is tied to window attachment. The matching removal in onDetachedFromWindow uses
     * the same window type, handlers and type sets.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConfWindowType w = ConfWindowType.Main_Thumbnail;
        ConfUiHelper.addConfInnerMsgTypes(this, w, innerMsgHandler, INNER_MSG_TYPES);
        ConfUiHelper.addConfUICommands(this, w, confEventHandler, CONF_EVENT_TYPES);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends any running snap animation on the parent before the view leaves it and the handlers
        // are unregistered.
        final ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup)parent);
        }
        ConfWindowType w = ConfWindowType.Main_Thumbnail;
        ConfUiHelper.removeConfInnerMsgTypes(this, w, innerMsgHandler, INNER_MSG_TYPES, true);
        ConfUiHelper.removeConfUICommands(this, w, confEventHandler, CONF_EVENT_TYPES, true);
    }

    /**
     * Sizes the view for the new content first. It then places it in its stored corner at once,
     * with translation reset to zero.
     */
    @Override
    public void onStartRunning(int scale, long renderInfo) {
        super.onStartRunning(scale, renderInfo);
        updateSizeByRatio();
        moveTo(false, 0, 0);
    }

    /**
     * Stops any pending corner transition on the parent when rendering ends.
     */
    @Override
    public void onStopRunning(boolean forceTerminate) {
        super.onStopRunning(forceTerminate);
        final ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup)parent);
        }
    }

    /**
     * When a detector exists, every touch event is consumed and fed to it by hand. Only without a
     * detector does the event reach the normal View handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final ZmGestureDetector detector = gestureDetector;
        if (detector != null) {
            int actionMasked = event.getActionMasked();
            // A new gesture clears the previous down point and fling velocity. A second pointer
            // switches the gesture to multi-touch until the final up or cancel.
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                detector.downX = event.getX();
                detector.downY = event.getY();
                detector.flingVelocityX = 0;
                detector.flingVelocityY = 0;
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                detector.multiTouch = true;
            }
            // multi-touch goes to the scale detector, single touch to the gesture detector
            if (detector.multiTouch) {
                ZmGestureDetector.TouchMode touchMode = detector.touchMode;
                // Pinch events are not sent to the scale detector while a drag or long click is
                // already in progress.
                if (touchMode != ZmGestureDetector.TouchMode.DRAG && touchMode != ZmGestureDetector.TouchMode.LONG_CLICK) {
                    detector.scaleGestureDetector.onTouchEvent(event);
                }
            }
            // Single-touch events feed the gesture detector unless a zoom is under way. This is
            // where click and drag callbacks are produced.
            if (!detector.multiTouch && detector.touchMode != ZmGestureDetector.TouchMode.ZOOM) {
                detector.gestureDetector.onTouchEvent(event);
            }
            actionMasked = event.getActionMasked();
            // On lift or cancel, an ongoing drag is finished with the last fling velocity, and all
            // detector state is reset for the next gesture.
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                if (detector.touchMode == ZmGestureDetector.TouchMode.DRAG) {
                    detector.listener.onDragFinished(detector.flingVelocityX, detector.flingVelocityY);
                }
                detector.downX = 0;
                detector.downY = 0;
                detector.flingVelocityX = 0;
                detector.flingVelocityY = 0;
                detector.multiTouch = false;
                detector.touchMode = ZmGestureDetector.TouchMode.NONE;
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 根据视频比例更新画面尺寸
     */
    public final void updateSizeByRatio() {
        // First picks an aspect ratio from the render unit's content. It then sizes the view so
        // that its area is 5% of the screen, clamped to three quarters of each screen dimension.
        ZMLog.f(TAG, "updateRatioAndSize");
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            final ZmUserVideoRenderUnit videoUnit = (ZmUserVideoRenderUnit)renderingUnit;
            long userId = videoUnit.getUserId();
            if (userId != 0) {
                ZMLog.f(TAG, "updateViewRatioForVideo");
                VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
                if (videoSessionMgr != null) {
                    int videoType = videoSessionMgr.getVideoTypeByID(userId);
                    // The branches depend on the value returned by getVideoTypeByID. For any other
                    // value the previous aspectRatio is kept.
                    if (videoType == 2) {
                        long ratio_width = 0;
                        long ratio_height = 0;
                        // For this user's own video, the ratio follows the current rotation. At 90
                        // or 270 degrees it is 3:4, giving 0.75, and otherwise it is 4:3.
                        if (MeetingUtils.isMyselfInConf(1, userId)) {
                            int rotation = ConfHelper.getCurrentVideoRotation(AppContext2.getInstance(), true);
                            if (rotation == 90 || rotation == 270) {
                                ratio_width = 3;
                                ratio_height = 4;
                            } else {
                                ratio_width = 4;
                                ratio_height = 3;
                            }
                        } else {
                            CmmUser user = ConfMgr.getInstance().getUserById(userId);
                            if (null != user) {
                                ConfAppProtos.CmmVideoStatus status = user.getVideoStatusObj();
                                if (null != status) {
                                    long resolution = status.getResolution();
                                    // A resolution of -1 leaves both parts at 0, so the later
                                    // positive-value check keeps the old ratio.
                                    if (resolution != -1L) {
                                        // The low 16 bits, sign-extended, give the width, and the
                                        // bits above them give the height. For example, (480 <<
                                        // 16) | 640 gives a width of 640 and a height of 480.
                                        ratio_width = resolution << 48 >> 48;
                                        ratio_height = resolution >> 16;
                                    }
                                }
                            }
                        }

                        // A zero or negative part skips the update, which keeps aspectRatio
                        // positive.
                        if (ratio_width > 0 && ratio_height > 0) {
                            aspectRatio = 1.0f * ratio_width / ratio_height;
                        }
                    } else if (videoType == 0) {
                        // Follows the screen orientation: landscape, including a square screen,
                        // gives 4:3, and portrait gives 3:4.
                        final Point size = getDisplaySize();
                        final boolean isLandscape = size.x >= size.y;
                        if (isLandscape) {
                            aspectRatio = 1.3333334f;
                        } else {
                            aspectRatio = 0.75f;
                        }
                    }
                }
            }

        } else if (renderingUnit instanceof ZmUserShareRenderUnit) {
            final ZmUserShareRenderUnit shareUnit = (ZmUserShareRenderUnit)renderingUnit;
            int confInstType = shareUnit.getConfInstType();
            long userId = shareUnit.getUserId();
            if (userId != 0) {
                ZMLog.f(TAG, "updateViewRatioForShare");
                ShareSessionMgr shareObj = ConfInstManager.getInstance().getConfInst(confInstType).getShareObj();
                if (shareObj != null) {
                    VideoSize size = shareObj.getShareDataResolution(userId);
                    // A non-positive share resolution leaves the previous ratio in place.
                    if (size.width > 0 && size.height > 0) {
                        aspectRatio = 1.0f * size.width / size.height;
                    }
                }
            }
        }


        ZMLog.f(TAG, "updateViewSizeAccordingToRatio");
        final Point size = getDisplaySize();
        final int ratio = 5;

        // Solves width times height equals 5% of the screen area, with width divided by height
        // equal to aspectRatio. For example, 1080x2340 at 0.75 gives sqrt(2527200 * 5 / 100 /
        // 0.75) ≈ 410.5. That makes a view of about 307 by 410 pixels.
        final double sqrt = Math.sqrt((double)size.x * (double)size.y * (double)ratio / 100 / (double)aspectRatio);
        double targetWidth = aspectRatio * sqrt;
        double targetHeight = sqrt;
        // Each clamp rescales the other side so the aspect ratio holds. The height check runs
        // after the width check, so a width clamp that leaves the height too large is clamped
        // again.
        final double maxWidth = 3.0 * size.x / 4;
        final double maxHeight = 3.0 * size.y / 4;
        if (targetWidth > maxWidth) {
            targetWidth = maxWidth;
            targetHeight = targetWidth / aspectRatio;
        }
        if (targetHeight > maxHeight) {
            targetHeight = maxHeight;
            targetWidth = targetHeight *  aspectRatio;
        }

        // Truncates to whole pixels. The layout params are assumed to be FrameLayout.LayoutParams,
        // as in moveTo.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
        layoutParams.width = (int)targetWidth;
        layoutParams.height = (int)targetHeight;
        setLayoutParams(layoutParams);
    }

    /**
     * Has no effect on an existing render unit, because createRenderUnit returns the current one
     * unchanged.
     */
    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    /**
     * handleClick ignores clicks until a listener is set.
     */
    public void setEventListener(@NonNull ThumbnailEventListener eventListener) {
        this.eventListener = eventListener;
    }
}

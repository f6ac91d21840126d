package app.video.scene;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.ShareUnit;
import com.belrozo.videobox.view.video.VideoSceneManager;

import us.zoom.androidlib.util.ZMLog;

/**
 * A scene showing someone's share: whether a share is on, whose it is, and whether the share
 * fills the screen (zoom mode, which scrolls and flings) or fits in it. offsetX/offsetY place the
 * content in the tile (0 or less), zoomScale scales the share's size (shareSize) to the screen.
 */
public class ShareScene extends BaseVideoScene {
    private static final String TAG = "ShareScene";
    public boolean isSharing;
    public boolean zoomMode;
    public ShareUnit shareUnit;
    public int shareConfInstType;
    public long shareUserId;
    /** The share's resolution once known; contentReady tells it is. */
    public VideoSize shareSize;
    public boolean contentReady;
    public float zoomScale = 1f;
    public float offsetX;
    public float offsetY;
    /** A finger is scrolling the content. */
    public boolean scrolling;
    /** The content may not be scrolled or paged out of (remote control runs). */
    public boolean locked;
    public boolean stopped = true;
    public boolean hostViewingShare;
    /** Set when the hosting view paused at its largest scale. */
    public boolean onPauseByScaleMax;
    /** Units of the scene shown before the share began, freed once the share shows. */
    public final List<IRendererUnit> transferredUnits = new ArrayList<>();
    public final ShareSessionMgr sessionMgr;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OverScroller scroller;

    public ShareScene(VideoSceneManager sceneManager) {
        super(sceneManager);
        this.sessionMgr = ConfMgr.getInstance().getShareObj();
    }

    public void setZoomMode(boolean zoomMode) {
        this.zoomMode = zoomMode;
        updateOffsets();
        updateRenderers();
    }

    public void onShareStateChanged(boolean sharing) {
        boolean wasSharing = isSharing;
        isSharing = sharing;
        if (wasSharing && !sharing) {
            onSharingStopped();
        }
        updateRemoteControl();
    }

    /** The box over the share while its sharer lets me control the shared screen; null while none is shown. */
    public com.belrozo.videobox.view.video.RCFloatView rcFloatView;
    /** The engine tells the share's listeners when the sharer gives me remote control or takes it back. */
    public final conf.share.ShareListenerAdapter remoteControlListener = new conf.share.ShareListenerAdapter() {
        @Override
        public void OnGotRemoteControlPrivilege(int confInstType, long userId) {
            updateRemoteControl();
        }

        @Override
        public void OnLostRemoteControlPrivilege(int confInstType, long userId) {
            updateRemoteControl();
        }
    };

    /**
     * While I view someone's share with its remote-control privilege, the box over it sends what I
     * type to the shared screen and the content stays where it is (locked); else the box goes.
     */
    public void updateRemoteControl() {
        boolean control = isSharing && !stopped && videoUnit.activity != null && app.conf.intent.ConfHelper.hasRemoteControlPrivilege();
        locked = control;
        if (control && rcFloatView == null) {
            rcFloatView = new com.belrozo.videobox.view.video.RCFloatView(videoUnit.activity);
            android.widget.FrameLayout content = videoUnit.activity.findViewById(com.brivivel.zoom.R.id.confViewContentLayout);
            content.addView(rcFloatView, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        } else if (!control && rcFloatView != null) {
            ((android.view.ViewGroup) rcFloatView.getParent()).removeView(rcFloatView);
            rcFloatView = null;
        }
    }

    public void updateShareUser(int confInstType, long userId) {
        this.shareConfInstType = confInstType;
        this.shareUserId = userId;
        if (shareUnit != null && !shareUnit.isSameUser(confInstType, userId)) {
            shareUnit.setUser(confInstType, userId);
            handler.post(new RendererRefreshRunnable(this));
        }
    }

    public void onSharingStopped() {
        contentReady = false;
        shareSize = null;
    }

    public void setHostViewingShare(boolean viewing) {
        this.hostViewingShare = viewing;
    }

    /** The scene's views go back on the screen, laid out again. */
    public void onReattach() {
        attached = true;
        relayout();
    }

    /** Reads whether someone shares now and whose share it is. */
    public void checkShareState() {
        long sharer = sessionMgr == null ? 0L : sessionMgr.getActiveUserID();
        onShareStateChanged(sharer != 0L);
        if (sharer != 0L) {
            updateShareUser(sessionMgr.getConfinstType(), sharer);
        }
    }

    /** Reads the share's resolution and places the content again. */
    public void refreshShare() {
        if (sessionMgr == null || shareUnit == null) {
            return;
        }
        VideoSize size = sessionMgr.getShareDataResolution(shareUnit.getUser());
        contentReady = size != null && size.width > 0 && size.height > 0;
        shareSize = contentReady ? size : null;
        updateOffsets();
        updateRenderers();
    }

    /**
     * Fit mode: the content is scaled to fit and centred. Zoom mode: it keeps its scale (at least
     * the fit) and the offsets are kept between the content's far edge and 0.
     */
    public void updateOffsets() {
        if (shareUnit == null || shareSize == null || shareSize.width <= 0 || shareSize.height <= 0) {
            return;
        }
        int unitWidth = shareUnit.getWidth();
        int unitHeight = shareUnit.getHeight();
        float fit = Math.min((float) unitWidth / shareSize.width, (float) unitHeight / shareSize.height);
        if (!zoomMode) {
            zoomScale = fit;
            offsetX = (unitWidth - fit * shareSize.width) / 2;
            offsetY = (unitHeight - fit * shareSize.height) / 2;
            return;
        }
        if (zoomScale <= fit) {
            zoomScale = Math.max(fit * 2, 1f);
        }
        float contentWidth = zoomScale * shareSize.width;
        float contentHeight = zoomScale * shareSize.height;
        offsetX = Math.min(0f, Math.max(offsetX, unitWidth - contentWidth));
        offsetY = Math.min(0f, Math.max(offsetY, unitHeight - contentHeight));
    }

    /** Hands the content's place to the share tile. */
    public void updateRenderers() {
        if (shareUnit != null) {
            shareUnit.setContentPosition(offsetX, offsetY, zoomScale);
        }
    }

    /** Remote control: a key (0 delete, 1 enter) to the shared screen. */
    public void sendKeyCode(int keyCode) {
        if (sessionMgr != null) {
            sessionMgr.remoteControlKeyInput(keyCode);
        }
    }

    @Override
    public boolean canScroll() {
        return zoomMode && contentReady;
    }

    @Override
    public void onScroll(float dx, float dy) {
        if (!canScroll() || locked) {
            return;
        }
        scrolling = true;
        offsetX -= dx;
        offsetY -= dy;
        updateOffsets();
        updateRenderers();
    }

    @Override
    public void onTouchEnd(MotionEvent motionEvent) {
        scrolling = false;
    }

    /** Zoom mode: the content keeps moving after the finger leaves, until it reaches an edge. */
    @Override
    public void onFling(float vx, float vy) {
        if (!canScroll() || locked || shareUnit == null || shareSize == null) {
            return;
        }
        if (scroller == null) {
            scroller = new OverScroller(videoUnit.appContext != null ? videoUnit.appContext : videoUnit.activity);
        }
        int minX = (int) (shareUnit.getWidth() - zoomScale * shareSize.width);
        int minY = (int) (shareUnit.getHeight() - zoomScale * shareSize.height);
        scroller.fling((int) offsetX, (int) offsetY, (int) vx, (int) vy, Math.min(minX, 0), 0, Math.min(minY, 0), 0);
        handler.post(new FlingScrollRunnable(this));
    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {
        setZoomMode(!zoomMode);
    }

    @Override
    public void onCreateUnits() {
        if (sessionMgr == null) {
            ZMLog.a(TAG, "onCreateUnits: cannot get share manager.");
            return;
        }
        shareUnit = sessionMgr.createShareUnit(getUnitInfo());
        renderUnits.add(shareUnit);
        pendingUnits.addAll(transferredUnits);
        transferredUnits.clear();
        handler.post(new ShareCheckRunnable(this));
        handler.post(new ShareRefreshRunnable(this));
    }

    @Override
    public void layoutUnits() {
        if (shareUnit != null) {
            shareUnit.updateUnitInfo(getUnitInfo());
            updateOffsets();
            updateRenderers();
        }
    }

    @Override
    public void onDestroyUnits() {
        shareUnit = null;
        contentReady = false;
    }

    /** Once the share shows, the units of the scene before it are freed. */
    @Override
    public void onStart() {
        stopped = false;
        if (hasPendingUnits()) {
            releasePendingUnits();
        }
        // removeListener drops a copy it holds and adds the listener last
        app.conf.audio.ActiveUserManager.getInstance().removeListener(remoteControlListener);
        checkShareState();
        updateRemoteControl();
    }

    @Override
    public void onStop() {
        stopped = true;
        scrolling = false;
        app.conf.audio.ActiveUserManager.getInstance().listeners.remove(remoteControlListener);
        updateRemoteControl();
    }

    @Override
    public void updateState() {
    }
}

/*
 * Base class for a video scene that owns a list of renderer units plus its own scroll offset, size
 * and lifecycle flags. Units are built by createUnits, which needs a positive size. start and stop
 * flip started, call updateState, then the subclass hook. pause and resume forward to every unit,
 * and destroyUnits tears down pending units, then live ones, and resets state. Work that needs the
 * renderer goes through runOnRenderThread, which queues it in pendingTasks until onSizeChanged
 * sees the first size. Scroll changes relayout only once units exist and the size is positive.
 */
package app.video.scene;

import android.graphics.Rect;
import android.view.MotionEvent;

import app.conf.intent.ConfHelper;
import app.conf.intent.MeetingUtils;
import conf.renderer.ConfRendererUnit;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.GLButton;
import com.belrozo.videobox.confapp.GLImage;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.view.video.VideoSceneManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public abstract class BaseVideoScene {
    /**
     * Runnables queued by runOnRenderThread while the renderer is not initialized; onSizeChanged
     * runs them in insertion order and clears the list, but only while the stored size is still 0
     * by 0.
     */
    public LinkedList<Runnable> pendingTasks = new LinkedList<>();
    /**
     * The manager given to the constructor; isActivityActive, runOnRenderThread, preload and
     * destroyUnits read its activity and renderer fields.
     */
    public final VideoSceneManager videoUnit;
    /**
     * Scene offset. getRight adds width to scrollX, and both setScrollX and offsetScrollX leave
     * scrollY at 0.
     */
    public int scrollX = 0;
    public int scrollY = 0;
    /**
     * Zero means not sized yet: onSizeChanged treats a stored 0 by 0 as the first sizing, and
     * destroyUnits puts both back to 0.
     */
    public int width = 0;
    public int height = 0;
    /**
     * Checked by rebuild, which rebuilds only active scenes that are not preloaded-paused.
     */
    public boolean active = false;
    /**
     * Guards start and stop so each hook runs once per transition; destroyUnits clears it without
     * calling onStop.
     */
    public boolean started = false;
    /**
     * Set by createUnits only after onCreateUnits returns and cleared by destroyUnits;
     * updateAvatars, relayout and the scroll setters do nothing while it is false.
     */
    public boolean created = false;
    /**
     * While true, handleTouchEvent refuses every touch.
     */
    public boolean paused = false;
    /**
     * Set by preload; tells destroy to preload again afterwards.
     */
    public boolean preloaded = false;
    public boolean hidden = false;
    /**
     * Live units. The pause, resume, destroy and resize loops skip null entries.
     */
    public List<IRendererUnit> renderUnits = new ArrayList();
    /**
     * Units awaiting release; releasePendingUnits empties the list.
     */
    public List<IRendererUnit> pendingUnits = new ArrayList();

    public void onActivate() {
    }

    public void onAttached() {
    }

    public void onAttachedHook() {
    }

    /**
     * Called by destroyUnits after the live units are destroyed and the list is cleared, and
     * before created, started, offset and size are reset.
     */
    public abstract void onDestroyUnits();

    public void onDetached() {
    }

    public void onDetachedFromWindow() {
    }

    public void onHidden() {
    }

    public void onLayoutChanged(int i) {
    }

    public void onLeave() {
    }

    public void onMuteChanged(boolean muted) {
    }

    public void onPageChanged(int i) {
    }

    public void onResumed() {
    }

    public void onScroll(float dx, float dy) {
    }

    public void onFling(float vx, float vy) {
    }

    public void onTouchEnd(MotionEvent motionEvent) {
    }

    public void onSceneChanged() {
    }

    public void onSceneDestroyed() {
    }

    /**
     * Runs after started is set and updateState has run, and again from createUnits when units are
     * built for a scene that was already started.
     */
    public abstract void onStart();

    /**
     * Runs after started is cleared and updateState has run; destroyUnits clears started without
     * calling this.
     */
    public abstract void onStop();

    /**
     * Called at the end of releasePendingUnits, after the pending list is emptied.
     */
    public void onUnitsCleared() {
    }

    public void onUnitsChanged(List<Integer> list) {
    }

    public void onUserAttentionChanged(List<Long> list) {
    }

    public void onUserSpeakingChanged(List<Long> list) {
    }

    public void onUserStatusChanged(int i, long j, int i2) {
    }

    /**
     * relayout and both scroll setters call this only when the scene is created and its size is
     * positive; onSizeChanged calls it for any positive size without checking created.
     */
    public abstract void layoutUnits();

    /**
     * Reached only from createUnits, for a positive size on a scene not yet created.
     */
    public abstract void onCreateUnits();

    /**
     * start, stop and destroyUnits call it after changing started; the container scenes here also
     * call it after changing active.
     */
    public abstract void updateState();

    public BaseVideoScene(VideoSceneManager sceneManager) {
        this.videoUnit = sceneManager;
    }

    public void onUsersJoined(List<Long> list) {
    }

    public void onUsersLeft(List<Long> list) {
    }

    public void onUsersUpdated(List<Long> list) {
    }

    /**
     * Without a video manager no unit is notified. An empty list does nothing.
     */
    public void onUserVideoStatusChanged(List<Long> list) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.a("AbsNewVideoScene", "onUserVideoStatusChanged: videoMgr is null");
        } else if (list.isEmpty()) {
        } else {
            // Past this many users, refresh every unit instead of matching each user.
            if (list.size() > 100) {
                // With 101 or more ids, each VideoUnit is notified once, whatever the ids are.
                for (IRendererUnit iRendererUnit : this.renderUnits) {
                    if (iRendererUnit instanceof VideoUnit) {
                        ((VideoUnit) iRendererUnit).onUserVideoStatus();
                    }
                }
                return;
            }
            // Otherwise, ids times units comparisons are made. A unit matching several ids through
            // isSameVideo is notified once per matching id.
            for (Long id : list) {
                long userId = id.longValue();
                for (IRendererUnit iRendererUnit : this.renderUnits) {
                    if (iRendererUnit instanceof VideoUnit) {
                        VideoUnit videoUnit = (VideoUnit) iRendererUnit;
                        if (videoObj.isSameVideo(videoUnit.getUser(), userId)) {
                            videoUnit.onUserVideoStatus();
                        }
                    }
                }
            }
        }
    }

    public CharSequence getLabel(int i) {
        return "";
    }

    public int hitTestUnit(float x, float y) {
        return -1;
    }

    public boolean canScroll() {
        return false;
    }

    /**
     * False when the manager has no activity.
     */
    public final boolean isActivityActive() {
        VideoSceneManager sceneManager = this.videoUnit;
        return sceneManager.activity != null && sceneManager.activity.isActive();
    }

    /**
     * preload leaves a scene in exactly this state, created and started but paused; the containers
     * check it in onResume before resuming.
     */
    public final boolean isPreloadedPaused() {
        return this.preloaded && this.paused;
    }

    public final RendererUnitInfo getUnitInfo() {
        return new RendererUnitInfo(this.scrollX, this.scrollY, this.width, this.height);
    }

    public final boolean hasUnits() {
        return this.renderUnits.size() > 0;
    }

    /**
     * Only VideoUnit entries are told; other unit types are passed over.
     */
    public final void notifyAttentionWhitelistChanged() {
        for (IRendererUnit iRendererUnit : this.renderUnits) {
            if (iRendererUnit instanceof VideoUnit) {
                ((VideoUnit) iRendererUnit).onAttentionWhitelistChanged();
            }
        }
    }

    public final boolean hasPendingUnits() {
        return this.pendingUnits.size() > 0;
    }

    /**
     * Two passes, so removeUser runs on every ConfRendererUnit before any unit is destroyed. The
     * list is then emptied and onUnitsCleared is called.
     */
    public final void releasePendingUnits() {
        for (IRendererUnit iRendererUnit : this.pendingUnits) {
            if (iRendererUnit instanceof ConfRendererUnit) {
                ((ConfRendererUnit) iRendererUnit).removeUser();
            }
        }
        for (IRendererUnit iRendererUnit : this.pendingUnits) {
            if (iRendererUnit != null) {
                iRendererUnit.onDestroy();
            }
        }
        this.pendingUnits.clear();
        onUnitsCleared();
    }

    /**
     * Ignored when already started or while MeetingUtils.inSilentMode() is true. started is set
     * before updateState so that it sees the new value.
     */
    public final void start() {
        if (this.started || MeetingUtils.inSilentMode()) {
            return;
        }
        this.started = true;
        updateState();
        onStart();
    }

    /**
     * A scene that was never started gets no updateState or onStop.
     */
    public final void stop() {
        if (!this.started) {
            return;
        }
        this.started = false;
        updateState();
        onStop();
    }

    /**
     * Units are tried in list order. Only GLButton and GLImage entries are offered the event, and
     * the first one that returns true consumes it, so later units never see it.
     */
    public boolean handleTouchEvent(MotionEvent motionEvent) {
        if (this.paused) {
            return false;
        }
        for (IRendererUnit iRendererUnit : this.renderUnits) {
            if (iRendererUnit instanceof GLButton) {
                if (((GLButton) iRendererUnit).onTouchEvent(motionEvent)) {
                    return true;
                }
            } else if (iRendererUnit instanceof GLImage && ((GLImage) iRendererUnit).onTouchEvent(motionEvent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets paused before forwarding, so touches are refused at once; unlike resume there is no
     * subclass hook.
     */
    public final void pause() {
        this.paused = true;
        for (IRendererUnit iRendererUnit : this.renderUnits) {
            if (iRendererUnit != null) {
                iRendererUnit.pause();
            }
        }
    }

    /**
     * Units resume first, then onResumed runs.
     */
    public final void resume() {
        this.paused = false;
        for (IRendererUnit iRendererUnit : this.renderUnits) {
            if (iRendererUnit != null) {
                iRendererUnit.resume();
            }
        }
        onResumed();
    }

    public Rect getRectForUnit(int i) {
        return new Rect();
    }

    /**
     * Ignored once created. resetScroll resets the offset. The size is stored even when non-positive, but
     * units are built only for a positive size; created stays false then, so a later call can
     * retry. A scene started before creation has onStart called again.
     */
    public final void createUnits(int width, int height, boolean resetScroll) {
        if (this.created) {
            return;
        }
        if (resetScroll) {
            this.scrollX = 0;
            this.scrollY = 0;
        }
        this.width = width;
        this.height = height;
        if (width <= 0 || height <= 0) {
            return;
        }
        onCreateUnits();
        this.created = true;
        // Happens when start ran while the size was still zero, for example before the first
        // onSizeChanged; the units built here then get the start they missed.
        if (this.started) {
            ZMLog.f("AbsNewVideoScene", "onCreateUnits, call onStart again for it has been started");
            onStart();
        }
    }

    /**
     * The first sizing (stored 0 by 0) runs the queued tasks before createUnits. If a queued
     * preload has already built the units, that createUnits call is ignored because created is
     * set. A later 0 by 0 size sends the scene back down this path.
     */
    public void onSizeChanged(LegacyVideoRenderer renderer, int width, int height) {
        if (this.width == 0 && this.height == 0) {
            for (Runnable runnable : this.pendingTasks) {
                runnable.run();
            }
            this.pendingTasks.clear();
            createUnits(width, height, true);
            return;
        }
        // Units hear the new view size before the stored size changes; layout is then redone only
        // for a positive size.
        for (IRendererUnit iRendererUnit : this.renderUnits) {
            if (iRendererUnit != null) {
                iRendererUnit.onGLViewSizeChanged(width, height);
            }
        }
        this.width = width;
        this.height = height;
        if (width <= 0 || height <= 0) {
            return;
        }
        layoutUnits();
    }

    /**
     * Runs the task at once when the renderer is initialized, otherwise queues it for
     * onSizeChanged. With no renderer the task is neither run nor queued.
     */
    public final void runOnRenderThread(Runnable runnable) {
        LegacyVideoRenderer renderer = this.videoUnit.renderer;
        if (renderer != null) {
            if (renderer.isInitialized()) {
                runnable.run();
                return;
            } else {
                this.pendingTasks.add(runnable);
                return;
            }
        }
        ZMLog.a("AbsNewVideoScene", "runOnGLThread: mRenderer is null");
    }

    /**
     * Passes false, so a preloaded scene preloads again if the activity is still active.
     */
    public final void destroy() {
        destroyUnits(false);
    }

    /**
     * Skipped when units already exist. preloaded is set right away even if the task below is only
     * queued.
     */
    public final void preload() {
        ZMLog.f("AbsNewVideoScene", "preload");
        if (hasUnits()) {
            return;
        }
        this.preloaded = true;
        runOnRenderThread(new Runnable() {
            @Override
            public final void run() {
                // The offset is stored before units exist, so no layout runs here; createUnits
                // below is told not to reset it.
                BaseVideoScene.this.setScrollX(ConfHelper.getCachedDisplayScale());
                BaseVideoScene baseVideoScene = BaseVideoScene.this;
                baseVideoScene.createUnits(baseVideoScene.videoUnit.renderer.getWidth(), BaseVideoScene.this.videoUnit.renderer.getHeight(), false);
                // Pausing before start leaves the scene created, started and paused, which
                // isPreloadedPaused reports.
                BaseVideoScene.this.pause();
                BaseVideoScene.this.start();
            }
        });
    }

    /**
     * A preloaded-paused scene is only torn down, with no preload after it. An active scene is
     * stopped, rebuilt at its old size with the offset reset, and started again. Any other scene
     * is left alone.
     */
    public final void rebuild() {
        ZMLog.f("AbsNewVideoScene", "reconstruct");
        if (isPreloadedPaused()) {
            destroyUnits(true);
        } else if (this.active) {
            stop();
            // Size is saved first because destroyUnits zeroes it.
            int width = this.width;
            int height = this.height;
            destroyUnits(true);
            createUnits(width, height, true);
            start();
        }
    }

    /**
     * No-op unless created. Pending units are released before the live ones, then flags, offset
     * and size are reset. When skipPreload is false and the scene was preloaded, it preloads again, but only
     * while the activity is active.
     */
    private void destroyUnits(boolean skipPreload) {
        if (!this.created) {
            return;
        }
        if (hasPendingUnits()) {
            releasePendingUnits();
        }
        // Every live unit gets onDestroy before the list is cleared and before the onDestroyUnits
        // hook runs.
        if (this.renderUnits.size() > 0) {
            for (IRendererUnit iRendererUnit : this.renderUnits) {
                if (iRendererUnit != null) {
                    iRendererUnit.onDestroy();
                }
            }
            this.renderUnits.clear();
        }
        onDestroyUnits();
        // updateState runs after both created and started are cleared, so it sees the torn-down
        // state.
        this.created = false;
        this.started = false;
        updateState();
        this.scrollX = 0;
        this.scrollY = 0;
        this.width = 0;
        this.height = 0;
        if (skipPreload || !this.preloaded) {
            return;
        }
        ZMActivity zMActivity = this.videoUnit.activity;
        if (zMActivity == null || !zMActivity.isActive()) {
            return;
        }
        preload();
    }

    /**
     * Right edge in scene coordinates; with scrollX -300 and width 1080 it returns 780.
     */
    public final int getRight() {
        return this.scrollX + this.width;
    }

    /**
     * Does nothing before creation; only VideoUnit entries are refreshed.
     */
    public final void updateAvatars() {
        if (!this.created) {
            return;
        }
        for (IRendererUnit iRendererUnit : this.renderUnits) {
            if (iRendererUnit instanceof VideoUnit) {
                ((VideoUnit) iRendererUnit).updateAvatar();
            }
        }
    }

    public final void relayout() {
        if (!this.created) {
            return;
        }
        layoutUnits();
    }

    /**
     * Absolute move. The value is kept even when no layout runs, which lets preload place a scene
     * before its units exist.
     */
    public final void setScrollX(int x) {
        this.scrollX = x;
        this.scrollY = 0;
        if (!this.created || this.width <= 0 || this.height <= 0) {
            return;
        }
        layoutUnits();
    }

    /**
     * Relative move; with scrollX 1060 and dx -20 the offset becomes 1040, and layout follows
     * under the same conditions as setScrollX.
     */
    public final void offsetScrollX(int dx) {
        this.scrollX += dx;
        this.scrollY += 0;
        if (!this.created || this.width <= 0 || this.height <= 0) {
            return;
        }
        layoutUnits();
    }

    /** The scene's own views (toolbars over the video) are on the screen. */
    public boolean attached = false;

    /** The scene manager offers each touch to the current scene first; true consumes it. */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return handleTouchEvent(motionEvent);
    }

    public void onDoubleTap(MotionEvent motionEvent) {
    }

    /** The strip of scenes is dragged while this scene is current. */
    public void onDragging(float deltaX, float deltaY) {
    }
}

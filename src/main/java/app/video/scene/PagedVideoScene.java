/*
 * Pages through gallery video with two GalleryVideoPage instances that take turns. One is
 * currentPage. When a horizontal scroll begins, the other becomes pendingPage: it is placed just
 * past the view edge, and it slides in while the current page slides out. On touch up the swipe is
 * committed or rolled back, and the losing page is destroyed. goToPage and movePage jump with no
 * animation by reusing whichever page is inactive, and switching blocks nested swaps while the
 * pages trade roles.
 */
package app.video.scene;

import android.view.MotionEvent;

import app.camera2.AppContext2;
import app.conf.intent.ConfHelper;
import app.conf.audio.ConfStatusManager;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.video.VideoSceneManager;

import java.util.Objects;

public final class PagedVideoScene extends SceneBase {
    /**
     * The page receiving touches and returned by getActiveScene; it is null only briefly while a
     * switch swaps pages.
     */
    public GalleryVideoPage currentPage;
    public GalleryVideoPage firstPage;
    /**
     * Non-null only during a swipe, and always the page that is not current.
     */
    public GalleryVideoPage pendingPage;
    public GalleryVideoPage secondPage;
    /**
     * Fixed by the first dx of a gesture: positive dx means swipingRight, with the incoming page
     * entering from the right.
     */
    public boolean swipingRight = false;
    public boolean swipingLeft = false;
    /**
     * Set for the duration of a page swap; onPageScroll, goToPage and movePage return while it is
     * true.
     */
    public boolean switching = false;

    /**
     * Both pages get this scene as their manager and are added to scenes. Only the first starts
     * active and current; the second waits for a swipe or goToPage.
     */
    public PagedVideoScene(AppContext2 appContext, int groupIndex) {
        super(appContext, groupIndex);
        GalleryVideoPage first = new GalleryVideoPage(this);
        this.firstPage = first;
        this.scenes.add(first);
        GalleryVideoPage second = new GalleryVideoPage(this);
        this.secondPage = second;
        this.scenes.add(second);
        GalleryVideoPage initial = this.firstPage;
        initial.active = true;
        initial.updateState();
        this.currentPage = this.firstPage;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // No view means no touch handling. The current page gets first refusal; only an ACTION_UP
        // with a pending page and no switch in progress is handled here.
        if (this.sceneView == null) {
            return false;
        }
        GalleryVideoPage current = this.currentPage;
        if (current != null && current.handleTouchEvent(motionEvent)) {
            return true;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            // With a 1080 px view, a right swipe commits when the pending scrollX is below 810
            // (three quarters, integer division), and a left swipe commits when its right edge is
            // past 270. A right swipe that stopped at 900 rolls back.
            GalleryVideoPage pending = this.pendingPage;
            if (pending != null && !this.switching) {
                // Commit the swipe once the incoming page has moved far enough, otherwise roll it back.
                if ((this.swipingRight && pending.scrollX < this.sceneView.getWidth() * 3 / 4)
                        || (this.swipingLeft && this.pendingPage.getRight() > this.sceneView.getWidth() / 4)) {
                    // Commit: the old page is deactivated, stopped and destroyed. The pending page
                    // moves to offset 0 and becomes current, the switch hooks run, and it is
                    // resumed because it was paused when it was created for the swipe.
                    if (this.pendingPage != null) {
                        this.switching = true;
                        GalleryVideoPage previous = this.currentPage;
                        if (previous != null && previous.active) {
                            previous.active = false;
                            previous.updateState();
                            this.currentPage.stop();
                            previous.destroy();
                            this.currentPage = null;
                        }
                        this.pendingPage.setScrollX(0);
                        this.currentPage = this.pendingPage;
                        this.pendingPage = null;
                        this.switching = false;
                        onSceneSwitch();
                        onSceneChanged();
                        this.currentPage.resume();
                    }
                } else {
                    // Rollback: the incoming page is moved to the getCachedDisplayScale value and
                    // the current page returns to 0 and resumes. The incoming page is then
                    // deactivated, stopped and destroyed.
                    GalleryVideoPage cancelled = this.pendingPage;
                    if (cancelled.active) {
                        this.switching = true;
                        if (this.currentPage != null) {
                            cancelled.setScrollX(ConfHelper.getCachedDisplayScale());
                            this.currentPage.setScrollX(0);
                            this.currentPage.resume();
                        }
                        GalleryVideoPage discarded = this.pendingPage;
                        discarded.active = false;
                        discarded.updateState();
                        this.pendingPage.stop();
                        this.pendingPage.destroy();
                        this.pendingPage = null;
                        this.switching = false;
                    }
                }
                // The release is consumed whenever a pending page existed, whichever way it went.
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onVisibilityChanged(boolean visible) {
        boolean onVisibilityChanged = super.onVisibilityChanged(visible);
        if (onVisibilityChanged) {
            GalleryVideoPage current = this.currentPage;
            if (current != null) {
                Objects.requireNonNull(current);
            }
        }
        return onVisibilityChanged;
    }

    @Override
    public final void onResume() {
        // Only a page left preloaded-paused is resumed here, after snapping its offset to 0.
        GalleryVideoPage current = this.currentPage;
        if (current == null || !current.isPreloadedPaused()) {
            return;
        }
        this.currentPage.setScrollX(0);
        this.currentPage.resume();
    }

    @Override
    public final int getPageCount() {
        // Ceiling of total units over page size: 10 units at 4 per page gives 2 + 1 = 3 pages.
        int totalUnitCount = VideoSceneManager.getTotalUnitCount();
        GalleryVideoPage current = this.currentPage;
        int pageSize;
        if (current != null) {
            pageSize = current.getPageSize();
            // A page size of 0 is replaced by the page's cachedPageSize. If that is still 0, or
            // there is no current page, the count is 0.
            if (pageSize == 0) {
                GalleryVideoPage page = this.currentPage;
                page.setPageSize(page.cachedPageSize);
                pageSize = this.currentPage.getPageSize();
            }
        } else {
            pageSize = 0;
        }
        if (pageSize != 0) {
            return (totalUnitCount / pageSize) + (totalUnitCount % pageSize > 0 ? 1 : 0);
        }
        return 0;
    }

    @Override
    public final void onPause() {
        GalleryVideoPage current = this.currentPage;
        if (current != null) {
            Objects.requireNonNull(current);
        }
    }

    @Override
    public final boolean isSwitching() {
        GalleryVideoPage current = this.currentPage;
        if (current != null) {
            Objects.requireNonNull(current);
        }
        return false;
    }

    @Override
    public final void preloadPages() {
        // A page that already has units skips its own preload.
        super.preloadPages();
        this.firstPage.preload();
        this.secondPage.preload();
    }

    public final boolean canSwipeBy(float f) {
        // Positive f needs canMoveLeft, negative f needs canMoveRight, and zero is never
        // swipeable.
        GalleryVideoPage current = this.currentPage;
        if (current != null) {
            return (current.canMoveLeft() && f > 0.0f) || (this.currentPage.canMoveRight() && f < 0.0f);
        }
        return false;
    }

    /**
     * Only the horizontal delta is consulted; dy and dz are ignored.
     */
    @Override
    public final boolean canScrollBy(int dx, int dy, int dz) {
        return canSwipeBy(dx);
    }

    @Override
    public final BaseVideoScene getActiveScene() {
        return this.currentPage;
    }

    @Override
    public final void onPageScroll(float dx, float dy) {
        BaseVideoScene baseVideoScene;
        // In video companion mode nothing happens here. Otherwise the scroll is also dropped when
        // ConfStatusManager reports the call as alone.
        if (this.sceneView == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.isInVideoCompanionMode()) {
            if (ConfStatusManager.instance.isCallAlone()) {
                return;
            }
            GalleryVideoPage current = this.currentPage;
            if (current != null) {
                Objects.requireNonNull(current);
            }
            // Paging goes on with more than one page, or when the current page can still move in
            // the dx direction. A zero dx or a switch in progress is ignored.
            if (getPageCount() > 1 || canSwipeBy(dx)) {
                if (dx == 0.0f || this.switching) {
                    return;
                }
                GalleryVideoPage pending = this.pendingPage;
                // The first scroll of a gesture picks the page not shown, gives it the
                // neighbouring index, activates it and places it just past the edge. With a 1080
                // px view and dx = 20 it starts at 1060; with dx = -20 it starts at -1060.
                if (pending == null) {
                    GalleryVideoPage shown = this.currentPage;
                    GalleryVideoPage first = this.firstPage;
                    if (shown == first) {
                        if (dx < 0.0f && first.canMoveLeft()) {
                            GalleryVideoPage target = this.secondPage;
                            this.pendingPage = target;
                            target.setPageIndex(this.firstPage.pageIndex - 1);
                            GalleryVideoPage incoming = this.pendingPage;
                            incoming.active = true;
                            incoming.updateState();
                            this.pendingPage.setScrollX((int) ((-this.sceneView.getWidth()) - dx));
                        } else if (dx > 0.0f && this.firstPage.canMoveRight()) {
                            GalleryVideoPage target = this.secondPage;
                            this.pendingPage = target;
                            target.setPageIndex(this.firstPage.pageIndex + 1);
                            GalleryVideoPage incoming = this.pendingPage;
                            incoming.active = true;
                            incoming.updateState();
                            this.pendingPage.setScrollX((int) (this.sceneView.getWidth() - dx));
                        }
                    } else {
                        GalleryVideoPage second = this.secondPage;
                        if (shown == second) {
                            if (dx < 0.0f && second.canMoveLeft()) {
                                GalleryVideoPage target = this.firstPage;
                                this.pendingPage = target;
                                target.setPageIndex(this.secondPage.pageIndex - 1);
                                GalleryVideoPage incoming = this.pendingPage;
                                incoming.active = true;
                                incoming.updateState();
                                this.pendingPage.setScrollX((int) ((-this.sceneView.getWidth()) - dx));
                            } else if (dx > 0.0f && this.secondPage.canMoveRight()) {
                                GalleryVideoPage target = this.firstPage;
                                this.pendingPage = target;
                                target.setPageIndex(this.secondPage.pageIndex + 1);
                                GalleryVideoPage incoming = this.pendingPage;
                                incoming.active = true;
                                incoming.updateState();
                                this.pendingPage.setScrollX((int) (this.sceneView.getWidth() - dx));
                            }
                        }
                    }
                    // Units are created at view size without resetting the offset, so the edge
                    // placement survives. Pausing before start leaves the page paused until the
                    // commit resumes it.
                    if (this.pendingPage != null) {
                        this.swipingRight = dx > 0.0f;
                        this.swipingLeft = dx < 0.0f;
                        baseVideoScene = this.pendingPage;
                        baseVideoScene.createUnits(this.sceneView.getWidth(), this.sceneView.getHeight(), false);
                        this.pendingPage.pause();
                        this.pendingPage.start();
                    }
                } else if (this.swipingRight) {
                    // The incoming page follows the finger but stops at 0: from scrollX 100 with
                    // dx 150 it would reach -50, so it is set to 0.
                    int newScrollX = pending.scrollX - ((int) dx);
                    if (newScrollX < 0) {
                        pending.setScrollX(0);
                    } else {
                        pending.offsetScrollX(-((int) dx));
                    }
                } else if (this.swipingLeft) {
                    // Mirror clamp from the left side: from -100 with dx -150 it would reach 50,
                    // so it is set to 0.
                    int newScrollX = pending.scrollX - ((int) dx);
                    if (newScrollX > 0) {
                        pending.setScrollX(0);
                    } else {
                        pending.offsetScrollX(-((int) dx));
                    }
                }
                if (this.pendingPage == null) {
                    return;
                }
                // Whenever a pending page exists, the outgoing page is paused and moved by the
                // same dx.
                baseVideoScene = this.currentPage;
                if (baseVideoScene == null) {
                    return;
                }
                baseVideoScene.pause();
                if (this.swipingRight) {
                    // Swiping right, the outgoing page stops at minus its width: with width 1080,
                    // from -1000 with dx 100 it would reach -1100, so it is set to -1080.
                    GalleryVideoPage outgoing = this.currentPage;
                    int newScrollX = outgoing.scrollX - ((int) dx);
                    int pageWidth = outgoing.width;
                    if (newScrollX + pageWidth < 0) {
                        outgoing.setScrollX(-pageWidth);
                    } else {
                        outgoing.offsetScrollX(-((int) dx));
                    }
                } else if (this.swipingLeft) {
                    // Swiping left, it stops at the view width instead.
                    GalleryVideoPage outgoing = this.currentPage;
                    int newScrollX = outgoing.scrollX - ((int) dx);
                    if (newScrollX > this.sceneView.getWidth()) {
                        this.currentPage.setScrollX(this.sceneView.getWidth());
                    } else {
                        this.currentPage.offsetScrollX(-((int) dx));
                    }
                }
                GalleryVideoPage incoming = this.pendingPage;
                if (incoming != null) {
                    Objects.requireNonNull(incoming);
                }
            }
        }
    }

    @Override
    public final void onTouchUp(MotionEvent motionEvent) {
        GalleryVideoPage current = this.currentPage;
        if (current != null) {
            Objects.requireNonNull(current);
        }
    }

    @Override
    public final void onFling(float vx, float vy) {
        GalleryVideoPage current = this.currentPage;
        if (current != null) {
            Objects.requireNonNull(current);
        }
    }

    @Override
    public final void goToPage(int index) {
        // Picks the first inactive page; with both pages active, nothing changes.
        GalleryVideoPage target = this.firstPage;
        if (target.active) {
            target = this.secondPage;
        }
        if (target.active) {
            return;
        }
        // The index is set before the view, current-page and switching checks, so it stays changed
        // even if the switch is then refused.
        target.setPageIndex(index);
        if (this.sceneView == null) {
            return;
        }
        GalleryVideoPage previous = this.currentPage;
        if (previous == null || previous == target || this.switching) {
            return;
        }
        // The flags flip before teardown. The old page is paused, stopped and destroyed before the
        // new one is sized, created with its offset reset, placed at 0 and started, and it is
        // resumed only after the switch hooks run.
        this.switching = true;
        previous.active = false;
        previous.updateState();
        target.active = true;
        target.updateState();
        this.currentPage = null;
        previous.pause();
        previous.stop();
        previous.destroy();
        target.setSize(this.sceneView.getWidth(), this.sceneView.getHeight());
        target.createUnits(this.sceneView.getWidth(), this.sceneView.getHeight(), true);
        target.setScrollX(0);
        target.start();
        this.currentPage = target;
        this.switching = false;
        onSceneSwitch();
        onSceneChanged();
        this.currentPage.resume();
    }

    /**
     * back true steps one page back and false one page forward. The index is floored at 0, so
     * stepping back from page 0 requests page 0. A step past the last page is dropped; with 3
     * pages, moving forward from index 2 returns.
     */
    @Override
    public final void movePage(boolean back) {
        // Fewer than two pages, or a switch in progress, makes this a no-op.
        if (getPageCount() <= 1 || this.switching) {
            return;
        }
        GalleryVideoPage current = this.currentPage;
        if (current == null) {
            return;
        }
        int max = Math.max(current.pageIndex + (back ? -1 : 1), 0);
        if (max > getPageCount() - 1) {
            return;
        }
        goToPage(max);
    }

    @Override
    public final void onFrameUpdate(long time) {
    }

    @Override
    public final void onTimeUpdate(long time) {
    }

    @Override
    public final void onSyncUpdate(long time) {
    }
}

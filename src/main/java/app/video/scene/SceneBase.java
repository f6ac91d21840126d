package app.video.scene;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.camera2.AppContext2;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.view.video.VideoSceneManager;

/**
 * A video view made of pages (scenes), one of which is active. It is attached to a view of the
 * screen, builds the active page at the view's size, and passes on the view's touches and the
 * scroll and frame clock; the subclass decides how pages move.
 */
public abstract class SceneBase extends VideoSceneManager {
    public final List<BaseVideoScene> scenes = new ArrayList<>();
    public View sceneView;
    public boolean visible = true;

    public SceneBase(AppContext2 appContext, int groupIndex) {
        super(appContext, groupIndex);
    }

    /** Steps one page back (true) or forward (false). */
    public abstract void movePage(boolean back);

    public abstract void goToPage(int index);

    public abstract int getPageCount();

    public abstract BaseVideoScene getActiveScene();

    public abstract boolean onTouchEvent(MotionEvent motionEvent);

    public abstract void onResume();

    public abstract void onPause();

    /** A page swap is running (or the active page scrolls its own content). */
    public abstract boolean isSwitching();

    /** The view may scroll by dx/dy (dz is the pinch) without leaving the page set. */
    public abstract boolean canScrollBy(int dx, int dy, int dz);

    public abstract void onPageScroll(float dx, float dy);

    public abstract void onTouchUp(MotionEvent motionEvent);

    public abstract void onFling(float vx, float vy);

    public abstract void onFrameUpdate(long time);

    public abstract void onSyncUpdate(long time);

    public abstract void onTimeUpdate(long time);

    @Override
    public BaseVideoScene getCurrentScene() {
        return getActiveScene();
    }

    /** Shows the pages in the view; the active page is built once the view has a size. */
    @Override
    public void attach(ConfActivity activity, View view) {
        this.sceneView = view;
        super.attach(activity, view);
    }

    /** True when the visibility changed; a hidden view pauses its active page. */
    public boolean onVisibilityChanged(boolean visible) {
        if (this.visible == visible) {
            return false;
        }
        this.visible = visible;
        BaseVideoScene scene = getActiveScene();
        if (scene != null) {
            if (visible) {
                scene.resume();
            } else {
                scene.pause();
            }
        }
        return true;
    }

    /** Builds pages ahead of time; the subclass says which. */
    public void preloadPages() {
    }

    /** The active page was replaced by another. */
    public void onSceneSwitch() {
        for (BaseVideoScene scene : scenes) {
            if (scene != getActiveScene()) {
                scene.onLeave();
            }
        }
    }

    /** Tells the screen which page shows now. */
    public void onSceneChanged() {
        BaseVideoScene scene = getActiveScene();
        if (scene != null) {
            scene.onSceneChanged();
        }
        if (activity != null) {
            activity.onVideoSceneChanged(this);
        }
    }
}

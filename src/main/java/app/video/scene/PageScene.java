package app.video.scene;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.view.video.VideoSceneManager;
import com.belrozo.videobox.view.video.VideoUnit2;

import us.zoom.androidlib.util.ZMLog;

/**
 * One page of the gallery: a grid of video tiles, each showing one user of the page. The page
 * size follows the layout mode (0: 2 x 2, 1: 3 x 3); pageIndex picks which users the page shows.
 */
public class PageScene extends AbsWaterMarkVideoScene {
    private static final String TAG = "PageScene";
    public int pageIndex = 0;
    public int layoutMode = 0;
    public int columns;
    public int rows;
    public int pageSize;
    /** The last page size that was not 0, to fall back on before the next layout. */
    public int cachedPageSize;
    /** Size set before the units exist, so the page size is known while dragging in. */
    public int sceneWidth;
    public int sceneHeight;
    public final List<VideoUnit> videoUnits = new ArrayList<>();

    public PageScene(VideoSceneManager videoUnit) {
        super(videoUnit);
    }

    /** Picks the grid for a layout mode: 0 is 2 x 2, 1 is 3 x 3. */
    public void applyLayout(int mode) {
        this.layoutMode = mode;
        int side = mode == 1 ? 3 : 2;
        setPageSize(side * side);
    }

    public int getPageSize() {
        return pageSize;
    }

    /** A square-ish grid that holds the given number of tiles; 0 leaves the page without tiles. */
    public void setPageSize(int size) {
        if (size <= 0) {
            pageSize = columns = rows = 0;
            return;
        }
        pageSize = size;
        cachedPageSize = size;
        columns = (int) Math.ceil(Math.sqrt(size));
        rows = (size + columns - 1) / columns;
    }

    /** Users that can get a tile on some page. */
    public int getVideoUnitCount() {
        return VideoUnit2.getVideoUserCount();
    }

    /** The users of this page, in gallery order. */
    public List<CmmUser> getVisibleUsers() {
        return UserPageHelper.getGalleryPageUsers(pageIndex, getPageSize(), true, true, null);
    }

    public boolean hasPrevPage() {
        return pageIndex > 0;
    }

    public boolean hasNextPage() {
        int size = getPageSize();
        return size > 0 && (pageIndex + 1) * size < getVideoUnitCount();
    }

    public void setPageIndex(int index) {
        if (index < 0) {
            index = 0;
        }
        if (this.pageIndex != index) {
            this.pageIndex = index;
            onPageChanged(index);
        }
    }

    public void setSceneSize(int width, int height) {
        this.sceneWidth = width;
        this.sceneHeight = height;
        if (getPageSize() == 0) {
            applyLayout(layoutMode);
        }
    }

    /** Gives each tile the user it shows now (after a page change or a join/leave). */
    public void refreshPage() {
        if (getPageSize() == 0) {
            applyLayout(layoutMode);
        }
        if (created) {
            refreshUnits();
        }
    }

    /** Tiles of the page get the page's users in order; tiles past the last user show nobody. */
    public void refreshUnits() {
        List<CmmUser> users = getVisibleUsers();
        for (int i = 0; i < videoUnits.size(); i++) {
            VideoUnit unit = videoUnits.get(i);
            if (i < users.size()) {
                unit.setUser(1, users.get(i).getNodeId());
            } else {
                unit.removeUser();
            }
        }
    }

    /** Places the tiles in the grid at the scene's offset. */
    public void renderFrame() {
        layoutUnits();
    }

    /** The page follows the user list; when its page no longer exists it steps back. */
    public void refreshScene() {
        if (pageIndex > 0 && !(pageIndex * getPageSize() < getVideoUnitCount())) {
            setPageIndex(pageIndex - 1);
        }
        app.camera2.AppHandlers.mainHandler.post(new SceneFrameRunnable(this));
        refreshUnits();
    }

    /** A page that is not on screen gives up its tiles. */
    public void releaseUnits() {
        if (!active && created) {
            stop();
            destroy();
        }
    }

    @Override
    public void onCreateUnits() {
        if (getPageSize() == 0) {
            applyLayout(layoutMode);
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.a(TAG, "onCreateUnits: cannot get video manager.");
            return;
        }
        for (int i = 0; i < getPageSize(); i++) {
            VideoUnit unit = videoObj.createVideoUnit(getCellInfo(i));
            videoUnits.add(unit);
            renderUnits.add(unit);
        }
        createWatermark(null);
        refreshUnits();
    }

    /** Cell i of the grid, row by row, moved by the scene's scroll offset. */
    public RendererUnitInfo getCellInfo(int i) {
        int cellWidth = columns == 0 ? 0 : width / columns;
        int cellHeight = rows == 0 ? 0 : height / rows;
        int col = columns == 0 ? 0 : i % columns;
        int row = columns == 0 ? 0 : i / columns;
        return new RendererUnitInfo(scrollX + col * cellWidth, scrollY + row * cellHeight, cellWidth, cellHeight);
    }

    @Override
    public void layoutUnits() {
        for (int i = 0; i < videoUnits.size(); i++) {
            videoUnits.get(i).updateUnitInfo(getCellInfo(i));
        }
        destroyUnits(false);
    }

    @Override
    public void onDestroyUnits() {
        super.onDestroyUnits();
        videoUnits.clear();
    }

    @Override
    public void onStart() {
        refreshUnits();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void updateState() {
    }

    @Override
    public void onUsersJoined(List<Long> list) {
        refreshScene();
    }

    @Override
    public void onUsersLeft(List<Long> list) {
        refreshScene();
    }

    @Override
    public void onUsersUpdated(List<Long> list) {
        refreshScene();
    }

    /** The tile under a point, or -1. */
    @Override
    public int hitTestUnit(float x, float y) {
        for (int i = 0; i < videoUnits.size(); i++) {
            RendererUnitInfo info = videoUnits.get(i).unitInfo;
            if (info != null && x >= info.left && x < info.left + info.width && y >= info.top && y < info.top + info.height) {
                return i;
            }
        }
        return -1;
    }
}

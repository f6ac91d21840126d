/*
 * Advances a fling on a ShareScene by one step per run. Each step copies the scroller position
 * into the scene offsets, clamps them to the content edges and redraws, then posts a fresh copy of
 * this runnable 40 ms later. It stops once the scene is stopped, the share unit or size is
 * missing, the scroller has finished, or either axis reaches an edge.
 */
package app.video.scene;

public final class FlingScrollRunnable implements Runnable {
    public final ShareScene scene;

    public FlingScrollRunnable(ShareScene shareScene) {
        this.scene = shareScene;
    }

    @Override
    public final void run() {
        ShareScene shareScene = this.scene;
        if (!shareScene.stopped) {
            // Keeps posting itself while the fling runs and has not reached an edge.
            boolean keepScrolling = true;
            if (shareScene.shareUnit != null && shareScene.shareSize != null && shareScene.scroller.computeScrollOffset()) {
                float currX = shareScene.scroller.getCurrX();
                shareScene.offsetX = currX;
                boolean xAtEdge;
                // Offsets stay zero or negative; a positive value would leave a gap before the
                // content, so it is pinned to 0.
                if (currX > 0) {
                    shareScene.offsetX = 0.0f;
                    xAtEdge = true;
                } else {
                    xAtEdge = false;
                    // Scaled content width. With zoomScale 2 and width 500 it is 1000; if the unit
                    // is 800 wide and currX is -250, the content would end at 750, so offsetX is
                    // pinned to -200.
                    float offsetWidth = ((float) (shareScene.zoomScale * shareScene.shareSize.width));
                    if (currX + offsetWidth < shareScene.shareUnit.getWidth()) {
                        xAtEdge = true;
                        shareScene.offsetX = shareScene.shareUnit.getWidth() - offsetWidth;
                    }
                }
                float currY = shareScene.scroller.getCurrY();
                shareScene.offsetY = currY;
                boolean yAtEdge;
                if (currY > 0) {
                    yAtEdge = true;
                    shareScene.offsetY = 0.0f;
                } else {
                    yAtEdge = false;
                    float offsetHeight = ((float) (shareScene.zoomScale * shareScene.shareSize.height));
                    if (currY + offsetHeight < shareScene.shareUnit.getHeight()) {
                        yAtEdge = true;
                        shareScene.offsetY = shareScene.shareUnit.getHeight() - offsetHeight;
                    }
                }
                shareScene.updateOffsets();
                shareScene.updateRenderers();
                if (xAtEdge || yAtEdge) {
                    keepScrolling = false;
                }
            } else {
                keepScrolling = false;
            }
            if (keepScrolling) {
                this.scene.handler.postDelayed(new FlingScrollRunnable(this.scene), 40L);
            }
        }
    }
}

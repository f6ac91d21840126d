package app.annotate.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import app.share.annotation.ShareViewListener;

/**
 * A view that shows what is being shared (an image, a whiteboard, a web page). The share handler
 * sizes its cache from the content, draws the content into it each frame and tells the view when
 * the toolbar shows or the pen is taken up.
 */
public abstract class ShareContentView extends FrameLayout {

   public final Context context;
   public ShareViewListener listener;
   /** True while annotations are drawn over the content: the content then takes no touches. */
   public boolean drawingMode;

   public ShareContentView(Context context) {
      super(context);
      this.context = context;
   }

   public void setShareContentViewListener(ShareViewListener listener) {
      this.listener = listener;
   }

   public int getShareContentWidth() {
      return getWidth();
   }

   public int getShareContentHeight() {
      return getHeight();
   }

   /** Draws the content into the share cache. */
   public void drawShareContent(Canvas canvas) {
      draw(canvas);
   }

   public void setDrawingMode(boolean drawingMode) {
      this.drawingMode = drawingMode;
   }

   public void onToolbarVisibilityChanged(boolean shown) {
   }

   /** Frees what the content holds; the view is not shown again. */
   public void releaseResource() {
   }

   /** Asks the handler to repaint the shared frame after the content changed. */
   public void notifyRepaint() {
      if (listener != null) {
         listener.onRepaint(this);
      }
   }

   /** Ends the share of this content. */
   public void closeView() {
      if (listener != null) {
         listener.onCloseView(this);
      }
   }
}

/*
 * Shares one bitmap, or the view itself when no bitmap is set. The share takes its size from the
 * bitmap and draws it at its own pixel size. Drawing mode disables the image so that annotation
 * strokes do not reach its touch listener.
 */
package app.annotate.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.brivivel.zoom.R;

/**
 * Shares one image or a blank whiteboard. A tap on the picture shows or hides the meeting toolbar.
 */
public class ToolbarHost extends ShareContentView {

   public final ImageView imageView;
   public Bitmap bitmap;

   public ToolbarHost(Context context) {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.zm_share_image_view, this, true);
      imageView = findViewById(R.id.shareImage);
      imageView.setOnTouchListener(new ToolbarTouchListener(this));
   }

   @Override
   public int getShareContentWidth() {
      // Without a bitmap, this is a blank whiteboard and takes the view's own size.
      return bitmap != null ? bitmap.getWidth() : getWidth();
   }

   @Override
   public int getShareContentHeight() {
      return bitmap != null ? bitmap.getHeight() : getHeight();
   }

   @Override
   public void drawShareContent(Canvas canvas) {
      // The bitmap is drawn unscaled from the top-left corner, matching the size reported above.
      if (bitmap != null && !bitmap.isRecycled()) {
         canvas.drawBitmap(bitmap, 0, 0, null);
      } else {
         super.drawShareContent(canvas);
      }
   }

   @Override
   public void setDrawingMode(boolean drawingMode) {
      super.setDrawingMode(drawingMode);
      // Disabling the image while drawing keeps annotation touches from reaching the toolbar's
      // touch listener.
      imageView.setEnabled(!drawingMode);
   }

   @Override
   public void releaseResource() {
      // The image is detached and the reference dropped, so drawShareContent falls back to drawing
      // the view.
      imageView.setImageBitmap(null);
      bitmap = null;
   }
}

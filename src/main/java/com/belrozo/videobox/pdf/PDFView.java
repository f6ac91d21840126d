/*
 * Displays a PDF as a vertical column of image views inside a scroll view, one view per page.
 * loadPdf opens the file with PdfRenderer and only sizes a placeholder for each page.
 * renderVisiblePages runs after each layout and scroll; it draws the pages overlapping the visible
 * window into bitmaps and drops the bitmaps of the rest. Touches feed a gesture detector for
 * single taps while the scroll view keeps scrolling. release closes the renderer and file, and
 * every load calls it first.
 */
package com.belrozo.videobox.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

/**
 * Shows the pages of a PDF file one under the other (drawn by the platform's PdfRenderer at the
 * view's width); tells its listener of scrolls and single taps.
 */
public class PDFView extends ScrollView {
   /** Told when the pages scroll and when they are tapped once. */
   public interface Listener {
      void onScroll();

      void onSingleTap();
   }

   public Listener listener;
   public final LinearLayout pages;
   /**
    * Set only between a successful loadPdf and release; while it is null, no page is drawn.
    */
   public PdfRenderer renderer;
   public ParcelFileDescriptor descriptor;
   public final GestureDetector tapDetector;

   public PDFView(Context context) {
      this(context, null);
   }

   public PDFView(Context context, AttributeSet attrs) {
      super(context, attrs);
      pages = new LinearLayout(context);
      pages.setOrientation(LinearLayout.VERTICAL);
      addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null) {
               listener.onSingleTap();
            }
            return true;
         }
      });
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   /** Room at the bottom (for a seek bar over the pages). */
   public void setSeekBarBottomPadding(int padding) {
      setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
      setClipToPadding(false);
   }

   /**
    * Opens the file and draws its pages; false when it cannot be read. Password-protected files
    * are not opened (the platform renderer takes none).
    */
   public boolean loadPdf(String path, String password) throws IOException {
      // The previous file is closed first, so a failed load leaves the view empty rather than
      // showing old pages.
      release();
      File file = new File(path);
      // Any non-null password makes the load fail, as does a path that is not a regular file.
      if (password != null || !file.isFile()) {
         return false;
      }
      descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
      renderer = new PdfRenderer(descriptor);
      // Before the first layout the width is 0, so the screen width is used to size the pages.
      int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
      for (int i = 0; i < renderer.getPageCount(); i++) {
         PdfRenderer.Page page = renderer.openPage(i);
         // Each placeholder keeps the page's aspect ratio at that width. At 1080 wide, a 612 × 792
         // page gives 1080 × 792 / 612 = 1397 px. Both max(1, ...) calls guard against zero sizes.
         int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
         // PdfRenderer allows one open page at a time, so each page is closed before the next one
         // opens.
         page.close();
         ImageView pageView = new ImageView(getContext());
         pageView.setAdjustViewBounds(true);
         pages.addView(pageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
               height));
      }
      return true;
   }

   /** The number of pages shown. */
   public int getPageCount() {
      // Counts the placeholders, so it is 0 before a load and after release.
      return pages.getChildCount();
   }

   /** Closes the file and drops the pages. */
   public void release() {
      pages.removeAllViews();
      if (renderer != null) {
         renderer.close();
         renderer = null;
      }
      if (descriptor != null) {
         try {
            // A close failure is ignored so the field is still cleared.
            descriptor.close();
         } catch (IOException ignored) {
         }
         descriptor = null;
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      tapDetector.onTouchEvent(ev);
      // The detector only watches; the scroll view's own result is returned, so dragging still
      // scrolls.
      return super.onTouchEvent(ev);
   }

   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
      renderVisiblePages();
      if (listener != null) {
         listener.onScroll();
      }
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      // Page views get their sizes only in layout, and drawing skips zero-size views, so the first
      // pages appear from here.
      renderVisiblePages();
   }

   private void renderVisiblePages() {
      if (renderer == null) {
         return;
      }
      // Example: with height 1000 at scrollY 1500, 1397 px pages and no top padding, page 0
      // (0–1397) is cleared and page 1 (1397–2794) is drawn. Page 2 starts at 2794, past 2500, so
      // it is cleared.
      int top = getScrollY();
      int bottom = top + getHeight();
      for (int i = 0; i < pages.getChildCount(); i++) {
         ImageView pageView = (ImageView) pages.getChildAt(i);
         // Page bounds are put into the scroll content's coordinates by adding the column's own
         // offset.
         int pageTop = pages.getTop() + pageView.getTop();
         int pageBottom = pages.getTop() + pageView.getBottom();
         if (pageBottom <= top || pageTop >= bottom) {
            pageView.setImageDrawable(null);
         } else if (pageView.getDrawable() == null && pageView.getWidth() > 0 && pageView.getHeight() > 0) {
            PdfRenderer.Page page = renderer.openPage(i);
            Bitmap bitmap = Bitmap.createBitmap(pageView.getWidth(), pageView.getHeight(),
                  Bitmap.Config.ARGB_8888);
            // The bitmap is filled white first so parts the page leaves unpainted do not show
            // through as transparent.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            pageView.setImageBitmap(bitmap);
         }
      }
   }
}

/*
 * Shares a PDF by rendering its first page once into a bitmap and drawing that bitmap into the
 * shared frame. The inner view opens the file, renders page 0 and shows the result. The outer view
 * sizes the share from that bitmap, falling back to its own size when there is no page.
 */
package app.annotate.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import java.io.File;

import com.belrozo.annotate.AnnoUtil;

/** Shares a PDF file: shows its first page. */
public class PdfShareView extends ShareContentView {

   /** The page view; it opens the file and draws one page. */
   public static class PdfView extends ImageView {
      public Bitmap page;
      public int pageCount;

      public PdfView(Context context) {
         super(context);
         setScaleType(ScaleType.FIT_CENTER);
      }

      /** Opens the file and shows its first page; false when it is no readable PDF. */
      public boolean loadPdf(String path, String password) {
         // A missing path, or a path that names a directory, fails here before any file is opened.
         if (path == null || !new File(path).isFile()) {
            return false;
         }
         // Try-with-resources closes the renderer and the file descriptor on every exit, including
         // the early false return.
         try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
              PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            if (pageCount == 0) {
               return false;
            }
            try (PdfRenderer.Page first = renderer.openPage(0)) {
               // The bitmap takes the page's size in points. Math.max keeps each side at least 1,
               // because createBitmap rejects a zero size.
               page = Bitmap.createBitmap(Math.max(1, first.getWidth()), Math.max(1, first.getHeight()), Bitmap.Config.ARGB_8888);
               // The page is rendered onto white; any area the PDF leaves unpainted would
               // otherwise stay transparent.
               page.eraseColor(Color.WHITE);
               first.render(page, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
            setImageBitmap(page);
            return true;
         } catch (Exception | OutOfMemoryError e) {
            AnnoUtil.log("PdfShareView", "loadPdf failed: " + e);
            page = null;
            return false;
         }
      }
   }

   public final PdfView pdfView;
   public boolean loaded;

   public PdfShareView(Context context) {
      super(context);
      pdfView = new PdfView(context);
      addView(pdfView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
   }

   @Override
   public int getShareContentWidth() {
      return pdfView.page != null ? pdfView.page.getWidth() : getWidth();
   }

   @Override
   public int getShareContentHeight() {
      return pdfView.page != null ? pdfView.page.getHeight() : getHeight();
   }

   @Override
   public void drawShareContent(Canvas canvas) {
      // A recycled bitmap cannot be drawn, so it is treated the same as no page.
      if (pdfView.page != null && !pdfView.page.isRecycled()) {
         canvas.drawBitmap(pdfView.page, 0, 0, null);
      } else {
         super.drawShareContent(canvas);
      }
   }

   @Override
   public void releaseResource() {
      // The image is detached before the reference is dropped, so the view no longer shows the
      // page.
      pdfView.setImageBitmap(null);
      pdfView.page = null;
      loaded = false;
   }
}

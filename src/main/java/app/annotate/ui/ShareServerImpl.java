package app.annotate.ui;

import android.graphics.Bitmap;

import app.conf.audio.ConfInstManager;

import com.belrozo.videobox.confapp.ShareSessionMgr;

/**
 * Sends the local share to the meeting: while capturing, each repaint takes the composed frame from
 * the cache provider and hands it to the share session. A null frame (nothing changed) sends nothing.
 */
public class ShareServerImpl implements ShareServer {

   public CacheDrawingProvider cacheProvider;
   /** Whether annotations are drawn into the frames. */
   public boolean annotationEnabled;
   /** True while frames are captured. */
   public boolean sharing;

   public void startCapture() {
      sharing = true;
      repaint();
   }

   /** Captures the current frame and sends it; does nothing while not capturing. */
   public void repaint() {
      if (!sharing || cacheProvider == null) {
         return;
      }
      Bitmap frame = cacheProvider.getCacheDrawingView();
      ShareSessionMgr share = ConfInstManager.getInstance().getActiveShareObj();
      if (frame != null && share != null) {
         share.sendShareFrame(frame);
      }
   }

   public void stop() {
      sharing = false;
      cacheProvider = null;
   }
}

package app.camera2.VersionUpdate;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the client's own update: 0 nothing known, 1 a newer version is ready, 2 downloading,
 * 3 the download failed; 4 is told to the listeners when the downloaded size grows.
 * Listeners hear each change.
 */
public class UpdateStateManager {
   public static final int STATE_NONE = 0;
   public static final int STATE_READY = 1;
   public static final int STATE_DOWNLOADING = 2;
   public static final int STATE_FAILED = 3;
   public static final int STATE_PROGRESS = 4;

   /** Told of each state change (the state, or 4 for progress). */
   public interface UpdateStateListener {
      void onDownloadStateChanged(int state);
   }

   private static UpdateStateManager instance;

   public int state = STATE_NONE;
   public long downloadedSize;
   public long totalSize;
   public String version;
   public String note;
   public final List<UpdateStateListener> listeners = new ArrayList<>();

   public static synchronized UpdateStateManager getInstance(Context context) {
      if (instance == null) {
         instance = new UpdateStateManager();
      }
      return instance;
   }

   /** A newer version was found: its name and release note. */
   public void onNewVersionReady(String version, String note) {
      this.version = version;
      this.note = note;
      setState(STATE_READY);
   }

   /** The download of the new version starts (again) from nothing. */
   public void startDownload() {
      downloadedSize = 0;
      setState(STATE_DOWNLOADING);
   }

   /** The download got further. */
   public void onProgress(long downloaded, long total) {
      downloadedSize = downloaded;
      totalSize = total;
      notifyListeners(STATE_PROGRESS);
   }

   /** Stops a running or failed download; the new version is offered again. */
   public void cancelDownload(Context context) {
      if (state == STATE_DOWNLOADING || state == STATE_FAILED) {
         downloadedSize = 0;
         setState(STATE_READY);
      }
   }

   private void setState(int newState) {
      state = newState;
      notifyListeners(newState);
   }

   private void notifyListeners(int event) {
      List<UpdateStateListener> copy;
      synchronized (this) {
         copy = new ArrayList<>(listeners);
      }
      for (UpdateStateListener l : copy) {
         l.onDownloadStateChanged(event);
      }
   }
}

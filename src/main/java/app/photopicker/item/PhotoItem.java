package app.photopicker.item;

import android.net.Uri;

/** One photo or video of the device's media: where it is, and what the picker shows of it. */
public class PhotoItem {
   /** The content uri (read on API 29 and later) and the file path (read before). */
   public Uri uri;
   public String path;
   public boolean isVideo;
   /** A video's length in milliseconds. */
   public long durationMs;
   public String title;
   /** The size and date as shown to screen readers. */
   public String sizeText;
   public String dateText;

   public PhotoItem(Uri uri, String path, boolean isVideo, long durationMs) {
      this.uri = uri;
      this.path = path;
      this.isVideo = isVideo;
      this.durationMs = durationMs;
   }
}

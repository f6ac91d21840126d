// Stand-in for the meeting SDK's own share unit, the tile its unit keeper (VideoUnitManager) shows a
// share in: whose share, its engine data handle, its place, and its border picture. It draws nothing.
package app.camera.control;

import android.graphics.Bitmap;

public class ShareUnit2 {
   public static final String TAG = "ShareUnit2";
   public long userId;
   public long dataHandle;
   public int left;
   public int top;
   public int width;
   public int height;
   public boolean borderVisible;
   public Bitmap borderBitmap;
   public RenderUnit.PicInfo borderPic;
   public boolean destroyed;
}

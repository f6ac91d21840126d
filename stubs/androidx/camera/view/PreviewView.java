// Stands in for CameraX's preview view (androidx.camera:camera-view, not served here): gives the
// bound preview a surface and keeps the size it shows and how it is scaled; it draws no video.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
   public enum ScaleType { FILL_CENTER, FIT_CENTER }

   private ScaleType scaleType = ScaleType.FILL_CENTER;
   private Size streamSize;

   private final Preview.SurfaceProvider surfaceProvider = request -> streamSize = request.getResolution();

   public PreviewView(Context context) {
      this(context, null);
   }

   public PreviewView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public Preview.SurfaceProvider getSurfaceProvider() {
      return surfaceProvider;
   }

   public ScaleType getScaleType() {
      return scaleType;
   }

   public void setScaleType(ScaleType scaleType) {
      this.scaleType = scaleType;
   }

   /** The size of the camera output shown; null before a camera is bound. */
   public Size getStreamSize() {
      return streamSize;
   }
}

// Stand-in for the meeting SDK's video surface: keeps its video units, draws nothing.
package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MobileRTCVideoView extends SurfaceView {
   /** The surface's render thread. */
   public static final class RenderSurface {
      public void onPause() {
      }
   }

   /** The renderer that asks for frames. */
   public static final class Renderer {
      public void stopRequestRender() {
      }
   }

   public final RenderSurface e = new RenderSurface();
   public final Renderer c = new Renderer();
   private final MobileRTCVideoViewManager manager = new MobileRTCVideoViewManager();

   public MobileRTCVideoView(Context context) {
      this(context, null);
   }

   public MobileRTCVideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public MobileRTCVideoViewManager getVideoViewManager() {
      return manager;
   }

   /** Resumes rendering after e.onPause() and c.stopRequestRender(): nothing is drawn here. */
   public void d() {
   }
}

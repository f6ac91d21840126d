// Stand-in for the meeting SDK's own video unit (shrunk name j_2), the tile its unit keeper
// (app.camera.control.VideoUnitManager) places in a video view, on the engine's VideoUnit. It keeps its
// type, user, place and its render target's handle; it draws nothing.
package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.VideoUnit;

public class j_2 extends VideoUnit {
   /** How many times a unit keeper readied the SDK's units (s()). */
   public static int readyCount;
   /** The engine render target this unit draws in. */
   public final long rendererHandle;

   public j_2(RendererUnitInfo unitInfo, long rendererHandle) {
      super(unitInfo);
      this.rendererHandle = rendererHandle;
   }

   public static void s() {
      readyCount++;
   }

   public void a(String name) {
   }

   public void b(String cameraId) {
   }

   public void b(int type) {
      setType(type);
   }

   /** Type 1 is the active-video unit. */
   public boolean v() {
      return type == 1;
   }

   public void a(long userId) {
      setUser(mConfInstType, userId);
   }

   public void a() {
      removeUser();
   }

   public void b(boolean borderVisible) {
      setBorderVisible(borderVisible);
   }

   public void a(int backgroundColor) {
      setBackgroundColor(backgroundColor);
   }

   /** a(boolean) and c(boolean) set flags the callers do not name; nothing reads them. */
   public void a(boolean flag) {
   }

   public void c(boolean flag) {
   }

   public long f() {
      return rendererHandle;
   }

   /** New place in a view of the given size. */
   public void a(int viewWidth, int viewHeight, RendererUnitInfo unitInfo) {
      updateUnitInfo(unitInfo);
   }

   /** Creates the unit: its render target gets a renderer. */
   public void p() {
      VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
      if (videoMgr != null) {
         videoMgr.nativePrepareRenderer(rendererHandle);
      }
   }

   public void r() {
      onDestroy();
   }

   /** Releases the render target. */
   public void q() {
      VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
      if (videoMgr != null) {
         videoMgr.nativeDestroyRendererInfo(rendererHandle);
      }
   }
}

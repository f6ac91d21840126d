package app.camera.control;

/**
 * A unit the video engine draws into: its native data handle and its size on screen.
 */
public interface RenderUnit {
   long getDataHandle();

   void setSize(int width, int height);

   /** A picture handed to the engine (e.g. a share border): its handle and pixel size. */
   final class PicInfo {
      public final long handle;
      public final int width;
      public final int height;

      public PicInfo(long handle, int width, int height) {
         this.handle = handle;
         this.width = width;
         this.height = height;
      }
   }
}

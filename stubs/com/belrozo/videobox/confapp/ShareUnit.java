// Stand-in for the native meeting engine (ShareUnit): the tile that shows someone's share in a render
// group. It keeps whose share it shows, its place and size; it loads no native code and draws nothing.
package com.belrozo.videobox.confapp;


public class ShareUnit extends conf.renderer.ConfRendererUnit {
   public RendererUnitInfo unitInfo = new RendererUnitInfo();

   public ShareUnit() {
   }

   public ShareUnit(RendererUnitInfo unitInfo) {
      this.unitInfo = unitInfo;
   }

   public int getWidth() {
      return unitInfo.width;
   }
   public int getHeight() {
      return unitInfo.height;
   }
   public void updateUnitInfo(RendererUnitInfo info) {
      this.unitInfo = info;
   }
   @Override
   public void removeUser() {
      resetUser();
   }
   @Override
   public void onDestroy() {
      resetUser();
   }
   @Override
   public void onGLViewSizeChanged(int width, int height) {
   }
   @Override
   public void pause() {
   }
   @Override
   public void resume() {
   }
   /** Where the shared content sits in the tile (offset and scale): nothing reads it back. */
   public void setContentPosition(float x, float y, float scale) {
   }
}

// Stand-in for the native meeting engine (VideoUnit): one video tile of a render group. It keeps
// whose video it shows and where it sits; it loads no native code and draws nothing.
package com.belrozo.videobox.confapp;


public class VideoUnit extends conf.renderer.ConfRendererUnit {
   public RendererUnitInfo unitInfo;
   public int type;
   public boolean destroyed;

   public VideoUnit() {
   }

   public VideoUnit(RendererUnitInfo unitInfo) {
      this.unitInfo = unitInfo;
   }

   @Override
   public void removeUser() {
      resetUser();
   }
   public void setType(int type) {
      this.type = type;
   }
   public void setBorderVisible(boolean visible) {
   }
   public void setBackgroundColor(int color) {
   }
   public void updateUnitInfo(RendererUnitInfo info) {
      this.unitInfo = info;
   }
   public void onUserVideoStatus() {
   }
   public void onAttentionWhitelistChanged() {
   }
   public void updateAvatar() {
   }
   @Override
   public void onDestroy() {
      destroyed = true;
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
}

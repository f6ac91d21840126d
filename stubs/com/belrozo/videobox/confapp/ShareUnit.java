// Stand-in for the native meeting engine (ShareUnit): the tile that shows someone's share in a render
// group. It keeps whose share it shows, its place and size; it loads no native code and draws nothing.
package com.belrozo.videobox.confapp;

import java.util.*;

public class ShareUnit extends conf.renderer.ConfRendererUnit {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public RendererUnitInfo unitInfo = new RendererUnitInfo();
   public boolean paused;
   public boolean destroyed;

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
      destroyed = true;
      resetUser();
   }
   @Override
   public void onGLViewSizeChanged(int width, int height) {
   }
   @Override
   public void pause() {
      paused = true;
   }
   @Override
   public void resume() {
      paused = false;
   }
   /** Where the shared content sits in the tile: its offset and scale. */
   public float contentX;
   public float contentY;
   public float contentScale = 1f;
   public void setContentPosition(float x, float y, float scale) {
      contentX = x;
      contentY = y;
      contentScale = scale;
   }
}

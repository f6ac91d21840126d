// Stand-in for the native meeting engine (VideoUnit): one video tile of a render group. It keeps
// whose video it shows, where it sits and whether it runs; it loads no native code and draws nothing.
package com.belrozo.videobox.confapp;

import java.util.*;

public class VideoUnit extends conf.renderer.ConfRendererUnit {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public RendererUnitInfo unitInfo;
   public int type;
   public boolean paused;
   public boolean destroyed;
   public boolean borderVisible = true;
   public int backgroundColor;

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
      this.borderVisible = visible;
   }
   public void setBackgroundColor(int color) {
      this.backgroundColor = color;
   }
   public void updateUnitInfo(RendererUnitInfo info) {
      this.unitInfo = info;
   }
   public void onUserVideoStatus() {
      calls.add("onUserVideoStatus");
   }
   public void onAttentionWhitelistChanged() {
      calls.add("onAttentionWhitelistChanged");
   }
   public void updateAvatar() {
      calls.add("updateAvatar");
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
}

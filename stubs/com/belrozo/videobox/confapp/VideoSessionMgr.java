// Stand-in for the native meeting engine (VideoSessionMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class VideoSessionMgr extends app.conf.audio.ConfInstComponent {
   public VideoSessionMgr(int confinstType) {
      super(confinstType);
   }

   @Override
   public String getTag() {
      return "VideoSessionMgr";
   }
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public boolean canControlltheCam(long a0) {
      return (Boolean) values.getOrDefault("canControlltheCam", false);
   }
   public void createVideoUnit(boolean a0, int a1, int a2, RendererUnitInfo a3, int a4) {
      calls.add("createVideoUnit");
   }
   public List<MediaDevice> getCamList() {
      return (List<MediaDevice>) values.get("camList");
   }
   public String getDefaultDevice() {
      Object v = values.get("defaultDevice");
      return v == null ? null : (String) v;
   }
   public int getMcVideoAction() {
      Object v = values.get("mcVideoAction");
      return v == null ? 0 : (Integer) v;
   }
   public long getSelectedUser() {
      Object v = values.get("selectedUser");
      return v == null ? 0L : (Long) v;
   }
   public int getVideoTypeByID(long a0) {
      Object v = values.get("videoTypeByID");
      return v == null ? 0 : (Integer) v;
   }
   public void handleFECCCmd(int a0, long a1) {
      calls.add("handleFECCCmd");
   }
   /** Whether users without video are hidden in the gallery (the setting the host chose). */
   public boolean hideNoVideoUserInWallView() {
      return (Boolean) values.getOrDefault("hideNoVideoUserInWallView", false);
   }
   public boolean isInVideoAttentionMode() {
      return (Boolean) values.getOrDefault("inVideoAttentionMode", false);
   }
   public boolean isLeadShipMode() {
      return (Boolean) values.getOrDefault("leadShipMode", false);
   }
   public boolean isLeaderofLeadMode(long a0) {
      return (Boolean) values.getOrDefault("leaderofLeadMode", false);
   }
   public boolean isManualMode() {
      return (Boolean) values.getOrDefault("manualMode", false);
   }
   public boolean isPreviewing() {
      return (Boolean) values.getOrDefault("previewing", false);
   }
   public boolean isSameVideo(Object a0, long a1) {
      return (Boolean) values.getOrDefault("sameVideo", false);
   }
   public boolean isVideoStarted() {
      return (Boolean) values.getOrDefault("videoStarted", false);
   }
   public void nativeDestroyRendererInfo(long a0) {
      calls.add("nativeDestroyRendererInfo");
   }
   public void nativePrepareRenderer(long a0) {
      calls.add("nativePrepareRenderer");
   }
   public void setAspectMode(long a0, int a1) {
      values.put("aspectMode", a0);
   }
   public void setLeadShipMode(boolean a0, long a1) {
      values.put("leadShipMode", a0);
   }
   public void setManualMode(boolean a0, long a1) {
      values.put("manualMode", a0);
   }
   public void turnVideoAttentionModeOnOFF(boolean a0) {
      // focus mode: only the host sees everyone's video
      values.put("inVideoAttentionMode", a0);
   }
   public long whoControlTheCam(int a0) {
      Object v = values.get("whoControlTheCam");
      return v == null ? 0L : (Long) v;
   }

   /** Starts sending my video; the engine renders nothing here. */
   public boolean startMyVideo() {
      CmmUser me = ConfMgr.getInstance().getMyself();
      if (me == null) {
         return false;
      }
      me.getVideoStatusObj().values.put("isSending", true);
      me.getVideoStatusObj().values.put("isSource", true);
      return true;
   }

   public boolean stopMyVideo() {
      CmmUser me = ConfMgr.getInstance().getMyself();
      if (me == null) {
         return false;
      }
      me.getVideoStatusObj().values.put("isSending", false);
      return true;
   }
}

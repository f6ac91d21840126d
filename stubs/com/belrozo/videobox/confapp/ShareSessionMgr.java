// Stand-in for the native meeting engine (ShareSessionMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

public class ShareSessionMgr extends app.conf.audio.ConfInstComponent {
   public ShareSessionMgr(int confinstType) {
      super(confinstType);
   }

   @Override
   public String getTag() {
      return "ShareSessionMgr";
   }
   public final HashMap<String, Object> values = new HashMap<>();
   public void DisableAttendeeAnnotationForMySharedContent(boolean a0) {
      values.put("attendeeAnnotationDisabledForMySharedContent", a0);
   }
   public void EnableShowAnnotatorName(boolean a0) {
      values.put("showAnnotatorName", a0);
   }
   public AnnotationSession getAnnotationSession() {
      return (AnnotationSession) values.computeIfAbsent("annotationSession", k -> new AnnotationSession());
   }
   public int getConfinstType() {
      Object v = values.get("confinstType");
      return v == null ? 0 : (Integer) v;
   }
   public long getPureComputerAudioSharingUserID() {
      Object v = values.get("pureComputerAudioSharingUserID");
      return v == null ? 0L : (Long) v;
   }
   public com.belrozo.nydus.VideoSize getShareDataResolution(long a0) {
      Object v = values.get("shareDataResolution:" + a0);
      return v instanceof com.belrozo.nydus.VideoSize ? (com.belrozo.nydus.VideoSize) v : new com.belrozo.nydus.VideoSize(0, 0);
   }
   public int getShareSessionType() {
      Object v = values.get("shareSessionType");
      return v == null ? 0 : (Integer) v;
   }
   public int getShareStatus() {
      Object v = values.get("shareStatus");
      return v == null ? 0 : (Integer) v;
   }
   /** Whether the sharer gave that user remote control of the shared screen. */
   public boolean hasRemoteControlPrivilegeWithUserId(long a0) {
      return a0 != 0L && Long.valueOf(a0).equals(values.get("remoteControlUser"));
   }
   public boolean isAttendeeAnnotationDisabledForMySharedContent() {
      return (Boolean) values.getOrDefault("attendeeAnnotationDisabledForMySharedContent", false);
   }
   public boolean isPPTShare() {
      return (Boolean) values.getOrDefault("pPTShare", false);
   }
   public boolean isShowAnnotatorName() {
      return (Boolean) values.getOrDefault("showAnnotatorName", false);
   }
   public boolean isViewingPureComputerAudio() {
      return (Boolean) values.getOrDefault("viewingPureComputerAudio", false);
   }
   public boolean needPromptStopShareWhenSwitchRoom() {
      return (Boolean) values.getOrDefault("needPromptStopShareWhenSwitchRoom", false);
   }
   public void pauseShare() {
      if (getShareStatus() == 2) values.put("shareStatus", 3);
   }
   /** What I type reaches the shared screen only while its sharer lets me control it. */
   public void remoteControlCharInput(String a0) {
      if (iControlRemotely()) {
         remoteControlInput.append(a0);
      }
   }
   private boolean iControlRemotely() {
      CmmUser me = ConfMgr.getInstance().getMyself();
      return me != null && hasRemoteControlPrivilegeWithUserId(me.getNodeId());
   }
   /** What remote control typed into the shared screen (key code 0 deletes a character, 1 is Enter). */
   public final StringBuilder remoteControlInput = new StringBuilder();
   public void remoteControlKeyInput(int keyCode) {
      if (!iControlRemotely()) {
         return;
      } else if (keyCode == 0) {
         if (remoteControlInput.length() > 0) {
            remoteControlInput.setLength(remoteControlInput.length() - 1);
         }
      } else if (keyCode == 1) {
         remoteControlInput.append('\n');
      }
   }
   /** Makes the tile that shows the active share at the given place of a render group. */
   public ShareUnit createShareUnit(RendererUnitInfo unitInfo) {
      ShareUnit unit = new ShareUnit(unitInfo);
      unit.setUser(getConfinstType(), getActiveUserID());
      return unit;
   }
   /** A new place for a share unit's render target in a view of the given size. */
   public void updateUnitLayout(long handle, RendererUnitInfo unitInfo, int viewWidth, int viewHeight) {
      RendererInfoTable.RendererInfo info = renderers.get(handle);
      if (info != null) {
         info.area.set(unitInfo.left, unitInfo.top, unitInfo.left + unitInfo.width, unitInfo.top + unitInfo.height);
      }
   }
   /** Destroys an SDK share unit's render target. */
   public void destroySDKShareUnit(app.camera.control.ShareUnit2 unit) {
      renderers.destroy(unit.dataHandle);
   }
   public void requestToStopPureComputerAudioShare(long a0) {
   }
   public void resumeShare() {
      if (getShareStatus() == 3) values.put("shareStatus", 2);
   }
   /** Whether the sharer can take annotations: true while a share runs. */
   public boolean senderSupportAnnotation(long a0) {
      return getActiveUserID() != 0L;
   }
   /** I start sharing: only in a meeting and while nobody else shares. */
   public boolean startShare() {
      CmmUser me = ConfMgr.getInstance().getMyself();
      long sharer = getActiveUserID();
      if (me == null || (sharer != 0L && sharer != me.getNodeId())) {
         return false;
      }
      values.put("activeUserID", me.getNodeId());
      values.put("shareStatus", 2);
      return true;
   }
   /** I stop sharing; false when I was not sharing. */
   public boolean stopShare() {
      CmmUser me = ConfMgr.getInstance().getMyself();
      if (me == null || getActiveUserID() != me.getNodeId()) {
         return false;
      }
      values.put("activeUserID", 0L);
      values.put("shareStatus", 0);
      return true;
   }

   // ---- used by the meeting SDK facade and its bridge ----
   /** The user whose share is shown; 0 while nobody shares. */
   public long getActiveUserID() {
      Object v = values.get("activeUserID");
      return v == null ? 0L : (Long) v;
   }

   // ---- render targets (the render session delegates draw through these) ----
   public final RendererInfoTable renderers = new RendererInfoTable();
   public long nativeCreateRendererInfo(boolean keyUnit, int groupIndex, int width, int height, com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea area, int unitIndex) {
      return renderers.create(keyUnit, groupIndex, width, height, area, unitIndex);
   }
   public boolean nativePrepareRenderer(long handle) {
      return renderers.prepare(handle);
   }
   public void nativeDestroyRendererInfo(long handle) {
      renderers.destroy(handle);
   }
   public void nativeDestroyRenderer(long handle) {
      renderers.destroyRenderer(handle);
   }
   public void clearRenderer(long handle) {
      renderers.clear(handle);
   }
   public void nativeUpdateRendererInfo(long handle, int width, int height, com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea area) {
      renderers.update(handle, width, height, area);
   }
   public void glViewSizeChanged(long handle, int width, int height) {
   }
   public void setRendererBackgroudColor(long handle, int color) {
   }
   public long addPic(long handle, int slot, Bitmap bitmap, int alpha, int kind, int left, int top, int right, int bottom, int opaque) {
      return renderers.addPic(handle, slot, bitmap, alpha, kind, left, top, right, bottom);
   }
   public long addPic(long handle, int slot, Bitmap bitmap, int alpha, int kind, int left, int top, int right, int bottom) {
      return renderers.addPic(handle, slot, bitmap, alpha, kind, left, top, right, bottom);
   }
   public long movePic2(long handle, long picIdOrSlot, int left, int top, int right, int bottom) {
      return renderers.movePic(handle, picIdOrSlot, left, top, right, bottom);
   }
   public boolean removePic(long handle, int slot, int opaque) {
      return renderers.removePic(handle, slot);
   }
   public boolean removePic(long handle, int slot) {
      return renderers.removePic(handle, slot);
   }
   public void destAreaChanged(long handle, int left, int top, int width, int height) {
   }

   // ---- used by the local share (app.annotate.ui.ShareServerImpl) ----
   /** Frames of my share sent so far. */
   public int sentFrameCount;
   /** Takes one frame of what I share; false when I am not sharing. */
   public boolean sendShareFrame(Bitmap frame) {
      CmmUser me = ConfMgr.getInstance().getMyself();
      if (frame == null || me == null || getActiveUserID() != me.getNodeId()) {
         return false;
      }
      sentFrameCount++;
      return true;
   }
}

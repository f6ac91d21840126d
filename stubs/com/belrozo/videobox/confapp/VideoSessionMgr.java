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
   /** Whether that user let me control their camera. */
   public boolean canControlltheCam(long a0) {
      return a0 != 0L && Long.valueOf(a0).equals(values.get("camControlledByMe"));
   }
   /** Makes an SDK video unit with its own render target in the render group; it shows nobody until a user is set. */
   public VideoUnit createVideoUnit(boolean keyUnit, int viewWidth, int viewHeight, RendererUnitInfo unitInfo, int groupIndex) {
      long handle = renderers.create(keyUnit, groupIndex, viewWidth, viewHeight, null, 0);
      if (unitInfo != null) {
         renderers.get(handle).area.set(unitInfo.left, unitInfo.top, unitInfo.left + unitInfo.width, unitInfo.top + unitInfo.height);
      }
      return new us.zoom.internal.j_2(unitInfo, handle);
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
      // 13: I let that user control my camera; 12: I decline or stop that user's control;
      // 11: I ask that user for control of their camera; 14: I give their camera back
      if (a0 == 11) {
         values.put("feccRequestedOf", a1);
      } else if (a0 == 14 && canControlltheCam(a1)) {
         values.remove("camControlledByMe");
         ConfMgr.getInstance().cameraControlEnds(a1);
      } else if (a0 == 13) {
         values.put("whoControlTheCam", a1);
      } else if (a0 == 12 && whoControlTheCam(0) == a1) {
         values.put("whoControlTheCam", 0L);
      }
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
      return isLeadShipMode() && a0 != 0 && Long.valueOf(a0).equals(values.get("leader"));
   }
   public boolean isManualMode() {
      return (Boolean) values.getOrDefault("manualMode", false);
   }
   public boolean isPreviewing() {
      return (Boolean) values.getOrDefault("previewing", false);
   }
   public boolean isSameVideo(long a0, long a1) {
      return a0 != 0 && a0 == a1;
   }
   public boolean isVideoStarted() {
      return (Boolean) values.getOrDefault("videoStarted", false);
   }
   /** Spotlights user a1's video for everyone (a0), or ends the spotlight. */
   public void setLeadShipMode(boolean a0, long a1) {
      values.put("leadShipMode", a0);
      values.put("leader", a0 ? a1 : 0L);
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

   /** Starts sending my video from my camera; the engine renders nothing here. */
   public boolean startMyVideo() {
      CmmUser me = ConfMgr.getInstance().getMyself();
      if (me == null || me.isViewOnlyUser()) {
         return false; // a webinar's view-only attendee shows no video
      }
      if (!openMyCamera()) {
         return false; // the device offers no camera, or its camera service refuses it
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
      closeMyCamera(false);
      me.getVideoStatusObj().values.put("isSending", false);
      return true;
   }

   /** The tiles made for the scenes, in order; a destroyed one stays until the next is made. */
   public final ArrayList<VideoUnit> videoUnits = new ArrayList<>();

   /** Makes a video tile at the given place of the render group; it shows nobody until a user is set. */
   public VideoUnit createVideoUnit(RendererUnitInfo unitInfo) {
      videoUnits.removeIf(u -> u.destroyed);
      VideoUnit unit = new VideoUnit(unitInfo);
      videoUnits.add(unit);
      return unit;
   }

   /** Makes a picture layer (a watermark, a button face) of the given size at the given place. */
   public GLImage createGLImage(RendererUnitInfo unitInfo, int width, int height) {
      GLImage image = new GLImage();
      image.updateUnitInfo(unitInfo);
      return image;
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
   public long movePic2(long handle, long picIdOrSlot, int left, int top, int right, int bottom) {
      return renderers.movePic(handle, picIdOrSlot, left, top, right, bottom);
   }
   public boolean removePic(long handle, int slot, int opaque) {
      return renderers.removePic(handle, slot);
   }
   public boolean setAspectMode(long handle, int mode) {
      return renderers.setAspectMode(handle, mode);
   }
   /** The device rotation told for each camera render target. */
   public final HashMap<Long, Integer> deviceRotations = new HashMap<>();
   public void rotateDevice(int rotation, long handle) {
      deviceRotations.put(handle, rotation);
   }

   // ---- far-end camera control: moving the camera of someone who let me control it ----
   /**
    * Turns the camera of a user who let me control it one step in the held direction (1 left, 2
    * right: pan; 3 up, 4 down: tilt) each time it is sent (action 1 first, 2 repeated); 0 stops.
    * False when I do not control that camera. The steps are kept as "pan:<user>" and "tilt:<user>".
    */
   public boolean handleFECCControl(long userId, int action, int direction) {
      if (!canControlltheCam(userId)) {
         return false;
      }
      if (direction >= 1 && direction <= 4) {
         values.merge((direction <= 2 ? "pan:" : "tilt:") + userId, direction == 1 || direction == 4 ? -1 : 1, (a, b) -> (Integer) a + (Integer) b);
      }
      return true;
   }

   // ---- my camera: my video is captured from a camera the device's camera service offers
   /** The capture of my camera while my video is on. */
   public com.belrozo.nydus.camera.AbsCameraCapture myCamera;
   /** This meeting has read the device's cameras (a meeting's engine reads them once, when it starts). */
   private boolean camerasRead;
   /** Where the capture hands my camera's frames: the engine renders and sends nothing here. */
   private final com.belrozo.nydus.camera.CaptureListener myFrames = new com.belrozo.nydus.camera.CaptureListener() {
      public void onImageFrameCapture(com.belrozo.nydus.VideoFormat format, int videoType, int bufferSize, android.media.Image image) {
      }
      public void onFrameCaptured(byte[] data, com.belrozo.nydus.VideoFormat format) {
      }
      public void onShareBitmap(Bitmap bitmap) {
      }
      public void onTakePictureFailure(String reason) {
      }
      public void onCameraClose() {
      }
   };

   /**
    * Opens the device's front camera, else its first, in its capture mode nearest 640x480: through Camera2, or through
    * the old camera API where the camera supports Camera2 only at its legacy level. False when none opens.
    */
   private boolean openMyCamera() {
      if (myCamera != null) {
         return true;
      }
      if (!camerasRead) {
         app.camera.CameraMgrV2.resetCameraCapability();
         app.camera.CameraMgrV1.resetCameraCapability();
         camerasRead = true;
      }
      app.camera.CameraMgrV2.loadAndSaveCameraCapabilities();
      List<com.belrozo.nydus.camera.ZMCameraCharacteristic> cameras = app.camera.CameraMgrV2.getCameraListByFace(com.belrozo.nydus.camera.ZMCameraCharacteristic.FACING_FRONT);
      if (cameras.isEmpty()) {
         cameras = app.camera.CameraMgrV2.getCameraList();
      }
      String id = cameras.isEmpty() ? null : cameras.get(0).getmCameraId();
      android.hardware.camera2.CameraCharacteristics c = id == null ? null : app.camera.CameraMgrV2.getCharacteristics(id);
      Integer level = c == null ? null : c.get(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
      boolean camera2 = level == null || level != android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
      com.belrozo.nydus.VideoCapCapability[] modes;
      if (camera2) {
         modes = app.camera.CameraMgrV2.getCapabilities(id);
      } else {
         app.camera.CameraMgrV1.loadAndSaveCapabilities();
         modes = app.camera.CameraMgrV1.capabilitiesByCamera.get(id);
      }
      if (modes == null || modes.length == 0) {
         modes = camera2 ? app.camera.CameraMgrV2.defaultCapabilities : app.camera.CameraMgrV1.defaultCapabilities;
      }
      com.belrozo.nydus.VideoCapCapability mode = modes[0];
      for (com.belrozo.nydus.VideoCapCapability m : modes) {
         if (Math.abs(m.width * m.height - 640 * 480) < Math.abs(mode.width * mode.height - 640 * 480)) {
            mode = m;
         }
      }
      com.belrozo.nydus.VideoFormat format = new com.belrozo.nydus.VideoFormat();
      format.width = mode.width;
      format.height = mode.height;
      format.fps = Math.min(mode.maxFps, 30f);
      format.videoType = mode.videoType;
      com.belrozo.nydus.camera.AbsCameraCapture capture = camera2 ? new app.camera.CameraCaptureV2() : new app.camera.LegacyCameraCapture();
      capture.init(id, format, myFrames);
      if (!capture.startCapture()) {
         return false;
      }
      myCamera = capture;
      return true;
   }

   /** Closes my camera; at the meeting's end the next meeting reads the device's cameras again. */
   public void closeMyCamera(boolean meetingEnds) {
      if (myCamera != null) {
         myCamera.stopCapture(false);
         myCamera = null;
      }
      camerasRead = camerasRead && !meetingEnds;
   }
}

package com.belrozo.videobox.confapp.meeting.confhelper;

/**
 * What the meeting screen remembers for the meeting in progress, across its screens and dialogs:
 * whether my phone was already called (or the call cancelled), whether a call-out result is still
 * awaited, whether my own tile shows in the gallery, whether manual captions are awaited, and
 * whether the last camera offered a torch.
 */
public class ConfDataHelper {

   private static ConfDataHelper instance;

   private boolean mIsAutoCalledOrCanceledCall;
   private boolean mIsNeedHandleCallOutStatusChangedInMeeting;
   private boolean mIsShowMyVideoInGalleryView = true;
   /** A meeting's first caption shows the transcription notice bar (ZmLegalNoticeTranscriptionPanel). */
   private boolean waitReceiveManuelCC = true;
   private boolean supportFlashLightInLastCaptureSession;

   public static synchronized ConfDataHelper getInstance() {
      if (instance == null) {
         instance = new ConfDataHelper();
      }
      return instance;
   }

   /** Forgets what belonged to the meeting that ended. */
   public void clearData() {
      mIsAutoCalledOrCanceledCall = false;
      mIsNeedHandleCallOutStatusChangedInMeeting = false;
      mIsShowMyVideoInGalleryView = true;
      waitReceiveManuelCC = true;
      e2eIdCounts.clear();
   }

   /** True once my phone was called for this meeting, or that call was cancelled: it is not called again. */
   public boolean ismIsAutoCalledOrCanceledCall() {
      return mIsAutoCalledOrCanceledCall;
   }

   public void setmIsAutoCalledOrCanceledCall(boolean called) {
      mIsAutoCalledOrCanceledCall = called;
   }

   public void setmIsNeedHandleCallOutStatusChangedInMeeting(boolean need) {
      mIsNeedHandleCallOutStatusChangedInMeeting = need;
   }

   public boolean ismIsNeedHandleCallOutStatusChangedInMeeting() {
      return mIsNeedHandleCallOutStatusChangedInMeeting;
   }

   public boolean ismIsShowMyVideoInGalleryView() {
      return mIsShowMyVideoInGalleryView;
   }

   public void setmIsShowMyVideoInGalleryView(boolean show) {
      mIsShowMyVideoInGalleryView = show;
   }

   public boolean isWaitReceiveManuelCC() {
      return waitReceiveManuelCC;
   }

   public void setWaitReceiveManuelCC(boolean wait) {
      waitReceiveManuelCC = wait;
   }

   public void setSupportFlashLightInLastCaptureSession(boolean support) {
      supportFlashLightInLastCaptureSession = support;
   }

   /** The chat target picked in the meeting chat, kept for the waiting-room chat. */
   private app.chat.ui.ChatTarget mConfChatAttendeeItem;

   public app.chat.ui.ChatTarget getmConfChatAttendeeItem() {
      return mConfChatAttendeeItem;
   }

   /** How often each user (conf user id + device id) of this E2E meeting has come and gone. */
   public final java.util.HashMap<String, Integer> e2eIdCounts = new java.util.HashMap<>();

   public int getCountFromE2EIdMap(String key) {
      Integer count = key == null ? null : e2eIdCounts.get(key);
      return count == null ? 0 : count;
   }
}

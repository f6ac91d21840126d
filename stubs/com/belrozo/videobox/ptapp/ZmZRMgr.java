// Stand-in for the engine's room-system pairing manager: pairs with a meeting room (heard by
// ultrasound or given a sharing key) and joins meetings through it. No sound is listened to, so
// a detection only ends with a room when one is reported through roomDetected(); otherwise it fails.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.confapp.ConfMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.ui.MeetingItem2;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.IListener;

public class ZmZRMgr {
   public enum ZRDetectState {
      Idle,
      Detecting_By_UltraSound,
      Detected_By_UltraSound,
      Detect_Failed
   }

   /** No room was heard. */
   public static final int ERR_NO_ROOM_DETECTED = 1;

   public interface IZRMgrListener extends IListener {
      void onDetectZoomRoomStateChange();

      void onMyDeviceListUpdate();

      void onPairedZRInfoCleared();
   }

   /** The paired room: its name, sharing key, and the meeting it is in (0 = none). */
   public static class PairedRoomInfo {
      public final String mName;
      public final String mSharingKey;
      public long mMeetingNumber;

      public PairedRoomInfo(String name, String sharingKey, long meetingNumber) {
         mName = name;
         mSharingKey = sharingKey;
         mMeetingNumber = meetingNumber;
      }

      public String getName() {
         return mName;
      }
   }

   private static final ZmZRMgr INSTANCE = new ZmZRMgr();
   private final List<IZRMgrListener> listeners = new CopyOnWriteArrayList<>();
   private ZRDetectState state = ZRDetectState.Idle;
   private PairedRoomInfo paired;
   private int errCode;
   private long companionMeetingNumber;

   public static ZmZRMgr getInstance() {
      return INSTANCE;
   }

   public void addZRDetectListener(IZRMgrListener listener) {
      if (listener != null && !listeners.contains(listener)) listeners.add(listener);
   }

   public void removeZRDetectListener(IZRMgrListener listener) {
      listeners.remove(listener);
   }

   private void setState(ZRDetectState newState) {
      state = newState;
      for (IZRMgrListener l : listeners) l.onDetectZoomRoomStateChange();
   }

   public ZRDetectState getState() {
      return state;
   }

   public boolean isDetectingByUltraSound() {
      return state == ZRDetectState.Detecting_By_UltraSound;
   }

   /** Starts listening for a room; with no room reported it ends as failed. */
   public boolean detectZoomRoomForZRC(String meetingNumber, String sharingKey) {
      if (isDetectingByUltraSound()) {
         return false;
      }
      errCode = 0;
      setState(ZRDetectState.Detecting_By_UltraSound);
      if (state == ZRDetectState.Detecting_By_UltraSound) {
         errCode = ERR_NO_ROOM_DETECTED;
         setState(ZRDetectState.Detect_Failed);
      }
      return true;
   }

   /** What the detection does when it hears a room: the room is paired. */
   public void roomDetected(String name, String sharingKey, long roomMeetingNumber) {
      paired = new PairedRoomInfo(name, sharingKey, roomMeetingNumber);
      errCode = 0;
      setState(ZRDetectState.Detected_By_UltraSound);
   }

   public void stopDetectingZoomRoom() {
      if (isDetectingByUltraSound()) {
         setState(ZRDetectState.Idle);
      }
   }

   public void resetPairState() {
      state = ZRDetectState.Idle;
   }

   public int getErrCode() {
      return errCode;
   }

   public boolean hasPairedZRInfo() {
      return paired != null;
   }

   public PairedRoomInfo getPairedZRInfo() {
      return paired;
   }

   public boolean isRoomInMeeting() {
      return paired != null && paired.mMeetingNumber > 0;
   }

   public void clearPairedInfo() {
      if (paired == null) {
         return;
      }
      paired = null;
      state = ZRDetectState.Idle;
      for (IZRMgrListener l : listeners) l.onPairedZRInfoCleared();
   }

   /** Signing out forgets the paired room. */
   public void onLogout() {
      clearPairedInfo();
   }

   /** Has the paired room join the meeting of the item (the room joins, this device does not). */
   public boolean joinFromRoom(ZMActivity activity, MeetingItem2 item, boolean instant) {
      if (paired == null || item == null) {
         return false;
      }
      long number = MeetingItem2.getMeetingNumber(item);
      if (number <= 0) {
         return false;
      }
      paired.mMeetingNumber = number;
      return true;
   }

   /** Joins a meeting by number in companion mode through the paired room. */
   public boolean joinMeetingBySpecialModeByMeetingNumber(long meetingNumber, String password, String vanityUrl,
         String screenName, String extra) {
      if (paired == null || meetingNumber <= 0 || ConfMgr.getInstance().isConfConnected()) {
         return false;
      }
      paired.mMeetingNumber = meetingNumber;
      companionMeetingNumber = meetingNumber;
      ConfMgr.getInstance().joinMeeting(meetingNumber, null, screenName, false);
      return true;
   }

   /** Joins the paired room's current meeting in companion mode. */
   public boolean joinMeetingBySpecialModeByPairCode() {
      if (!isRoomInMeeting() || ConfMgr.getInstance().isConfConnected()) {
         return false;
      }
      companionMeetingNumber = paired.mMeetingNumber;
      ConfMgr.getInstance().joinMeeting(companionMeetingNumber, null, null, false);
      // the meeting screen opens, as on the other joins
      android.content.Context context = app.camera2.AppContext2.getContext();
      if (context != null) {
         context.startActivity(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(companionMeetingNumber,
               null, null, null, false, false).createIntent(context));
      }
      return true;
   }
}

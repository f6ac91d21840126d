// Stand-in for the meeting process's bridge to the main engine (PTApp): answers from PTApp, the
// chat engine and the room-pairing manager in this process.
package com.belrozo.videobox.ptapp.delegate;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class PTAppDelegation {
   /** No meeting to invite to, or the chat engine is not connected. */
   public static final int ERR_NOT_READY = 1;

   private static final PTAppDelegation INSTANCE = new PTAppDelegation();
   /** Whether this device presents its screen to the paired room. */
   public boolean presentingToRoom;

   public static PTAppDelegation getInstance() {
      return INSTANCE;
   }

   public boolean isWebSignedOn() {
      return PTApp.getInstance().isWebSignedOn();
   }

   public String getZoomDomain() {
      return PTApp.getInstance().getZoomDomain();
   }

   /**
    * Invites contacts (or a group) to the meeting: the invitation text with the meeting's join link goes
    * into the chat with each of them, where a tap on the link joins. 0 when sent to all; ERR_NOT_READY
    * with no meeting number or no chat connection.
    */
   public int inviteBuddiesToConf(String[] buddyJids, String[] emails, String meetingId, long meetingNumber, String message) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || !messenger.isConnectionGood() || meetingNumber <= 0 || buddyJids == null) {
         return ERR_NOT_READY;
      }
      String link = "https://" + com.belrozo.videobox.ptapp.MeetingServer.getInstance().getWebDomain() + "/j/" + meetingNumber;
      for (String jid : buddyJids) {
         ZoomChatSession session = messenger.getSessionById(jid);
         if (session == null || session.sendTextMessage(message + "\n" + link) == null) {
            return ERR_NOT_READY;
         }
      }
      return 0;
   }

   /** This device shares its screen to the paired room. */
   public boolean startPresentToRoom() {
      if (!isPairedZR()) {
         return false;
      }
      presentingToRoom = true;
      return true;
   }

   public boolean stopPresentToRoom(boolean leaveMeeting) {
      boolean was = presentingToRoom || com.belrozo.videobox.ptapp.PTApp.getInstance().presentingToRoom;
      presentingToRoom = false;
      com.belrozo.videobox.ptapp.PTApp.getInstance().stopPresentToRoom(leaveMeeting);
      return was;
   }

   public boolean isPairedZR() {
      return ZmZRMgr.getInstance().hasPairedZRInfo();
   }

   /** The paired room can be controlled while it is in a meeting. */
   public boolean canControlZRMeeting() {
      return ZmZRMgr.getInstance().isRoomInMeeting();
   }

   /**
    * Moves the meeting that the paired room is in to this device: this device joins it and the
    * room leaves it.
    */
   public boolean moveMeeting(boolean withVideo, long meetingNumber, String password) {
      ZmZRMgr zr = ZmZRMgr.getInstance();
      ZmZRMgr.PairedRoomInfo room = zr.getPairedZRInfo();
      if (room == null || room.mMeetingNumber != meetingNumber || ConfMgr.getInstance().isConfConnected()) {
         return false;
      }
      ConfMgr.getInstance().joinMeeting(meetingNumber, null, null, false);
      room.mMeetingNumber = 0;
      return true;
   }

   /** The web page of a kind (privacy policy, terms...), asked of the main engine. */
   public String getURLByType(int type) {
      return PTApp.getInstance().getURLByType(type);
   }
}

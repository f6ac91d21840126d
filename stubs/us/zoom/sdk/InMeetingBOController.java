// Stand-in for the meeting SDK's breakout controller: rooms, assignments and the own room are kept here.
package us.zoom.sdk;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingBOController {
   private final InMeetingService service;
   private final List<InMeetingBOControllerListener> listeners = new CopyOnWriteArrayList<>();
   /** Room id to name. */
   private final Map<String, String> rooms = new LinkedHashMap<>();
   /** User id to room id. */
   private final Map<Long, String> assignments = new HashMap<>();
   private BOStatus status = BOStatus.INVALID;
   /** Room the own participant is in, or null in the main session. */
   private String myRoomId;

   private final IBOAttendee attendee = new IBOAttendee() {
      @Override
      public boolean joinBo() {
         String roomId = assignments.get(service.getMyUserID());
         if (status != BOStatus.STARTED || roomId == null || myRoomId != null) return false;
         myRoomId = roomId;
         markInRoom(true);
         service.switchSession();
         return true;
      }

      @Override
      public boolean leaveBo() {
         if (myRoomId == null) return false;
         myRoomId = null;
         markInRoom(false);
         service.switchSession();
         return true;
      }

      @Override
      public String getBoName() {
         String roomId = myRoomId != null ? myRoomId : assignments.get(service.getMyUserID());
         return roomId == null ? null : rooms.get(roomId);
      }
   };

   private final IBOCreator creator = new IBOCreator() {
      @Override
      public String createBO(String name) {
         String id = "bo" + (rooms.size() + 1);
         rooms.put(id, name);
         if (status == BOStatus.INVALID) setStatus(BOStatus.EDIT);
         return id;
      }

      @Override
      public boolean assignUserToBO(long userId, String boId) {
         if (!rooms.containsKey(boId)) return false;
         assignments.put(userId, boId);
         return true;
      }
   };

   private final IBOAdmin admin = new IBOAdmin() {
      @Override
      public boolean startBO() {
         if (rooms.isEmpty() || status == BOStatus.STARTED) return false;
         setStatus(BOStatus.STARTED);
         return true;
      }

      @Override
      public boolean stopBO() {
         if (status != BOStatus.STARTED) return false;
         setStatus(BOStatus.STOPPING);
         // Everybody goes back to the main session before the rooms end.
         attendee.leaveBo();
         assignments.clear();
         rooms.clear();
         setStatus(BOStatus.ENDED);
         return true;
      }
   };

   InMeetingBOController(InMeetingService service) {
      this.service = service;
   }

   /** The engine's breakout manager shows the same room state to the meeting screens. */
   private static void markInRoom(boolean inRoom) {
      ConfMgr conf = InMeetingService.conf();
      BOMgr boMgr = conf.getBOMgr();
      if (boMgr == null) {
         boMgr = new BOMgr();
         conf.values.put("bOMgr", boMgr);
      }
      boMgr.values.put("inBOMeeting", inRoom);
   }

   private void setStatus(BOStatus newStatus) {
      status = newStatus;
      for (InMeetingBOControllerListener listener : listeners) listener.onBOStatusChanged(newStatus);
   }

   void reset() {
      if (myRoomId != null) markInRoom(false);
      rooms.clear();
      assignments.clear();
      myRoomId = null;
      status = BOStatus.INVALID;
   }

   public void addListener(InMeetingBOControllerListener listener) {
      listeners.add(listener);
   }

   public boolean isBOStarted() {
      return status == BOStatus.STARTED || status == BOStatus.STOPPING;
   }

   public boolean isInBOMeeting() {
      return myRoomId != null;
   }

   /** Non-null while the own participant has a room to join or is in one. */
   public IBOAttendee getBOAttendeeHelper() {
      return isBOStarted() && assignments.containsKey(service.getMyUserID()) ? attendee : null;
   }

   public IBOCreator getBOCreatorHelper() {
      return service.myself() != null ? creator : null;
   }

   public IBOAdmin getBOAdminHelper() {
      return service.myself() != null ? admin : null;
   }

   /** The name of the room, or null for a room that does not exist. */
   public String getBOName(String roomId) {
      return roomId == null ? null : rooms.get(roomId);
   }
}

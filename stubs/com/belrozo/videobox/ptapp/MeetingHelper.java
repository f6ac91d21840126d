// Stand-in for the engine's scheduled-meeting store (MeetingHelper): keeps the signed-in account's meetings in memory
// (listed at its sign-in, added by scheduling), filters them by host, remembers the start-meeting defaults and parses join
// links; nothing is fetched from a server.
package com.belrozo.videobox.ptapp;

import android.net.Uri;

import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

public class MeetingHelper {
   private static MeetingHelper instance;

   private final List<MeetingInfoProtos.MeetingInfoProto> meetings = new ArrayList<>();
   private String filterPerson;
   private boolean alwaysMobileVideoOn;
   private boolean alwaysUsePMI;

   public static synchronized MeetingHelper getInstance() {
      if (instance == null) instance = new MeetingHelper();
      return instance;
   }

   /** Whether a meeting is in progress. */
   public boolean isInMeeting() {
      return ConfMgr.getInstance().isConfConnected();
   }

   /** Adds or replaces (same number) a scheduled meeting, as a schedule does. */
   public void addMeeting(MeetingInfoProtos.MeetingInfoProto meeting) {
      for (int i = 0; i < meetings.size(); i++) {
         if (meetings.get(i).getMeetingNumber() == meeting.getMeetingNumber()) {
            meetings.set(i, meeting);
            PTUI.getInstance().dispatchPTAppEvent(PTUI.EVENT_MEETING_LIST_CHANGED, 0);
            return;
         }
      }
      meetings.add(meeting);
      // the screens that list the meetings are told
      PTUI.getInstance().dispatchPTAppEvent(PTUI.EVENT_MEETING_LIST_CHANGED, 0);
   }

   public boolean deleteMeeting(long meetingNumber) {
      return meetings.removeIf(m -> m.getMeetingNumber() == meetingNumber);
   }

   public MeetingInfoProtos.MeetingInfoProto getMeetingItemByNumber(long meetingNumber) {
      for (MeetingInfoProtos.MeetingInfoProto m : meetings) {
         if (m.getMeetingNumber() == meetingNumber) {
            return m;
         }
      }
      return null;
   }

   /** The personal meeting room of the signed-in user, or null. */
   public MeetingInfoProtos.MeetingInfoProto getPmiMeetingItem() {
      PTUserProfile me = PTApp.getInstance().getCurrentUserProfile();
      return me == null ? null : getScheduleForPMIByHostId(me.getUserID());
   }

   /** The personal meeting room of the host the user schedules for, or null. */
   public MeetingInfoProtos.MeetingInfoProto getScheduleForPMIByHostId(String hostId) {
      for (MeetingInfoProtos.MeetingInfoProto m : meetings) {
         if (m.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.PMI && hostId != null
               && hostId.equals(m.getMeetingHostID())) {
            return m;
         }
      }
      return null;
   }

   /** Shows only the meetings of this host (null or empty: all). */
   public void setFilterPerson(String hostId) {
      filterPerson = hostId;
   }

   public String getFilterPerson() {
      return filterPerson;
   }

   private List<MeetingInfoProtos.MeetingInfoProto> filtered() {
      if (filterPerson == null || filterPerson.isEmpty()) {
         return meetings;
      }
      List<MeetingInfoProtos.MeetingInfoProto> out = new ArrayList<>();
      for (MeetingInfoProtos.MeetingInfoProto m : meetings) {
         if (filterPerson.equals(m.getMeetingHostID())) {
            out.add(m);
         }
      }
      return out;
   }

   public int getFilteredMeetingCount() {
      return filtered().size();
   }

   public MeetingInfoProtos.MeetingInfoProto getFilteredMeetingItemByIndex(int index) {
      List<MeetingInfoProtos.MeetingInfoProto> list = filtered();
      return index >= 0 && index < list.size() ? list.get(index) : null;
   }

   public void setAlwaysMobileVideoOn(boolean on) {
      alwaysMobileVideoOn = on;
   }

   public boolean alwaysMobileVideoOn() {
      return alwaysMobileVideoOn;
   }

   public void setAlwaysUsePMI(boolean use) {
      alwaysUsePMI = use;
   }

   public boolean usePMIByDefault() {
      return alwaysUsePMI;
   }

   /** Reads number, passcode and name from a join link ({@code /j/<number>?pwd=..&uname=..}); null if it has no number. */
   public MeetingInfoProtos.MeetingURLInfo parseMeetingURL(String url) {
      if (url == null) {
         return null;
      }
      Uri uri = Uri.parse(url.trim());
      List<String> segments = uri.getPathSegments();
      String number = null;
      for (int i = 0; i + 1 < segments.size(); i++) {
         if ("j".equals(segments.get(i)) || "w".equals(segments.get(i)) || "s".equals(segments.get(i))) {
            number = segments.get(i + 1);
         }
      }
      if (number == null || !number.matches("\\d{9,11}")) {
         return null;
      }
      return new MeetingInfoProtos.MeetingURLInfo(number, uri.getQueryParameter("pwd"), uri.getQueryParameter("uname"));
   }

   /** Room systems called out, as "roomId/roomName/type", in order. */
   public final List<String> roomSystemCalls = new ArrayList<>();

   public boolean callOutRoomSystem(String roomId, String roomName, int type) {
      roomSystemCalls.add(roomId + "/" + roomName + "/" + type);
      return roomId != null;
   }

   // Scheduling from the schedule screen. The meeting gets the next free
   // number above the highest one kept, also for signed-out accounts (the PMI's when it is the meeting ID) and is kept.
   public MeetingInfoProtos.MeetingInfoProto scheduleMeeting(MeetingInfoProtos.MeetingInfoProto.Builder builder) {
      List<MeetingInfoProtos.MeetingInfoProto> taken = new ArrayList<>(meetings);
      MeetingServer.getInstance().kept.values().forEach(taken::addAll);
      MeetingInfoProtos.MeetingInfoProto draft = builder.build();
      long number;
      if (draft.getUsePmiAsMeetingID() && draft.getPmi() != 0) {
         number = draft.getPmi();
         builder.setType(MeetingInfoProtos.MeetingInfoProto.MeetingType.PMI); // the personal meeting, with the options given now
      } else {
         number = 8_100_000_000L;
         for (MeetingInfoProtos.MeetingInfoProto m : taken) {
            number = Math.max(number, m.getMeetingNumber() + 1);
         }
      }
      builder.setMeetingNumber(number);
      builder.setId(String.valueOf(number));
      // its invite link is the join link (as ZMJoinByUrl reads it) on the signed-in domain
      String domain = PTApp.getInstance().getZoomDomain();
      builder.setJoinMeetingUrlForInvite(domain == null ? "" : "https://" + domain + "/j/" + number);
      MeetingInfoProtos.MeetingInfoProto meeting = builder.build();
      addMeeting(meeting);
      return meeting;
   }

   /** The scheduled meetings, in the order they were added. */
   public java.util.List<MeetingInfoProtos.MeetingInfoProto> getMeetings() {
      return new ArrayList<>(meetings);
   }

   // Added for PtUtils: no calendar is synced to this stand-in, so the list is empty.
   public PTAppProtos.GoogCalendarEventList getCalendarEvents() {
      return new PTAppProtos.GoogCalendarEventList(new ArrayList<>());
   }
}

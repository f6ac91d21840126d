// Stand-in for the engine's meeting-list manager: screens register for meeting-list and sign-in
// events, kept in memory; no event is sent to them here.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class ZMPTIMeetingMgr {
   private static final ZMPTIMeetingMgr instance = new ZMPTIMeetingMgr();

   /** Meeting-list events. */
   public interface IMeetingStatusListener {
      void onMeetingListLoadDone(SourceMeetingList sourceMeetingList);

      void onRefreshMyNotes();

      void onCalendarConfigReady(long result);
   }

   /** Sign-in and call-status events of the main side. */
   public interface IPTUIStatusListener {
      void onWebLogin(long result);

      void onCallStatusChanged(long status);
   }

   /** Which list finished loading. */
   public static class SourceMeetingList {
   }

   public final List<IMeetingStatusListener> meetingListeners = new ArrayList<>();
   public final List<IPTUIStatusListener> ptuiListeners = new ArrayList<>();
   /** Whether the manager itself listens to the engine's PTUI and meeting events (someone asked for the list). */
   public boolean listeningToPTUI;
   public boolean listeningToMeetingMgr;

   public static ZMPTIMeetingMgr getInstance() {
      return instance;
   }

   public void addMySelfToPTUIListener() {
      listeningToPTUI = true;
   }

   public void removeMySelfFromPTUIListener() {
      listeningToPTUI = false;
   }

   public void addMySelfToMeetingMgrListener() {
      listeningToMeetingMgr = true;
   }

   public void removeMySelfFromMeetingMgrListener() {
      listeningToMeetingMgr = false;
   }

   public void addIMeetingStatusListener(IMeetingStatusListener l) {
      if (l != null && !meetingListeners.contains(l)) {
         meetingListeners.add(l);
      }
   }

   public void removeIMeetingStatusListener(IMeetingStatusListener l) {
      meetingListeners.remove(l);
   }

   public void addIPTUIStatusListener(IPTUIStatusListener l) {
      if (l != null && !ptuiListeners.contains(l)) {
         ptuiListeners.add(l);
      }
   }

   public void removeIPTUIStatusListener(IPTUIStatusListener l) {
      ptuiListeners.remove(l);
   }
}

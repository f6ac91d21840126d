// Stand-in for the engine's main-side UI events as the meeting side receives them (PTUIDelegation):
// keeps the events it got, in order, and the last presence status and buddy data.
package com.belrozo.videobox.ptapp.delegate;

import java.util.ArrayList;
import java.util.List;

public class PTUIDelegation {
   private static PTUIDelegation instance;
   /** Every event got, as "name:value", in order. */
   public final List<String> events = new ArrayList<>();
   public int imLocalStatus;
   public byte[] lastBuddyData;

   public static synchronized PTUIDelegation getInstance() {
      if (instance == null) instance = new PTUIDelegation();
      return instance;
   }

   public void sinkIMLocalStatusChanged(int status) {
      imLocalStatus = status;
      events.add("imLocalStatus:" + status);
   }

   public void sinkIMReceived(byte[] data) {
      lastBuddyData = data;
      events.add("imReceived:" + data.length);
   }

   public void sinkIMBuddyPresence(byte[] data) {
      lastBuddyData = data;
      events.add("imBuddyPresence:" + data.length);
   }

   public void sinkIMBuddyPic(byte[] data) {
      lastBuddyData = data;
      events.add("imBuddyPic:" + data.length);
   }

   public void sinkIMBuddySort() {
      events.add("imBuddySort:");
   }

   public void dispatchPTAppCustomEvent(int event, long value) {
      events.add("customEvent" + event + ":" + value);
   }

   public void dispatchPTAppEvent(int event, long value) {
      events.add("event" + event + ":" + value);
   }

   public void sinkPTPresentToRoomEvent(int result) {
      events.add("presentToRoom:" + result);
      com.belrozo.videobox.ptapp.PTUI.getInstance().dispatchPTAppEvent(com.belrozo.videobox.ptapp.PTUI.EVENT_PRESENT_TO_ROOM, result);
   }

   public void sinkMoveMeetingEvent(int result) {
      events.add("moveMeeting:" + result);
   }
}

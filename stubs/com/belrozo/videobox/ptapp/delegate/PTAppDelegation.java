// Stand-in for the engine's bridge from the meeting to the main process (PTAppDelegation): here both
// run in one process, so it answers from PTApp and keeps the room-presenting state in memory.
package com.belrozo.videobox.ptapp.delegate;

import com.belrozo.videobox.ptapp.PTApp;

public class PTAppDelegation {
   private static PTAppDelegation instance;
   /** Whether this device presents its screen to a paired room. */
   public boolean presentingToRoom;
   /** Whether a room system is paired with this device. */
   public boolean pairedZR;

   public static synchronized PTAppDelegation getInstance() {
      if (instance == null) instance = new PTAppDelegation();
      return instance;
   }

   public String getZoomDomain() {
      return PTApp.getInstance().getZoomDomain();
   }

   public boolean isWebSignedOn() {
      return PTApp.getInstance().isWebSignedOn();
   }

   public boolean isPairedZR() {
      return pairedZR;
   }

   /** Only a paired room can be controlled from here. */
   public boolean canControlZRMeeting() {
      return pairedZR;
   }

   /** Stops presenting to the paired room; false when nothing was presented. */
   public boolean stopPresentToRoom(boolean leaveMeeting) {
      boolean was = presentingToRoom;
      presentingToRoom = false;
      return was;
   }
}

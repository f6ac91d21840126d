// Stand-in for the native phone engine's settings object (reached by ISIPCallAPI.b()): prompt and
// first-use flags kept in memory. ChatUtils calls it.
package com.belrozo.videobox.sip.server;

public class ISIPCallConfigration {
   /** Handle of the native object; non-zero while the engine runs. */
   public long a = 1L;
   /** Whether the "audio toggled on resume" prompt was read. */
   public boolean unHoldPromptRead;
   /** Whether the shared-line hold is still used for the first time. */
   public boolean firstTimeForSLAHold = true;

   public void setToggleAudioForUnHoldPromptAsReadedImpl(long handle, boolean read) {
      unHoldPromptRead = read;
   }

   public void setFirstTimeForSLAHoldImpl(long handle, boolean first) {
      firstTimeForSLAHold = first;
   }
}

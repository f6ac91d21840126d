// Stand-in for the engine's virtual background manager: which background is chosen.
package com.belrozo.videobox.confapp.meeting.vb;

public class ZmVirtualBackgroundMgr {
   private static final ZmVirtualBackgroundMgr instance = new ZmVirtualBackgroundMgr();

   private String selectedPath;
   private boolean mirrorOffForBackground;

   public static ZmVirtualBackgroundMgr getInstance() {
      return instance;
   }

   /** Chooses a background image (null = none); text backgrounds ask for the mirror off. */
   public void selectBackground(String path, boolean needsMirrorOff) {
      selectedPath = path;
      mirrorOffForBackground = path != null && needsMirrorOff;
   }

   public boolean needDisableMirrorBecauseOfVB() {
      return mirrorOffForBackground;
   }

   /** Applies the chosen background to the renderer; false when none is chosen. */
   public boolean checkApplyVBOnRender(long renderHandle) {
      return selectedPath != null;
   }

   /** When the meeting's launch parameters arrive: a background the meeting forbids is turned off. */
   public void checkDisableVBAccordingToLifecycle() {
      com.belrozo.videobox.confapp.CmmConfContext context = com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext();
      if (context != null && Boolean.TRUE.equals(context.values.get("virtualBackgroundDisabled"))) {
         selectBackground(null, false);
      }
   }

   /** Times the user was sent to choose a background (the engine opens its background screen). */
   public int configureRequests;

   /** Starts choosing a background from this screen; nothing without one. */
   public void checkStartConfiguringVB(android.app.Activity activity) {
      if (activity != null) {
         configureRequests++;
      }
   }
}

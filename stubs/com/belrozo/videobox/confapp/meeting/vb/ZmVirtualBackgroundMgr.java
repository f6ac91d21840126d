// Stand-in for the engine's virtual background manager: which background is chosen, and which
// render surfaces it was applied to.
package com.belrozo.videobox.confapp.meeting.vb;

import java.util.LinkedHashSet;
import java.util.Set;

public class ZmVirtualBackgroundMgr {
   private static final ZmVirtualBackgroundMgr instance = new ZmVirtualBackgroundMgr();

   private String selectedPath;
   private boolean mirrorOffForBackground;
   public final Set<Long> appliedRenderers = new LinkedHashSet<>();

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
      if (selectedPath == null) {
         appliedRenderers.remove(renderHandle);
         return false;
      }
      appliedRenderers.add(renderHandle);
      return true;
   }

   /** When the meeting's launch parameters arrive: a background the meeting forbids is turned off. */
   public void checkDisableVBAccordingToLifecycle() {
      com.belrozo.videobox.confapp.CmmConfContext context = com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext();
      if (context != null && Boolean.TRUE.equals(context.values.get("virtualBackgroundDisabled"))) {
         selectBackground(null, false);
         appliedRenderers.clear();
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

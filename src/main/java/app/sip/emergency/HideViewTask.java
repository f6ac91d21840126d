/*
 * Runnable that SipEmergencyFragment posts 1500 ms after setting up its views; it sends
 * accessibility event type 8 from the fragment's emergency title view through AndroidUtils.
 */
package app.sip.emergency;

import android.view.View;

import androidx.annotation.NonNull;

import app.util.AppUtils.AndroidUtils;

public final class HideViewTask implements Runnable {
   public final SipEmergencyFragment owner;

   public HideViewTask(@NonNull SipEmergencyFragment instance) {
      super();
      this.owner = instance;
   }

   @Override
   public final void run() {
      View view = (View)this.owner.emergencyTitleView;
      AndroidUtils.sendAccessibilityEventIfEnabled(view, 8);
   }
}

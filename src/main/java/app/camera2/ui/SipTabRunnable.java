package app.camera2.ui;

import com.belrozo.videobox.view.IMView;

/** Posted to the home screen's IM view: shows one of its tabs (the phone tab, "SIP"). */
public final class SipTabRunnable implements Runnable {
   public final IMView imView;
   public final String tab;

   public SipTabRunnable(IMView imView, String tab) {
      this.imView = imView;
      this.tab = tab;
   }

   @Override
   public void run() {
      imView.setSelectedTab(tab);
   }
}

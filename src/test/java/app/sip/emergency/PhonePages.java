package app.sip.emergency;

import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.view.IMView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;

/** The phone screens as the home screen's Phone tab opens them, for the tests of this package (AccountServer.reset() after). */
final class PhonePages {
   private PhonePages() {
   }

   /** Ann signed in, the home screen on its Phone tab: the Phone page (SipIncomeController). */
   static SipIncomeController phonePage() {
      return phonePage("ann@example.org");
   }

   /** The same, for the account with this e-mail. */
   static SipIncomeController phonePage(String email) {
      AccountServer.reset();
      AccountServer.getInstance().signUp(email, "secret123");
      AccountServer.getInstance().signIn(email, "secret123");
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      home.imView.setSelectedTab(IMView.TAB_SIP);
      ShadowLooper.idleMainLooper();
      return (SipIncomeController) home.imView.getCurrentFragment();
   }

   /** The in-call screen's panel cell of this action (AudioHostActivity.ACTION_*), as drawn now. */
   static android.view.View cell(AudioHostActivity screen, int action) {
      screen.panelList.measure(0, 0);
      screen.panelList.layout(0, 0, 480, 800);
      int position = screen.panelAdapter.getData().indexOf(screen.panelAdapter.findItemByAction(action));
      return screen.panelList.findViewHolderForAdapterPosition(position).itemView;
   }

   /** Taps that cell. */
   static void tap(AudioHostActivity screen, int action) {
      cell(screen, action).performClick();
   }

   /** The Phone page -> "History, voicemail, lines": the PBX pager in the SimpleActivity it opens. */
   static SharedLineFragment pbxTabs() {
      return pbxTabs("ann@example.org");
   }

   static SharedLineFragment pbxTabs(String email) {
      SipIncomeController page = phonePage(email);
      page.contentView.findViewById(com.brivivel.zoom.R.id.btnPbxTabs).performClick();
      Intent next = Shadows.shadowOf(page.requireActivity()).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
      return (SharedLineFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
   }
}

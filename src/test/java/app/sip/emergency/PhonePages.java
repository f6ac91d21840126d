package app.sip.emergency;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The phone screens as the home screen's Phone page opens them, for the tests of this package. */
final class PhonePages {
   private PhonePages() {
   }

   /** The Phone page (SipIncomeController) in an activity of its own. */
   static SipIncomeController phonePage(FragmentActivity host) {
      SipIncomeController page = new SipIncomeController();
      host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
      return page;
   }

   /** The Phone page -> "History, voicemail, lines": the PBX pager in the SimpleActivity it opens. */
   static SharedLineFragment pbxTabs() {
      FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      phonePage(host).contentView.findViewById(com.brivivel.zoom.R.id.btnPbxTabs).performClick();
      Intent next = Shadows.shadowOf(host).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
      return (SharedLineFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
   }
}

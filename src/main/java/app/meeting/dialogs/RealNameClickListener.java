package app.meeting.dialogs;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.util.DialogUtils;

/**
 * A tap on the whole real-name message (with an accessibility service on, where the links inside
 * are hard to reach): a signed-in user goes to the page that binds a phone, anyone else to sign up.
 */
public final class RealNameClickListener implements View.OnClickListener {
   public final Fragment owner;
   public final boolean webSigned;
   public final String bindPhoneUrl;
   public final String signUpUrl;

   public RealNameClickListener(Fragment owner, boolean webSigned, String bindPhoneUrl, String signUpUrl) {
      this.owner = owner;
      this.webSigned = webSigned;
      this.bindPhoneUrl = bindPhoneUrl;
      this.signUpUrl = signUpUrl;
   }

   @Override
   public void onClick(View view) {
      DialogUtils.showWebPage(owner, webSigned ? bindPhoneUrl : signUpUrl, null);
   }
}

package app;

import android.os.Bundle;

import app.chat.input.PrivacyDeclareDialog;
import app.camera2.CallActivity;

import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;

/**
 * First-run entry of the meeting client: until the user has agreed to the privacy declaration it
 * shows PrivacyDeclareDialog; agreeing goes on to the launcher (CallActivity), disagreeing exits.
 */
public class LaunchActivity extends ZMActivity {

   /** The declaration dialog's listener: it hands the answer back to this activity. */
   public static class PrivacyListener implements PrivacyDeclareDialog.PrivacyDeclareListener {
      public final LaunchActivity activity;

      public PrivacyListener(LaunchActivity activity) {
         this.activity = activity;
      }
   }

   public PrivacyDeclareDialog privacyDialog;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (PreferenceUtil.readBooleanValue("zoom_phone", "privacy_declare_agree_key", false)) {
         proceed();
         return;
      }
      privacyDialog = new PrivacyDeclareDialog(this);
      privacyDialog.listener = new PrivacyListener(this);
      privacyDialog.show();
   }

   /** Goes on with the start: the launcher signs in and opens the home screen. */
   public void proceed() {
      CallActivity.startCall(this, getIntent().getParcelableExtra(CallActivity.EXTRA_INTENT), null);
      finish();
   }
}

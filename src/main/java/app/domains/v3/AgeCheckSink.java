/*
 * Handles the result of an age-gating check for the BirthDateFragment passed in as the callback.
 * It clears the fragment's waiting state, then on result 0 opens a sign-up screen carrying the
 * chosen birth date, and on any other result shows a failure dialog.
 */
package app.domains.v3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.camera2.BirthActivity;
import app.chat.input.SignUpWebFragment;
import app.common.util.CommonUtils;
import app.util.AppUtils.AndroidUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;

public final class AgeCheckSink extends UiTask {
   /**
    * Result of the age check: 0 continues to sign-up, 1041 picks the illegal-age message, and any
    * other value picks the network message.
    */
   public final long resultCode;

   public AgeCheckSink(BirthDateFragment fragment, String s, long result) {
      super(s);
      this.resultCode = result;
   }

   @Override
   public void run(ShareCallback callback) {
      BirthDateFragment fragment = (BirthDateFragment)callback;
      long result = this.resultCode;
      int defaultMode = BirthDateFragment.defaultMode;
      // This runs before the branch, so every result ends the wait that BirthDateSetListener
      // starts when checkAgeGating accepts the date.
      fragment.setWaiting(false);
      if(result == 0L) {
         if(!AndroidUtils.isKoreanLocale()) {
            FragmentActivity activity = fragment.getActivity();
            // Outside the Korean locale, a host that is not a ZMActivity gets nothing: no screen
            // opens and no handler message is sent.
            if(activity instanceof ZMActivity) {
               Activity zmActivity = (ZMActivity)activity;
               String birthDate = fragment.birthDate;
               int tag = BirthActivity.TAG;
               Intent intent = new Intent(zmActivity, BirthActivity.class);
               intent.putExtra("birth", birthDate);
               ActivityStartHelper.startActivitySafe(zmActivity, intent);
               zmActivity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
               fragment.handler.sendEmptyMessageDelayed(1, 500L);
               return;
            }
         } else {
            // In the Korean locale, the birth date goes into a bundle under "birth" and
            // SignUpWebFragment is opened through SimpleActivity.
            Bundle bundle = CommonUtils.createStringBundle("birth", fragment.birthDate);
            SimpleActivity.q(fragment, SignUpWebFragment.class.getName(), bundle, 0, 3, 0);
            fragment.handler.sendEmptyMessageDelayed(1, 500L);
         }
      } else if(result == 1041L) {
         fragment.showFailedDialog(R.string.zm_input_age_illegal_title_148333, R.string.zm_input_age_illegal_msg_148333);
      } else {
         fragment.showFailedDialog(R.string.zm_input_age_illegal_title_148333, R.string.zm_alert_network_disconnected);
      }

   }
}

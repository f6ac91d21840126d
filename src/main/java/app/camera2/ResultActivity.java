package app.camera2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

/**
 * Hosts one option screen of the meeting schedule (named by class, as in SimpleActivity) whose
 * choice goes back to the screen that opened it as this activity's result.
 */
public class ResultActivity extends SimpleActivity {

   public static Intent buildIntent(Activity from, String fragmentClass, Bundle args) {
      return SimpleActivity.buildIntent(from, fragmentClass, args).setClass(from, ResultActivity.class);
   }

   /** Opens the option screen; the caller's onActivityResult gets the choice under requestCode. */
   public static void show(Fragment from, String fragmentClass, Bundle args, int requestCode) {
      if (from == null || from.getActivity() == null) {
         return;
      }
      from.startActivityForResult(buildIntent(from.getActivity(), fragmentClass, args), requestCode);
   }
}

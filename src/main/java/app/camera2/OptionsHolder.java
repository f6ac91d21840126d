package app.camera2;

import app.ui.ForegroundTask;
import app.ui.quicksearch.AlertDialogBuilder;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Tells the user why sign-in was refused (a restricted sign-in): an alert with the message and OK,
 * shown on the activity in front once there is one.
 */
public class OptionsHolder extends ForegroundTask {
   public final String message;

   public OptionsHolder(String name, String message) {
      super(name);
      this.message = message;
   }

   @Override
   public void run(ZMActivity activity) {
      if (activity == null) {
         return;
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.setMessage(message);
      builder.setPositiveButton(R.string.zm_btn_ok, new NoOpClickListener(this));
      builder.create().show();
   }
}

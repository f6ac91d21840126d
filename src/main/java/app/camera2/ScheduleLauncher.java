package app.camera2;

import androidx.fragment.app.Fragment;

import app.chat.input.DialogHost;

import com.belrozo.videobox.SimpleActivity;

/**
 * Opens the schedule screen (DialogHost) for a result: the new meeting's number under
 * DialogHost.RESULT_MEETING_NUMBER.
 */
public final class ScheduleLauncher {
   private ScheduleLauncher() {
   }

   public static void launch(Fragment from, int requestCode) {
      if (from == null || from.getActivity() == null) {
         return;
      }
      SimpleActivity.show(from, DialogHost.class.getName(), null, requestCode);
   }
}

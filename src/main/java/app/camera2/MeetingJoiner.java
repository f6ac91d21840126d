package app.camera2;

import android.app.Activity;

import app.chat.ui.JoinMeetingForm;

import com.belrozo.videobox.SimpleActivity;

/** The meeting bar's Join: opens the join form (JoinMeetingForm) in its own screen. */
public final class MeetingJoiner {
   private MeetingJoiner() {
   }

   public static void join(Activity activity) {
      SimpleActivity.show(activity, JoinMeetingForm.class.getName(), null, 0);
   }
}

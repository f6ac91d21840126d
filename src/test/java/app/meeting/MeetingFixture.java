package app.meeting;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.camera2.AppContext2;
import meeting.api.ConfMainActivity;

/** What the meeting part's tests share: a meeting on the engine stand-in, its screen, a dialog's list. */
public final class MeetingFixture {

   private MeetingFixture() {
   }

   /** Starts the app and an instant meeting on the engine stand-in; the start command's result. */
   public static int startMeeting() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      return new ZMStartGroupCall("Demo", 4, null).startConfrence(app);
   }

   /** Starts a meeting and opens the meeting screen that its start asks for. */
   public static ActivityController<ConfMainActivity> openMeeting() {
      startMeeting();
      return Robolectric.buildActivity(ConfMainActivity.class,
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
   }

   /** Shows a dialog over the screen, tagged with its class name; the dialog it built. */
   public static AlertDialog show(FragmentActivity screen, DialogFragment fragment) {
      fragment.show(screen.getSupportFragmentManager(), fragment.getClass().getName());
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      return (AlertDialog) fragment.getDialog();
   }

   /** Presses a button of the dialog and lets the screen handle it. */
   public static void click(AlertDialog dialog, int which) {
      dialog.getButton(which).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
   }

   /** The first list in a view tree (a dialog's rows), or null. */
   public static ListView findList(View v) {
      if (v instanceof ListView) {
         return (ListView) v;
      }
      if (v instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) {
               return l;
            }
         }
      }
      return null;
   }
}

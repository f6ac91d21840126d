package app.meeting;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.brivivel.zoom.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.camera2.AppContext2;
import app.conf.message.ConfEvent;
import app.video.scene.GalleryScene;
import conf.contextgroup.ContextGroupSessionMgr;
import conf.result.ConfThumbnailRunData;
import conf.scene.session.MainThumbnailSession;
import meeting.api.ConfMainActivity;

/** What the meeting tests share: a meeting on the engine stand-in, its screen, a dialog's list. */
public final class MeetingFixture {

   private MeetingFixture() {
   }

   /** Starts the app and an instant meeting on the engine stand-in; the start command's result. */
   public static int startMeeting() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      return new ZMStartGroupCall("Demo", 4, null).startConfrence(app);
   }

   /** Starts the app, goes into a meeting of the meeting service's data that way and opens the meeting screen. */
   public static ConfMainActivity openMeeting(com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene join) {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      org.junit.Assert.assertEquals(0, join.startConfrence(app));
      return Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
   }

   /** Starts a meeting and opens the meeting screen that its start asks for. */
   public static ActivityController<ConfMainActivity> openMeeting() {
      return openMeeting(ConfMainActivity.class);
   }

   /** Starts a meeting and opens its start's request in that meeting screen class. */
   public static <T extends Activity> ActivityController<T> openMeeting(Class<T> screen) {
      startMeeting();
      return Robolectric.buildActivity(screen,
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
   }

   /**
    * The engine's user events are handed on by a batcher that ticks on the main looper once started; a test's
    * fresh looper has lost the ticks of an earlier test's meeting, so they are started again.
    */
   public static void tickUserEvents() {
      ContextGroupSessionMgr.instance.userCachePolicies.userEventPolicy.start();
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

   /** Runs the user's video in the meeting screen's floating thumbnail, over a scene that draws nothing. */
   public static void runThumbnail(long userId) {
      runThumbnail(userId, MainThumbnailSession.ThumbnailMode.Video);
   }

   /** Runs the user's video or share in the floating thumbnail. */
   public static void runThumbnail(long userId, MainThumbnailSession.ThumbnailMode mode) {
      GalleryScene scene = new GalleryScene(null) {
         @Override public void onDestroyUnits() { }
         @Override public void onStart() { }
         @Override public void onStop() { }
         @Override public void layoutUnits() { }
         @Override public void onCreateUnits() { }
         @Override public void updateState() { }
      };
      ContextGroupSessionMgr.instance.processUICommand(new ConfUICommand<>(ConfEvent.MAIN_THUMBNAIL_RUN,
            new ConfThumbnailRunData(1, userId, mode, scene)));
   }

   /** A picker screen's list of choices, laid out so that its rows can be tapped. */
   public static RecyclerView laidOutList(Activity picker) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      RecyclerView list = picker.findViewById(R.id.recyclerView);
      list.measure(0, 0);
      list.layout(0, 0, 480, 800);
      return list;
   }
}

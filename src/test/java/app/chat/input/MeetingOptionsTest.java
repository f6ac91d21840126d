package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.VirtualBackgroundPrefs;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** CI-01 auto-connect audio, CI-39 virtual background lifecycle, video aspect ratio, CI-30 cloud recording control, CI-34 make host. */
@RunWith(RobolectricTestRunner.class)
public class MeetingOptionsTest {
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void autoConnectAudioChoiceIsSavedInThePolicy() {
      SimpleActivity activity = Screens.open(ActionFragment.class, null);
      activity.findViewById(R.id.panel_internet).performClick();
      activity.findViewById(R.id.btnBack).performClick();
      assertEquals(1, ZMPolicyDataHelper.getInstance().queryIntPolicy(293, -1));
      assertTrue(activity.isFinishing());
   }

   @Test
   public void virtualBackgroundLifecycleIsSavedOnBack() {
      SimpleActivity activity = Screens.open(VirtualBackgroundLifecycleFragment.class, null);
      activity.findViewById(R.id.panel_current_meeting).performClick();
      assertEquals(View.VISIBLE, activity.findViewById(R.id.img_current_meeting).getVisibility());
      assertEquals(View.GONE, activity.findViewById(R.id.img_all_meetings).getVisibility());
      activity.onBackPressed();
      assertEquals(2, VirtualBackgroundPrefs.loadSelectType());
   }

   @Test
   public void hostPausesTheCloudRecording() {
      ConfMgr.getInstance().joinMeeting(912345678L, "Review", "Me", true);
      assertTrue(ConfMgr.getInstance().getRecordMgr().startCMR());
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      RecordControlDialogFragment dialog = new RecordControlDialogFragment();
      dialog.show(activity.getSupportFragmentManager(), "record");
      ShadowLooper.idleMainLooper();
      dialog.pauseButton.performClick();
      assertTrue(ConfMgr.getInstance().getRecordMgr().isCMRPaused());
      ShadowLooper.idleMainLooper();
      assertFalse(dialog.isAdded());
   }

   @Test
   public void videoAspectRatioIsSavedAndTheMeetingIsTold() {
      SimpleActivity activity = Screens.open(VideoAspectRatioFragment.class, null);
      activity.findViewById(R.id.panel_scale_to_fit).performClick();
      activity.findViewById(R.id.btnBack).performClick();
      assertEquals(3, com.belrozo.videobox.util.bq.c());
      assertTrue(activity.isFinishing());
   }

   @Test
   public void hostHandsTheHostRoleToAnotherUser() {
      ConfMgr.getInstance().joinMeeting(912345679L, "Review", "Me", true);
      long ann = ConfMgr.getInstance().addUser("Ann").getNodeId();
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      ChangeHostDialog dialog = new ChangeHostDialog();
      android.os.Bundle args = new android.os.Bundle();
      args.putLong("userId", ann);
      dialog.setArguments(args);
      dialog.show(activity.getSupportFragmentManager(), "host");
      ShadowLooper.idleMainLooper();
      ((us.zoom.androidlib.widget.ZMAlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(ConfMgr.getInstance().getUserById(ann).isHost());
      assertFalse(ConfMgr.getInstance().getMyself().isHost());
   }
}

package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.brivivel.zoom.R;

import java.util.concurrent.TimeUnit;

import meeting.api.ConfMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.AppContext2;
import app.chat.input.ChatDialog;
import app.chat.input.ConfirmDialogOwner;
import app.chat.input.ParticipantMenuDialog;

/** CU-10: a participant's "Request camera control" shows the generic tip with the request, which closes by itself. */
@RunWith(RobolectricTestRunner.class)
public class MessageTipFragmentTest {
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void cameraControlRequestShowsTimedTip() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      new ZMStartGroupCall("Standup", 4, null).startConfrence(app);
      ConfActivity screen = Robolectric.buildActivity(ConfMainActivity.class,
            Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
      ConfMgr.getInstance().getConfContext().values.put("meetingSupportCameraControl", true);
      CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      ann.values.put("supportSwitchCam", true);
      ann.getVideoStatusObj().values.put("isSending", true);
      ann.getVideoStatusObj().values.put("isSource", true);
      screen.findViewById(R.id.btnPList).performClick();
      PListActivity plist = Robolectric.buildActivity(PListActivity.class,
            Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
      ConfirmDialogOwner owner = (ConfirmDialogOwner) plist.getSupportFragmentManager()
            .findFragmentByTag(ChatDialog.class.getName());
      ((ListView) owner.getView()).performItemClick(null, owner.names.indexOf("Ann"), 0);
      ShadowLooper.idleMainLooper();
      ParticipantMenuDialog menu = (ParticipantMenuDialog) plist.getSupportFragmentManager()
            .findFragmentByTag(ParticipantMenuDialog.class.getName());
      int row = -1;
      for (int i = 0; i < menu.adapter.items.size(); i++) {
         if (menu.adapter.items.get(i).type == 21) {
            row = i;
         }
      }
      findList(menu.getDialog().getWindow().getDecorView()).performItemClick(null, row, 0);
      ShadowLooper.idleMainLooper();

      MessageTipFragment tip = (MessageTipFragment) plist.getSupportFragmentManager().findFragmentByTag("fecc_requesting");
      assertEquals(plist.getString(R.string.zm_fecc_msg_requesting_245134, "Ann"),
            ((TextView) tip.getTipView().findViewById(R.id.txtMessage)).getText().toString());
      assertTrue(MessageTipFragment.isShowing(plist.getSupportFragmentManager(), "fecc_requesting"));
      ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
      assertFalse(MessageTipFragment.isShowing(plist.getSupportFragmentManager(), "fecc_requesting"));
   }

   private static ListView findList(View view) {
      if (view instanceof ListView) {
         return (ListView) view;
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }
}

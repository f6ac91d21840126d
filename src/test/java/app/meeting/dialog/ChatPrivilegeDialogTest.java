package app.meeting.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.camera2.AppContext2;
import us.zoom.androidlib.app.ZMActivity;

/** MT-27: the host picks who attendees may chat with, and the meeting takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPrivilegeDialogTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   private static ListView findList(View v) {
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

   @Test
   public void hostSetsChatRights() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      assertEquals(0, new ZMStartGroupCall("Standup", 4, null).startConfrence(app));
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();

      ChatPrivilegeDialog.show(activity.getSupportFragmentManager(), 0, 1);
      shadowOf(Looper.getMainLooper()).idle();
      ChatPrivilegeDialog dialog = (ChatPrivilegeDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(ChatPrivilegeDialog.class.getName());
      findList(dialog.getDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);

      // the second row of a meeting: attendees chat with everyone publicly (privilege 3)
      assertEquals(3, ConfMgr.getInstance().getConfStatusObj().getAttendeeChatPriviledge());
   }
}

package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.camera2.AppContext2;
import app.chat.ui2.ChatUiFixture;
import app.tools.Views;

/** A long press on a chat group offers a meeting with it; none starts while another meeting runs. */
@RunWith(RobolectricTestRunner.class)
public class MMContactsGroupListViewTest {
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void meetWithGroup() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      messenger.makeGroup(Arrays.asList("ann@chat"), "Design", false);
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      MMContactsGroupListView view = new MMContactsGroupListView(activity);
      assertEquals("Design", view.namesAdapter.getItem(0));

      Views.findList(view.showActions(view.groups.get(0)).getWindow().getDecorView()).performItemClick(null, 0, 0);
      assertTrue(PTApp.getInstance().hasActiveCall());
      ZMStartGroupCall call = view.lastCall;
      assertEquals("Design", call.getTopic());
      assertTrue(call.isVideoOn());
      assertTrue(ConfMgr.getInstance().getMyself().getVideoStatusObj().getIsSending());

      // in a meeting already: the second pick starts nothing
      Views.findList(view.showActions(view.groups.get(0)).getWindow().getDecorView()).performItemClick(null, 1, 1);
      assertSame(call, view.lastCall);
   }
}

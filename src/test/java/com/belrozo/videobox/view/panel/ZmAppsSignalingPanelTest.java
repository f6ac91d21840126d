/*
 * Robolectric test that starts the app context and fills a conference app manager with one app
 * item, one user for it and a list-updated flag. It joins a meeting by URL and opens the meeting
 * screen from the intent that the join started. The manager is put into ConfMgr's values after the
 * join call and before the screen is built. @After leaves the conference so that later tests begin
 * outside a meeting.
 */
package com.belrozo.videobox.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.camera2.AppContext2;
import app.chat.ui.AppsWithRealTimeAccessBottomSheet;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinByUrl;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.Collections;

import meeting.api.ConfMainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A meeting with an app that has real-time access shows the apps button; a tap opens the apps sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZmAppsSignalingPanelTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void appWithRealTimeAccessShowsButtonAndTapOpensSheet() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      ConfAppProtos.ConfAppItem item = new ConfAppProtos.ConfAppItem();
      item.values.put("id", "notes");
      item.values.put("name", "Notes");
      CmmConfAppMgr mgr = new CmmConfAppMgr();
      // The manager's values hold one item helper, which pairs the Notes item with a single user,
      // plus confAppListUpdated set to true.
      mgr.values.put("confAppItemHelpers", new ArrayList<>(Collections.singletonList(
            new CmmConfAppMgr.ConfAppItemHelper(item, Collections.singletonList(new CmmConfAppMgr.UserInfo("Ann"))))));
      mgr.values.put("confAppListUpdated", true);
      // startConfrence returns 0 here, and it starts an activity whose intent is read below.
      assertEquals(0, new ZMJoinByUrl("https://example.test/j/123456789", null, true).startConfrence(app));
      // Stored after the join and before the screen is built, so the manager is in place when the
      // screen sets up.
      ConfMgr.getInstance().values.put("confAppMgr", mgr);
      Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
      ConfActivity screen = Robolectric.buildActivity(ConfMainActivity.class, intent).setup().get();
      // Idled so that the screen's setup has run before the apps button's visibility is read.
      ShadowLooper.idleMainLooper();

      View button = screen.findViewById(R.id.imgViewApps);
      assertEquals(View.VISIBLE, button.getVisibility());
      button.performClick();
      ShadowLooper.idleMainLooper();
      // The sheet is looked up by its fragment tag after the tap and another idle.
      assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("ZmAppsWithRealTimeAccessBottomSheet"));
   }
}

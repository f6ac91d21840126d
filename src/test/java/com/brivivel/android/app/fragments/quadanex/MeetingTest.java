/*
 * Covers the video call screen from start to leave, plus the organization page on its own. The
 * first test chains the fixture, the settings screen and the call screen, then drives the remote
 * side through LiveSwitchHelper. It checks the shared conference state on
 * LiveSwitchHelper.stateChannel both while in the call and after leaving. The second test opens
 * the organization page directly with params, without a call.
 */
package com.brivivel.android.app.fragments.quadanex;

import static com.brivivel.android.app.fragments.guide.AllProductsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.fragments.quadanex.pages.MeetingOrganizationDetailsFragment;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.MeetingOrganizationParams;
import com.brivivel.android.app.data.reductor.MeetingState;
import com.brivivel.liveswitch.ConferenceState;
import com.brivivel.liveswitch.LiveSwitchHelper;
import com.brivivel.liveswitch.view.PresenterView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Start on the pre-call settings opens the call screen; it joins the call's conference and
 * waits for the representative, shows her video once her side joins (the time limit counting
 * down), the sheet's organization page shows her exhibitor, and Leave ends the call after a
 * confirmation and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

   @Test
   public void callWithRepresentativeRunsUntilLeft() throws Exception {
      FullScreenActivity settings = MeetNowFixture.meetFirstRepresentative(QuadaNexMenuItem.VideoCall.INSTANCE);
      settings.findViewById(R.id.start_meeting_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();

      Intent callIntent = shadowOf(settings).getNextStartedActivity();
      ActivityController<FullScreenActivity> screen = Robolectric.buildActivity(FullScreenActivity.class, callIntent).setup();
      FullScreenActivity call = screen.get();
      assertTrue(call.getCurrentFragment() instanceof MeetingFragment);
      TextView status = call.findViewById(R.id.status_text);
      await(() -> call.getString(R.string.waiting_for_opponent, "Ana Ruiz").contentEquals(status.getText()));
      // The app's own side has joined the conference before the representative does; the wait
      // above alone would not show this.
      assertTrue(LiveSwitchHelper.stateChannel.getValue().getConferenceState() instanceof ConferenceState.InConference);

      // Makes a remote participant join. The label asserted below is "Ana Ruiz", not the display
      // name passed here, so the label comes from the callee.
      LiveSwitchHelper.remoteJoin("att-ana", "Ana (phone)");
      View waiting = call.findViewById(R.id.initial_call_view);
      // The waiting view is hidden once the remote side is in, which is the signal to look for her
      // video.
      await(() -> waiting.getVisibility() == View.GONE);
      PresenterView opponent = call.findViewById(R.id.opponent_video_view);
      assertEquals(View.VISIBLE, opponent.getVisibility());
      assertEquals("Ana Ruiz", opponent.getLabel().toString());
      TextView timer = call.findViewById(R.id.meeting_timer_view);
      // Read right after she joins, before any virtual time passes, so the countdown still shows
      // its full time.
      assertEquals("15:00", timer.getText().toString());

      View root = call.getWindow().getDecorView();
      // Measures and lays out the whole window at 480 by 1600, so views built during layout, such
      // as list rows in the controls menu and the pager's page, exist before they are searched.
      root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 480, 1600);
      java.util.ArrayList<View> mic = new java.util.ArrayList<>();
      // Collects every view whose text is the microphone label; mic.get(0) below throws if none
      // was found.
      call.findViewById(R.id.meeting_controls_menu).findViewsWithText(mic, call.getString(R.string.meeting_control_microphone), View.FIND_VIEWS_WITH_TEXT);
      assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance(((TextView) mic.get(0)).getCurrentTextColor()) > 0.5); // the controls read light on the dark call screen
      ViewPager2 pages = call.findViewById(R.id.meeting_bottom_sheet_view_pager);
      assertEquals(1, pages.getAdapter().getItemCount()); // no chat with her yet: the organization page only
      // Lets the pager's page fragment load its data before its title is read.
      shadowOf(Looper.getMainLooper()).idle();
      // The title view can still be missing while the page inflates, so the check allows null.
      await(() -> {
         TextView title = call.findViewById(R.id.guide_title);
         return title != null && "Northwind Robotics".contentEquals(title.getText());
      });
      // The exhibitor's subtitle shows its booth.
      assertEquals("B12", ((TextView) call.findViewById(R.id.guide_subtitle)).getText().toString());

      call.findViewById(R.id.meeting_button_leave).performClick();
      // Leave does not end the call at once; it opens a confirmation, and its positive button
      // confirms.
      AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
      confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      await(call::isFinishing);
      // Lets the work queued by finishing run before the shared state is read.
      shadowOf(Looper.getMainLooper()).idle();
      MeetingState state = call.getAppStageComponent().getMeetingsProvider().getMeetingState();
      // A null callInfo shows that leaving cleared the call from the meeting state.
      assertNull(state.getCallInfo());
      assertFalse(LiveSwitchHelper.stateChannel.getValue().getConferenceState() instanceof ConferenceState.InConference);
      screen.pause().stop().destroy();
   }

   /** The organization page of a call with a sponsor's representative shows the sponsor and its Instagram link. */
   @Test
   public void organizationPageShowsSponsor() throws Exception {
      // A drawer activity is built first and serves as the intent's context; waiting for its menu
      // means the event data has loaded.
      BaseNavigationDrawerActivity drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      NavigationView nav = drawer.findViewById(R.id.navigation_view);
      await(() -> nav.getMenu().size() > 0);
      // Opens the organization page straight from params with the sponsor's id, so no call is
      // needed.
      FullScreenActivity page = Robolectric.buildActivity(FullScreenActivity.class, FullScreenActivity.intent(drawer,
            ContentSwitcherCompat.asFragment(new MeetingOrganizationParams("sp-contoso"), MeetingOrganizationDetailsFragment.class))).setup().get();
      await(() -> "Contoso Cloud".contentEquals(((TextView) page.findViewById(R.id.guide_title)).getText()));
      assertEquals(View.VISIBLE, page.findViewById(R.id.guide_social_layout).getVisibility()); // its only social link
   }
}

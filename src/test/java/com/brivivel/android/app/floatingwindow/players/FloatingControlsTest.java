/*
 * Builds a themed ConstraintLayout by hand, holding the views that FloatingControlsManagerImpl is
 * given by id, then moves the controls through two states with toState. In the passcode state the
 * passcode field shows and Join stays disabled until text is entered. In the in-meeting state the
 * passcode views are hidden, and the audio, video and breakout values show up as checks and
 * visibility in the toolbar menu and the room toggle. Every view is added before the manager is
 * constructed, so the layout already holds them when the manager receives it.
 */
package com.brivivel.android.app.floatingwindow.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.PlayerToolbar;
import com.brivivel.zoom.MeetingAudioState;
import com.brivivel.zoom.MeetingBreakoutState;
import com.brivivel.zoom.MeetingVideoState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The floating meeting player's controls: the passcode asked keeps Join off until one is typed;
 * in the meeting the bar shows the microphone as on and the room toggle for an offered room.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingControlsTest {

   /**
    * Gives the view the id the controls expect, attaches it to the layout and returns it with its
    * own type, so the test keeps typed handles on the views it asserts on.
    */
   private static <V extends View> V add(ViewGroup layout, V view, int id) {
      view.setId(id);
      layout.addView(view);
      return view;
   }

   @Test
   public void passcodeThenMeetingControls() {
      // The views are created on a Material Components light theme rather than on the bare
      // application context.
      Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light);
      ConstraintLayout layout = new ConstraintLayout(c);
      layout.setBackground(new ColorDrawable(0x80000000));
      PlayerToolbar toolbar = add(layout, new PlayerToolbar(c), R.id.zoom_meeting_toolbar);
      ToggleButton room = add(layout, new ToggleButton(c), R.id.zoom_meeting_toggle_room);
      add(layout, new ImageButton(c), R.id.zoom_meeting_button_leave);
      add(layout, new ImageButton(c), R.id.zoom_meeting_button_fullscreen);
      BrivivelButton join = add(layout, new BrivivelButton(c), R.id.zoom_meeting_button_join);
      EditText password = add(layout, new EditText(c), R.id.zoom_meeting_password);
      FloatingControlsManagerImpl controls = new FloatingControlsManagerImpl(layout);

      controls.toState(PlayerControlsState.MeetingPassword.INSTANCE);
      assertEquals(View.VISIBLE, password.getVisibility());
      assertFalse(join.isEnabled());
      // Typing a passcode is enough to enable Join; no further toState call is made before the
      // check.
      password.setText("1234");
      assertTrue(join.isEnabled());

      // Audio has both flags true, video is Disabled and the breakout is ASSIGNED; the checks
      // below expect the microphone item checked, the camera and qa items hidden, and the room
      // toggle shown but unchecked.
      controls.toState(new PlayerControlsState.InZoomMeeting(new MeetingAudioState.SpeakersAndMic(true, true),
            MeetingVideoState.Disabled.INSTANCE, MeetingBreakoutState.ASSIGNED, true, false, false, false));
      assertEquals(View.GONE, password.getVisibility());
      assertEquals(View.GONE, join.getVisibility());
      assertTrue(toolbar.getMenu().findItem(R.id.zoom_meeting_control_microphone).isChecked());
      assertFalse(toolbar.getMenu().findItem(R.id.zoom_meeting_control_camera).isVisible());
      assertFalse(toolbar.getMenu().findItem(R.id.zoom_meeting_control_qa).isVisible());
      assertEquals(View.VISIBLE, room.getVisibility());
      assertFalse(room.isChecked());
   }
}

package com.brivivel.android.app.floatingwindow.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance;
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.PlayerRewindBar;
import com.brivivel.android.app.widget.PlayerToolbar;
import com.brivivel.android.app.widget.ToggleImageButton;
import com.brivivel.zoom.MeetingAudioState;
import com.brivivel.zoom.MeetingBreakoutState;
import com.brivivel.zoom.MeetingVideoState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * EV-12: the floating HLS player's controls: a session ready to join shows none; a paused stream
 * keeps them shown; the seek bar only for a recording; dragging it keeps the controls up.
 * EV-02/EV-12: a meeting player's controls: the passcode asked keeps Join off until one is typed;
 * in the meeting the bar shows the microphone as on and the room toggle for an offered room.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingControlsTest {

   private static <V extends View> V add(ViewGroup layout, V view, int id) {
      view.setId(id);
      layout.addView(view);
      return view;
   }

   @Test
   public void controlsFollowThePlayback() {
      Context c = RuntimeEnvironment.getApplication();
      FrameLayout layout = new FrameLayout(c);
      layout.setBackground(new ColorDrawable(0x80000000));
      ImageButton fullscreen = add(layout, new ImageButton(c), R.id.player_button_fullscreen);
      ToggleImageButton sound = add(layout, new ToggleImageButton(c), R.id.player_button_sound);
      ToggleImageButton playPause = add(layout, new ToggleImageButton(c), R.id.player_button_play_pause);
      PlayerRewindBar seek = add(layout, new PlayerRewindBar(c), R.id.player_seek_bar);
      FloatingHLSControlsManagerImpl controls = new FloatingHLSControlsManagerImpl(layout);

      controls.toState(PlayerControlsState.MeetingAvailable.INSTANCE);
      assertEquals(View.GONE, fullscreen.getVisibility());
      assertEquals(View.GONE, playPause.getVisibility());

      controls.toState(new PlayerControlsState.InHLSMeeting(true, false, false));
      assertEquals(View.VISIBLE, playPause.getVisibility());
      assertEquals(View.GONE, seek.getVisibility());
      assertTrue(sound.isChecked());
      assertTrue(playPause.isChecked());
      assertEquals(ControlsAppearance.SHOWN_PERMANENTLY, controls.getAppearance());

      controls.toState(new PlayerControlsState.InHLSMeeting(false, true, true));
      assertEquals(View.VISIBLE, seek.getVisibility());
      assertFalse(playPause.isChecked());
      assertEquals(ControlsAppearance.SHOWN, controls.getAppearance());

      shadowOf(seek.getSeekBar()).getOnSeekBarChangeListener().onStartTrackingTouch(seek.getSeekBar());
      assertEquals(ControlsAppearance.SHOWN_PERMANENTLY, controls.getAppearance());
   }

   @Test
   public void passcodeThenMeetingControls() {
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
      password.setText("1234");
      assertTrue(join.isEnabled());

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

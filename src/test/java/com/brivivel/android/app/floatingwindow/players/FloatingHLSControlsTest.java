package com.brivivel.android.app.floatingwindow.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance;
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState;
import com.brivivel.android.app.widget.PlayerRewindBar;
import com.brivivel.android.app.widget.ToggleImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * EV-12: the floating HLS player's controls: a session ready to join shows none; a paused stream
 * keeps them shown; the seek bar only for a recording; dragging it keeps the controls up.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingHLSControlsTest {

   private static <V extends View> V add(FrameLayout layout, V view, int id) {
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
}

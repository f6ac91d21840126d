/*
 * Runs AudioDeviceResetTask three times against a fresh AudioState, changing one input between
 * runs, and checks the audio type it sets. With nothing plugged in, the speaker stays; with a
 * wired headset on, headphones win; and once Bluetooth is marked started, it wins over the wired
 * headset.
 */
package app.im.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.camera2.AppContext2;

/** Resetting the call's audio device picks the route from the devices present. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioDeviceResetTaskTest {
   private AudioState state;

   @Before
   public void setUp() {
      // The app context is initialised first; release and then getInstance give each test a fresh
      // AudioState.
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      AudioState.release();
      state = AudioState.getInstance();
   }

   @After
   public void tearDown() {
      AudioState.release(); // process-wide: the started Bluetooth would route the next class's calls
   }

   @Test
   public void resetPicksBluetoothThenPluggedHeadphonesElseKeepsTheSpeaker() {
      AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
      state.setAudioType(AudioState.AUDIO_SPEAKER);
      // No wired headset and no Bluetooth yet, so the chosen speaker stays.
      new AudioDeviceResetTask(state).run();
      assertEquals(AudioState.AUDIO_SPEAKER, state.currentAudioType);

      // The wired headset is switched on in the system AudioManager, not in the state.
      am.setWiredHeadsetOn(true);
      new AudioDeviceResetTask(state).run();
      assertEquals(AudioState.AUDIO_HEADPHONES, state.currentAudioType);

      // a started Bluetooth headset wins over the plugged one
      state.isBTStarted = true;
      new AudioDeviceResetTask(state).run();
      assertEquals(AudioState.AUDIO_BLUETOOTH, state.currentAudioType);
   }
}

package us.zoom.androidlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Headset state follows the system's broadcasts and each change reaches the listeners. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetUtilTest {

   @Test
   public void wiredPlugAndScoReachListeners() {
      HeadsetUtil headset = new HeadsetUtil();
      List<String> heard = new ArrayList<>();
      headset.headsetListeners.add(new HeadsetUtil.IHeadsetConnectionListener() {
         @Override
         public void onHeadsetStatusChanged(boolean wiredHeadsetOn, boolean bluetoothHeadsetOn) {
            heard.add("wired=" + wiredHeadsetOn + " bt=" + bluetoothHeadsetOn);
         }

         @Override
         public void onBluetoothScoAudioStatus(boolean on) {
            heard.add("sco=" + on);
         }
      });

      headset.onIntent(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
      assertTrue(headset.isWiredHeadsetOn);
      // The same state again is no change.
      headset.onIntent(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));

      headset.isBluetoothScoStarting = true;
      headset.onIntent(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
      assertTrue(headset.isBluetoothScoOn);
      assertFalse(headset.isBluetoothScoStarting);

      headset.onIntent(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
      assertEquals(List.of("wired=true bt=false", "sco=true", "wired=false bt=false"), heard);
   }
}

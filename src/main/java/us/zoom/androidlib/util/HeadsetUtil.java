package us.zoom.androidlib.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import us.zoom.androidlib.data.ListenerList;

/**
 * Which headsets are plugged in or paired, and whether Bluetooth SCO audio is on. State follows the
 * system's headset, Bluetooth and SCO broadcasts once {@link #initialize(Context)} has run, and each
 * change is reported to {@link #headsetListeners}.
 */
public class HeadsetUtil {

   /** Told of headset changes. */
   public interface IHeadsetConnectionListener extends IListener {
      /** A wired or Bluetooth headset came or went. */
      void onHeadsetStatusChanged(boolean wiredHeadsetOn, boolean bluetoothHeadsetOn);

      /** Bluetooth SCO audio went on or off. */
      void onBluetoothScoAudioStatus(boolean on);
   }

   private static HeadsetUtil instance;

   public final ListenerList headsetListeners = new ListenerList();
   public boolean isBluetoothHeadsetOn;
   public boolean isWiredHeadsetOn;
   public boolean isBluetoothScoOn;
   /** A switch of the audio to Bluetooth SCO was asked for and has not yet taken effect. */
   public boolean isBluetoothScoStarting;
   /** A switch of the audio away from Bluetooth SCO was asked for and has not yet taken effect. */
   public boolean isBluetoothScoStopping;
   private String bluetoothName;
   private Context context;

   private final BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context ctx, Intent intent) {
         onIntent(intent);
      }
   };

   public static synchronized HeadsetUtil getInstance() {
      if (instance == null) {
         instance = new HeadsetUtil();
      }
      return instance;
   }

   /** Reads the current state and follows the system's broadcasts from now on. */
   public void initialize(Context ctx) {
      if (ctx == null || context != null) {
         return;
      }
      context = ctx.getApplicationContext();
      AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      if (am != null) {
         isWiredHeadsetOn = am.isWiredHeadsetOn();
         isBluetoothScoOn = am.isBluetoothScoOn();
         isBluetoothHeadsetOn = am.isBluetoothScoOn() || am.isBluetoothA2dpOn();
      }
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_HEADSET_PLUG);
      filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
      filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
      context.registerReceiver(receiver, filter);
   }

   /** Applies one of the system's headset broadcasts. */
   public void onIntent(Intent intent) {
      String action = intent.getAction();
      if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
         setHeadsetState(intent.getIntExtra("state", 0) == 1, isBluetoothHeadsetOn);
      } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
         int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothProfile.STATE_DISCONNECTED);
         BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
         boolean on = state == BluetoothProfile.STATE_CONNECTED;
         if (on && device != null) {
            try {
               bluetoothName = device.getName();
            } catch (SecurityException e) {
               bluetoothName = null;
            }
         } else if (!on) {
            bluetoothName = null;
         }
         setHeadsetState(isWiredHeadsetOn, on);
      } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
         int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
         if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            setScoState(true);
         } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
            setScoState(false);
         }
      }
   }

   /** Records the headsets and tells the listeners when either changed. */
   public void setHeadsetState(boolean wiredOn, boolean bluetoothOn) {
      if (wiredOn == isWiredHeadsetOn && bluetoothOn == isBluetoothHeadsetOn) {
         return;
      }
      isWiredHeadsetOn = wiredOn;
      isBluetoothHeadsetOn = bluetoothOn;
      if (!bluetoothOn) {
         isBluetoothScoStarting = false;
      }
      for (IListener l : headsetListeners.getAll()) {
         ((IHeadsetConnectionListener) l).onHeadsetStatusChanged(wiredOn, bluetoothOn);
      }
   }

   /** Records the SCO audio state (ending a pending switch) and tells the listeners. */
   public void setScoState(boolean on) {
      isBluetoothScoOn = on;
      if (on) {
         isBluetoothScoStarting = false;
      } else {
         isBluetoothScoStopping = false;
      }
      for (IListener l : headsetListeners.getAll()) {
         ((IHeadsetConnectionListener) l).onBluetoothScoAudioStatus(on);
      }
   }

   /** Asks for audio through Bluetooth SCO (on) or away from it (off). */
   public void switchBluetoothSco(boolean on) {
      if (on == isBluetoothScoOn) {
         return;
      }
      isBluetoothScoStarting = on;
      isBluetoothScoStopping = !on;
      AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      if (am == null) {
         return;
      }
      if (on) {
         am.startBluetoothSco();
      } else {
         am.stopBluetoothSco();
      }
   }

   /** The connected Bluetooth headset's name, or null. */
   public String getBluetoothName() {
      return isBluetoothHeadsetOn ? bluetoothName : null;
   }
}

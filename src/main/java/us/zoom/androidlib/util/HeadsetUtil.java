package us.zoom.androidlib.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import us.zoom.androidlib.data.ListenerList;

/**
 * Which headsets are plugged in or paired, and whether Bluetooth SCO audio is on. A change recorded
 * with {@link #setHeadsetState} (from the system's headset broadcasts once {@link #registerReceiver}
 * ran) is reported to {@link #headsetListeners}.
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

   public static synchronized HeadsetUtil getInstance() {
      if (instance == null) {
         instance = new HeadsetUtil();
      }
      return instance;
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

   private Context receiverContext;

   /** Follows the system's wired headset and Bluetooth headset broadcasts in this context. */
   public void registerReceiver(Context context) {
      if (context == null || context == receiverContext) {
         return;
      }
      receiverContext = context;
      IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
      filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
      context.registerReceiver(new BroadcastReceiver() {
         @Override
         public void onReceive(Context c, Intent intent) {
            if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
               setHeadsetState(intent.getIntExtra("state", 0) == 1, isBluetoothHeadsetOn);
               return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            boolean connected = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_CONNECTED;
            try {
               bluetoothName = connected && device != null ? device.getName() : null;
            } catch (SecurityException e) {
               // without the Bluetooth permission the headset shows without its name
               bluetoothName = null;
            }
            setHeadsetState(isWiredHeadsetOn, connected);
         }
      }, filter);
   }

   /** The connected Bluetooth headset's name, or null. */
   public String getBluetoothName() {
      return isBluetoothHeadsetOn ? bluetoothName : null;
   }
}

package us.zoom.androidlib.util;

import us.zoom.androidlib.data.ListenerList;

/**
 * Which headsets are plugged in or paired, and whether Bluetooth SCO audio is on. A change recorded
 * with {@link #setHeadsetState} is reported to {@link #headsetListeners}.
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

   /** The connected Bluetooth headset's name, or null. */
   public String getBluetoothName() {
      return isBluetoothHeadsetOn ? bluetoothName : null;
   }
}

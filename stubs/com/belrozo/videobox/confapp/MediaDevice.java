// Stand-in for the native meeting engine (MediaDevice): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class MediaDevice {
   public final HashMap<String, Object> values = new HashMap<>();
   public long getDeviceId() {
      Object v = values.get("deviceId");
      return v == null ? 0L : (Long) v;
   }
}

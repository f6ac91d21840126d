// Stand-in for the native meeting engine (ZoomRaiseHandInWebinar): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ZoomRaiseHandInWebinar {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public int getRaisedHandStatus(String a0) {
      Object v = values.get("raisedHandStatus");
      return v == null ? 0 : (Integer) v;
   }
}

// Stand-in for the native meeting engine (ShareUnit): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ShareUnit {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public Object getWidth() {
      Object v = values.get("width");
      return v == null ? null : (Object) v;
   }
}

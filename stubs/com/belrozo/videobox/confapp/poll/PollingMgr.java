// Stand-in for the native meeting engine (PollingMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.poll;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class PollingMgr {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public static class k_2 {}
   public int DialogUtils;
   public app.launch.polling.PollingInfo getPollingDocById(String a0) {
      return (app.launch.polling.PollingInfo) values.get("pollingDocById");
   }
}

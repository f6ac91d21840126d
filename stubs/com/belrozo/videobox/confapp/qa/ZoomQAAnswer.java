// Stand-in for the native meeting engine (ZoomQAAnswer): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.qa;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ZoomQAAnswer {
   public final HashMap<String, Object> values = new HashMap<>();
   public String getSenderJID() {
      Object v = values.get("senderJID");
      return v == null ? null : (String) v;
   }
   public String getText() {
      Object v = values.get("text");
      return v == null ? null : (String) v;
   }
   public long getTimeStamp() {
      Object v = values.get("timeStamp");
      return v == null ? 0L : (Long) v;
   }
   public boolean isPrivate() {
      return (Boolean) values.getOrDefault("private", false);
   }
}

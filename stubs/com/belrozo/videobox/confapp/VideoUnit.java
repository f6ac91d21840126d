// Stand-in for the native meeting engine (VideoUnit): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class VideoUnit {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public Object getUser() {
      Object v = values.get("user");
      return v == null ? null : (Object) v;
   }
   public void onUserVideoStatus() {
      calls.add("onUserVideoStatus");
   }
   public void onAttentionWhitelistChanged() {
      calls.add("onAttentionWhitelistChanged");
   }
   public void updateAvatar() {
      calls.add("updateAvatar");
   }
}

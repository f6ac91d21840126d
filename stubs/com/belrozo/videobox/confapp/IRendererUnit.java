// Stand-in for the native meeting engine (IRendererUnit): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class IRendererUnit {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public void onDestroy() {
      calls.add("onDestroy");
   }
   public void onGLViewSizeChanged(int a0, int a1) {
      calls.add("onGLViewSizeChanged");
   }
   public void pause() {
      calls.add("pause");
   }
   public void resume() {
      calls.add("resume");
   }
}

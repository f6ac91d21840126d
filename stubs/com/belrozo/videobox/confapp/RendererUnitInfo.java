// Stand-in for the native meeting engine (RendererUnitInfo): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class RendererUnitInfo {
   public int height;
   public int left;
   public int top;
   public int width;
   public RendererUnitInfo() {
   }
   public RendererUnitInfo(int left, int top, int width, int height) {
      this.left = left;
      this.top = top;
      this.width = width;
      this.height = height;
   }
}

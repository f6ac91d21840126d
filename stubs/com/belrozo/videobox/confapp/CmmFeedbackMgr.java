// Stand-in for the native meeting engine (CmmFeedbackMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class CmmFeedbackMgr {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public static void getEmoijAccTxt(int a0, boolean a1) {
      
   }
}

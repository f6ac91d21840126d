// Stand-in for the native meeting engine (CmmFeedbackMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class CmmFeedbackMgr {
   private static final String[] FEEDBACK_NAMES = {"", "raise hand", "yes", "no", "go slower", "go faster", "away"};

   /** The spoken description of a non-verbal feedback (by index); "" for none. */
   public static String getEmoijAccTxt(int a0, boolean a1) {
      return a0 > 0 && a0 < FEEDBACK_NAMES.length ? FEEDBACK_NAMES[a0] : "";
   }
}

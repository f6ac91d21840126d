// Stand-in for the native meeting engine (TipMessageType): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class TipMessageType {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public static int TIP_ACCESS_APPS_DES;
   public static String TIP_HOST_START_IMMERSEIVE_SCENE;
   public static int TIP_VOTE_SUBMITTED;
}

// Stand-in for the native meeting engine (BOStatusChangeMgrOnPT): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.bo;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class BOStatusChangeMgrOnPT {
   public final ArrayList<String> calls = new ArrayList<>();
   private static BOStatusChangeMgrOnPT instance;
   public static synchronized BOStatusChangeMgrOnPT getInstance() {
      if (instance == null) instance = new BOStatusChangeMgrOnPT();
      return instance;
   }
   public void handleStatusChangeCompeleted() {
      calls.add("handleStatusChangeCompeleted");
   }
   public com.belrozo.videobox.broadcast.model.conf.BOStatusChangeInfo shownStatus;

   public void showStatusChangeUI(com.belrozo.videobox.broadcast.model.conf.BOStatusChangeInfo info) {
      calls.add("showStatusChangeUI");
      shownStatus = info;
   }
}

// Stand-in for the native meeting engine (PollingUI): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.poll;

import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class PollingUI {
   /** Told when a poll's results or its document arrive. */
   public interface IPollingUIListener {
      void onPollingResultUpdated(String pollingId);

      void onPollingDocReceived();
   }
}

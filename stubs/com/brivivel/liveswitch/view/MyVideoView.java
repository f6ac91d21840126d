// Stand-in for the RTC library's own-camera tile (com.brivivel.liveswitch.view); shows no preview.
package com.brivivel.liveswitch.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyVideoView extends VideoView {
   public MyVideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}

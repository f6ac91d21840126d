// Stand-in for the RTC library's shared-screen tile (com.brivivel.liveswitch.view); shows no video.
package com.brivivel.liveswitch.view;

import android.content.Context;
import android.util.AttributeSet;

public class SharedVideoView extends VideoView {
   public SharedVideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}

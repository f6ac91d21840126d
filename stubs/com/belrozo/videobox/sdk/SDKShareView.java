// Stand-in for the meeting SDK's view that shows a share (it renders nothing here).
package com.belrozo.videobox.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SDKShareView extends FrameLayout {
   public SDKShareView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}

package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom toolbar of the meeting screen (audio, video, participants, chat, Q&A, share, leave);
 * the meeting screen shows and hides it, and panels keep clear of its height.
 */
public class ConfToolbar extends LinearLayout {

   public ConfToolbar(Context context) {
      super(context);
   }

   public ConfToolbar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}

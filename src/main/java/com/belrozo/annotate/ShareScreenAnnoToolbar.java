package com.belrozo.annotate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The annotation toolbar shown over a screen share. */
public class ShareScreenAnnoToolbar extends LinearLayout {

   public ShareScreenAnnoToolbar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setAnnoToolbarVisible(boolean visible) {
      setVisibility(visible ? VISIBLE : GONE);
   }
}

package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The meeting's participant list: a list of the participant adapter's rows. */
public class PListView extends ListView {
   public PListView(Context context) {
      super(context);
   }

   public PListView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}

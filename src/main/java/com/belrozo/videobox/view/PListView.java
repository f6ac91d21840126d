package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.chat.ui.ParticipantAdapter;

/** The meeting's participant list: a list of the participant adapter's rows. */
public class PListView extends ListView {
   /** The adapter of the rows. */
   public ParticipantAdapter c;
   /** The search text the names are filtered by. */
   public String d;
   /** The sub panel the list shows (0: the meeting's users), handed to the adapter with a joined user. */
   public int e;

   public PListView(Context context) {
      super(context);
   }

   public PListView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}

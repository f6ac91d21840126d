package app.chat.ui;

import android.content.Context;

/** Base of the row holders of the chat lists: the context the row is shown in. */
public class BaseItemHolder {
   public final Context context;

   public BaseItemHolder(Context context) {
      this.context = context;
   }
}

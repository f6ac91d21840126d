package app.chat.ui;

import android.content.Context;

/** Base of the chips of the chat pickers: a rounded-background span drawn in the given context. */
public class BaseItemHolder extends RoundedBackgroundSpan {
   public BaseItemHolder(Context context) {
      super(context);
   }
}

package app.chat.ui;

import android.content.Context;

/**
 * Base of the chips put in a text field (a picked contact, an option): a span drawn on a rounded
 * background, knowing the context it is shown in.
 */
public class BaseItemHolder extends RoundedBackgroundSpan {
   public BaseItemHolder(Context context) {
      super(context);
   }
}

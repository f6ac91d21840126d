package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat input field. It tells a listener when the text before the cursor starts a slash command
 * ("/") or a mention ("@"), so the input bar can offer commands or members.
 */
public class CommandEditText extends AppCompatEditText {
   public interface OnCommandListener {
      /** trigger is '/', '@', ':' (an emoji by its shortcut) or '#' (a channel); start is the index of the trigger character. */
      void onCommandStarted(char trigger, int start);
   }

   private OnCommandListener commandListener;

   public CommandEditText(Context context) {
      super(context);
   }

   public CommandEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CommandEditText(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public void setOnCommandListener(OnCommandListener listener) {
      commandListener = listener;
   }

   @Override
   protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
      super.onTextChanged(text, start, lengthBefore, lengthAfter);
      if (commandListener == null || lengthAfter != 1 || text == null || start >= text.length()) {
         return;
      }
      char c = text.charAt(start);
      // A trigger counts at the start of the text or after a space only.
      if ((c == '/' || c == '@' || c == ':' || c == '#') && (start == 0 || Character.isWhitespace(text.charAt(start - 1)))) {
         commandListener.onCommandStarted(c, start);
      }
   }
}

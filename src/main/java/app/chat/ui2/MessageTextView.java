package app.chat.ui2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text row of a chat list (a section label or a notice), with a hidden button that runs the
 * row's action (no row sets one).
 */
public class MessageTextView extends LinearLayout {
   public final TextView textView;
   public final Button actionButton;
   public Runnable action;

   public MessageTextView(Context context) {
      super(context);
      setOrientation(HORIZONTAL);
      textView = new TextView(context);
      actionButton = new Button(context);
      actionButton.setVisibility(View.GONE);
      actionButton.setOnClickListener(new ButtonClickListener(this));
      addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
      addView(actionButton);
   }

   public void setMessage(CharSequence text) {
      textView.setText(text);
   }

   public static void performAction(MessageTextView view) {
      if (view.action != null) {
         view.action.run();
      }
   }
}

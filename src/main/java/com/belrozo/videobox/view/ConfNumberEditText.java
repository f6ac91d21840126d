package com.belrozo.videobox.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.chat.ui.ConfNumberWatcher;

/**
 * Input of a meeting number. As the user types, the digits are grouped with spaces (3-3-4, or
 * 3-4-4 for numbers of 11 digits and more) and anything that is not a digit is dropped.
 */
public class ConfNumberEditText extends AppCompatEditText {

   public ConfNumberEditText(Context context) {
      this(context, null);
   }

   public ConfNumberEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      setInputType(InputType.TYPE_CLASS_PHONE);
      addTextChangedListener(new ConfNumberWatcher(this));
   }

   /** Rewrites the text in place in its grouped form. */
   public void a(Editable text) {
      String formatted = format(text.toString());
      if (!formatted.contentEquals(text)) {
         text.replace(0, text.length(), formatted);
      }
   }

   /** The meeting number without its spaces. */
   public String getNumber() {
      return digitsOf(String.valueOf(getText()));
   }

   public static String format(String text) {
      String digits = digitsOf(text);
      int second = digits.length() > 10 ? 4 : 3;
      StringBuilder out = new StringBuilder();
      for (int i = 0; i < digits.length(); i++) {
         if (i == 3 || i == 3 + second) {
            out.append(' ');
         }
         out.append(digits.charAt(i));
      }
      return out.toString();
   }

   private static String digitsOf(String text) {
      StringBuilder digits = new StringBuilder();
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if (c >= '0' && c <= '9') {
            digits.append(c);
         }
      }
      return digits.toString();
   }
}

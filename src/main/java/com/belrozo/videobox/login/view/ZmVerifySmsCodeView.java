package com.belrozo.videobox.login.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.login.mfa.OtpKeyListener;
import app.login.mfa.OtpTextWatcher;
import app.login.mfa.SmsCodeHintRunnable;
import app.util.AppUtils.AndroidUtils;

/**
 * Six boxes for a one-time code. Typing goes into a hidden input (w), whose watcher moves each
 * digit into the next free box (v[x]); delete clears the last filled box. When the sixth digit is
 * in, the whole code goes to the listener.
 */
public class ZmVerifySmsCodeView extends LinearLayout implements View.OnClickListener {
   /** Told the code once all six boxes are filled. */
   public interface CodeListener {
      void verifyCode(String code);
   }

   public static final int CODE_LENGTH = 6;

   /** The digit boxes. */
   public TextView[] v = new TextView[CODE_LENGTH];
   /** The hidden input that takes the keyboard's digits. */
   public EditText w;
   /** How many boxes are filled. */
   public int x;
   public Context context;
   public CodeListener listener;

   public ZmVerifySmsCodeView(Context context) {
      this(context, null);
   }

   public ZmVerifySmsCodeView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      setOrientation(HORIZONTAL);
      setGravity(Gravity.CENTER);
      for (int i = 0; i < CODE_LENGTH; i++) {
         TextView box = new TextView(context);
         box.setGravity(Gravity.CENTER);
         box.setMinWidth((int) (36 * getResources().getDisplayMetrics().density));
         box.setBackgroundResource(R.drawable.zm_textview_verify_code_normal);
         box.setOnClickListener(this);
         o(box, i, "");
         addView(box);
         v[i] = box;
      }
      w = new EditText(context);
      w.setInputType(InputType.TYPE_CLASS_NUMBER);
      w.setWidth(1);
      w.setAlpha(0f);
      w.addTextChangedListener(new OtpTextWatcher(this));
      w.setOnKeyListener(new OtpKeyListener(this));
      addView(w);
   }

   public void setmVerifyCodeListener(CodeListener listener) {
      this.listener = listener;
   }

   /** Puts one typed digit into the next free box. */
   public static void p(ZmVerifySmsCodeView view, String digit) {
      if (view.x >= CODE_LENGTH) {
         return;
      }
      if (view.x == 0) {
         view.resetBoxes();
      }
      view.v[view.x].setText(digit);
      view.o(view.v[view.x], view.x, digit);
      view.x++;
      view.r();
   }

   /** Empties every box and asks for the keyboard again. */
   public void q() {
      for (int i = 0; i < CODE_LENGTH; i++) {
         v[i].setText("");
         o(v[i], i, "");
      }
      x = 0;
      resetBoxes();
      w.requestFocus();
      post(new SmsCodeHintRunnable(this));
   }

   /** After each change: a full code goes to the listener. */
   public void r() {
      if (x == CODE_LENGTH && listener != null) {
         listener.verifyCode(getCode());
      }
   }

   /** Announces a change of box index (1-based in the text) to an accessibility service. */
   public void n(int resId, int index, String digit) {
      if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
         AndroidUtils.sendAccessibilityAnnouncement(this, getResources().getString(resId, index, digit), true);
      }
   }

   /** Describes one box for accessibility: its place and its digit. */
   public void o(TextView box, int index, String digit) {
      box.setContentDescription(getResources().getString(R.string.zm_accessbility_mfa_code_box_186496, index + 1, digit));
   }

   public String getCode() {
      StringBuilder code = new StringBuilder();
      for (int i = 0; i < x; i++) {
         code.append(v[i].getText());
      }
      return code.toString();
   }

   private void resetBoxes() {
      for (TextView box : v) {
         box.setBackgroundResource(R.drawable.zm_textview_verify_code_normal);
      }
   }

   @Override
   public void onClick(View view) {
      w.requestFocus();
      post(new SmsCodeHintRunnable(this));
   }
}

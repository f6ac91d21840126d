package com.belrozo.videobox.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ui.ResendCodeTimer;

import com.brivivel.zoom.R;

/**
 * Entry of a verification code sent by text message, with "Resend" that can be pressed again 60 s
 * after the last send (the count-down shows meanwhile).
 */
public class ZMVerifyCodeView extends LinearLayout {

   public interface OnResendListener {
      void onResendCode();
   }

   public final EditText codeInput;
   public final TextView resendButton;
   public final TextView countdownView;
   public ResendCodeTimer timer;
   public OnResendListener listener;

   public ZMVerifyCodeView(Context context) {
      this(context, null);
   }

   public ZMVerifyCodeView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      codeInput = new EditText(context);
      codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
      addView(codeInput);
      resendButton = new TextView(context);
      resendButton.setText(R.string.zm_msg_resend_70707);
      resendButton.setOnClickListener(v -> {
         if (listener != null) {
            listener.onResendCode();
         }
         startCountdown();
      });
      addView(resendButton);
      countdownView = new TextView(context);
      countdownView.setVisibility(View.GONE);
      addView(countdownView);
   }

   /** The code was (re)sent: Resend is hidden until the count-down ends. */
   public void startCountdown() {
      if (timer != null) {
         timer.cancel();
      }
      resendButton.setVisibility(View.GONE);
      countdownView.setVisibility(View.VISIBLE);
      timer = new ResendCodeTimer(this);
      timer.start();
   }

   /** Stops the count-down: Resend may be pressed at once. */
   public void reset() {
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
      resendButton.setVisibility(View.VISIBLE);
      countdownView.setVisibility(View.GONE);
   }

   public String getCode() {
      return codeInput.getText().toString();
   }

   public void clearCode() {
      codeInput.setText("");
   }

   @Override
   protected void onDetachedFromWindow() {
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
      super.onDetachedFromWindow();
   }
}

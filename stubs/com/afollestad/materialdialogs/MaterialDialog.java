// Stands in for Material Dialogs 0.9 (com.afollestad.material-dialogs:core), whose Android support
// library dependencies (com.android.support:*) are not served here. Built on android.app.AlertDialog:
// the title, content, up to three buttons and an input field really show, and the callbacks fire.
// Only the members the app's callers use.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

/**
 * Unlike the library, which lays out its own dialog view, this stub sets the title, message, input
 * field and buttons on a platform AlertDialog in its constructor. Button text colours and press
 * handling are applied only when show() runs.
 */
public class MaterialDialog extends AlertDialog {

   public interface SingleButtonCallback {
      void onClick(MaterialDialog dialog, DialogAction which);
   }

   public interface InputCallback {
      void onInput(MaterialDialog dialog, CharSequence input);
   }

   protected final Builder builder;
   private EditText inputEditText;

   protected MaterialDialog(Builder builder) {
      super(builder.context);
      this.builder = builder;
      if (builder.title != null) {
         setTitle(builder.title);
      }
      if (builder.content != null) {
         setMessage(builder.content);
      }
      if (builder.inputCallback != null) {
         inputEditText = new EditText(builder.context);
         inputEditText.setHint(builder.inputHint);
         if (builder.inputPrefill != null) {
            inputEditText.setText(builder.inputPrefill);
         }
         if (builder.inputType != -1) {
            inputEditText.setInputType(builder.inputType);
         }
         setView(inputEditText);
      }
      DialogInterface.OnClickListener none = (d, w) -> { };
      if (builder.positiveText != null) {
         setButton(BUTTON_POSITIVE, builder.positiveText, none);
      }
      if (builder.neutralText != null) {
         setButton(BUTTON_NEUTRAL, builder.neutralText, none);
      }
      if (builder.negativeText != null) {
         setButton(BUTTON_NEGATIVE, builder.negativeText, none);
      }
      setCancelable(builder.cancelable);
      setCanceledOnTouchOutside(builder.cancelable);
      if (builder.dismissListener != null) {
         setOnDismissListener(builder.dismissListener);
      }
   }

   public EditText getInputEditText() {
      return inputEditText;
   }

   @Override
   public void show() {
      super.show();
      wire(BUTTON_POSITIVE, DialogAction.POSITIVE, builder.positiveColor);
      wire(BUTTON_NEUTRAL, DialogAction.NEUTRAL, null);
      wire(BUTTON_NEGATIVE, DialogAction.NEGATIVE, builder.negativeColor);
   }

   private void wire(int which, DialogAction action, Integer color) {
      Button button = getButton(which);
      if (button == null) {
         return;
      }
      if (color != null) {
         button.setTextColor(color);
      }
      // Own click handling, so that autoDismiss(false) keeps the dialog open.
      button.setOnClickListener(v -> onButton(action));
   }

   /** Runs what a press on the given button does: the input callback (positive), the button's callback, then dismiss. */
   void onButton(DialogAction action) {
      SingleButtonCallback callback = null;
      switch (action) {
         case POSITIVE:
            if (builder.inputCallback != null && inputEditText != null) {
               builder.inputCallback.onInput(this, inputEditText.getText());
            }
            callback = builder.onPositiveCallback;
            break;
         case NEUTRAL:
            callback = builder.onNeutralCallback;
            break;
         case NEGATIVE:
            callback = builder.onNegativeCallback;
            break;
      }
      if (callback != null) {
         callback.onClick(this, action);
      }
      if (builder.onAnyCallback != null) {
         builder.onAnyCallback.onClick(this, action);
      }
      if (builder.autoDismiss) {
         dismiss();
      }
   }

   public static class Builder {
      public final Context context;
      protected CharSequence title;
      protected CharSequence content;
      protected CharSequence positiveText;
      protected CharSequence neutralText;
      protected CharSequence negativeText;
      protected Integer positiveColor;
      protected Integer negativeColor;
      protected SingleButtonCallback onPositiveCallback;
      protected SingleButtonCallback onNeutralCallback;
      protected SingleButtonCallback onNegativeCallback;
      protected SingleButtonCallback onAnyCallback;
      protected boolean cancelable = true;
      protected boolean autoDismiss = true;
      protected DialogInterface.OnDismissListener dismissListener;
      protected CharSequence inputHint;
      protected CharSequence inputPrefill;
      protected int inputType = -1;
      protected InputCallback inputCallback;

      public Builder(Context context) {
         this.context = context;
      }

      public Builder title(int titleRes) {
         return title(context.getText(titleRes));
      }

      public Builder title(CharSequence title) {
         this.title = title;
         return this;
      }

      public Builder content(int contentRes) {
         return content(context.getText(contentRes));
      }

      public Builder content(CharSequence content) {
         this.content = content;
         return this;
      }

      public Builder positiveText(int res) {
         return positiveText(context.getText(res));
      }

      public Builder positiveText(CharSequence text) {
         this.positiveText = text;
         return this;
      }

      public Builder neutralText(int res) {
         return neutralText(context.getText(res));
      }

      public Builder neutralText(CharSequence text) {
         this.neutralText = text;
         return this;
      }

      public Builder negativeText(int res) {
         return negativeText(context.getText(res));
      }

      public Builder negativeText(CharSequence text) {
         this.negativeText = text;
         return this;
      }

      public Builder positiveColor(int color) {
         this.positiveColor = color;
         return this;
      }

      public Builder positiveColorRes(int colorRes) {
         return positiveColor(context.getResources().getColor(colorRes, context.getTheme()));
      }

      public Builder negativeColor(int color) {
         this.negativeColor = color;
         return this;
      }

      public Builder negativeColorRes(int colorRes) {
         return negativeColor(context.getResources().getColor(colorRes, context.getTheme()));
      }

      public Builder onPositive(SingleButtonCallback callback) {
         this.onPositiveCallback = callback;
         return this;
      }

      public Builder onNeutral(SingleButtonCallback callback) {
         this.onNeutralCallback = callback;
         return this;
      }

      public Builder onNegative(SingleButtonCallback callback) {
         this.onNegativeCallback = callback;
         return this;
      }

      /** Runs after the button's own callback, whichever button is pressed. */
      public Builder onAny(SingleButtonCallback callback) {
         this.onAnyCallback = callback;
         return this;
      }

      public Builder cancelable(boolean cancelable) {
         this.cancelable = cancelable;
         return this;
      }

      public Builder autoDismiss(boolean dismiss) {
         this.autoDismiss = dismiss;
         return this;
      }

      public Builder dismissListener(DialogInterface.OnDismissListener listener) {
         this.dismissListener = listener;
         return this;
      }

      public Builder inputType(int type) {
         this.inputType = type;
         return this;
      }

      public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
         // allowEmptyInput only greys the positive button in the library; the input is passed on either way here.
         this.inputHint = hint;
         this.inputPrefill = prefill;
         this.inputCallback = callback;
         return this;
      }

      public MaterialDialog build() {
         return new MaterialDialog(this);
      }

      public MaterialDialog show() {
         MaterialDialog dialog = build();
         dialog.show();
         return dialog;
      }
   }
}

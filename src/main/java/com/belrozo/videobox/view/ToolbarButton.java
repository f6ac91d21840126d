package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.chat.ui.DebouncedClickListener;

/**
 * A toolbar button (icon above its label). Its click listener a_4 gets at most one tap in 500 ms.
 */
public class ToolbarButton extends AppCompatTextView {
   public View.OnClickListener a_4;

   public ToolbarButton(Context context) {
      this(context, null);
   }

   public ToolbarButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      super.setOnClickListener(new DebouncedClickListener(this));
   }

   @Override
   public void setOnClickListener(View.OnClickListener listener) {
      a_4 = listener;
   }
}

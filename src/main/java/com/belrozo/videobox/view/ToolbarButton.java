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
   /** The icon's own view, where the button has one apart from its label (null: the icon is drawn with the text). */
   public android.widget.ImageView b;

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

   /** The background behind the icon: the icon view's, else the button's. */
   public void setIconBackgroundResource(int resId) {
      if (b != null) {
         b.setBackgroundResource(resId);
      } else {
         setBackgroundResource(resId);
      }
   }

   public void setIconScaleType(android.widget.ImageView.ScaleType scaleType) {
      if (b != null) {
         b.setScaleType(scaleType);
      }
   }
}

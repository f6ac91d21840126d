package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.chat.ui.CloseViewWidthUpdater;

/**
 * A labelled close button that can shrink to a square icon. a is its full width (taken once it is
 * laid out), b its collapsed width (its height); the animation drives the width through the
 * wrapper {@link a} ("trueWidth").
 */
public class SimpleAnimCloseView extends AppCompatTextView {
   public int a;
   public int b;

   public SimpleAnimCloseView(Context context) {
      this(context, null);
   }

   public SimpleAnimCloseView(Context context, AttributeSet attrs) {
      super(context, attrs);
      post(new CloseViewWidthUpdater(this));
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      b = h;
   }

   /** Property wrapper for ObjectAnimator: the view's layout width. */
   public static class a {
      private final SimpleAnimCloseView view;

      public a(SimpleAnimCloseView view) {
         this.view = view;
      }

      public int getTrueWidth() {
         return view.getLayoutParams() != null ? view.getLayoutParams().width : view.getWidth();
      }

      public void setTrueWidth(int width) {
         ViewGroup.LayoutParams params = view.getLayoutParams();
         if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
         }
      }
   }
}

package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A labelled close button that can shrink to a narrower width: a is its full width (taken once it
 * is laid out), b the width it closes to; animate the property "trueWidth" of a wrapper
 * {@link a} from one to the other.
 */
public class SimpleAnimCloseView extends AppCompatTextView {
   /** The full width, measured after layout. */
   public int a;
   /** The closed width. */
   public int b;

   public SimpleAnimCloseView(Context context) {
      this(context, null);
   }

   public SimpleAnimCloseView(Context context, AttributeSet attrs) {
      super(context, attrs);
      b = Math.round(48 * context.getResources().getDisplayMetrics().density);
   }

   /** The view's width as an animatable property. */
   public static class a {
      public final SimpleAnimCloseView view;

      public a(SimpleAnimCloseView view) {
         this.view = view;
      }

      public int getTrueWidth() {
         return view.getWidth();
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

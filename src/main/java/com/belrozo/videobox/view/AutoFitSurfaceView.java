package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A camera preview surface that keeps the preview's aspect ratio: it fills the space it is given
 * and crops the longer side rather than stretching the picture. A ratio of 0 takes the given size.
 */
public class AutoFitSurfaceView extends SurfaceView {
   /** Width over height of the preview, in the sensor's landscape orientation. */
   public float aspectRatio = 0f;

   public AutoFitSurfaceView(Context context) {
      super(context);
   }

   public AutoFitSurfaceView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      if (aspectRatio <= 0f || width == 0 || height == 0) {
         setMeasuredDimension(width, height);
         return;
      }
      // The ratio is given in landscape; a portrait view turns it over.
      float ratio = width < height ? 1f / aspectRatio : aspectRatio;
      if (width < height * ratio) {
         setMeasuredDimension(Math.round(height * ratio), height);
      } else {
         setMeasuredDimension(width, Math.round(width / ratio));
      }
   }
}

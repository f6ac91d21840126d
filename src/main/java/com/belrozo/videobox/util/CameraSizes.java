package com.belrozo.videobox.util;

import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.Display;
import android.view.Surface;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Camera sizes and rotations for the photo screen (CameraActivity).
 */
public final class CameraSizes {
   /** Preview sizes above full HD are never used. */
   public static final int MAX_LONG = 1920;
   public static final int MAX_SHORT = 1080;

   /**
    * The largest output size for the given target class (format when not null) that fits both the
    * screen and full HD; the smallest size when none fits; null without a stream map.
    */
   public static Size largestOutputSize(Display display, CameraCharacteristics characteristics, Class<?> target, Integer format) {
      StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      if (map == null) {
         return null;
      }
      Size[] sizes = format == null ? map.getOutputSizes(target) : map.getOutputSizes(format);
      if (sizes == null || sizes.length == 0) {
         return null;
      }
      int maxLong = MAX_LONG;
      int maxShort = MAX_SHORT;
      if (display != null) {
         Point screen = new Point();
         display.getRealSize(screen);
         maxLong = Math.min(maxLong, Math.max(screen.x, screen.y));
         maxShort = Math.min(maxShort, Math.min(screen.x, screen.y));
      }
      Size[] sorted = sizes.clone();
      Arrays.sort(sorted, new Comparator<Size>() {
         @Override
         public int compare(Size l, Size r) {
            return Long.compare((long) r.getWidth() * r.getHeight(), (long) l.getWidth() * l.getHeight());
         }
      });
      for (Size size : sorted) {
         int longSide = Math.max(size.getWidth(), size.getHeight());
         int shortSide = Math.min(size.getWidth(), size.getHeight());
         if (longSide <= maxLong && shortSide <= maxShort) {
            return size;
         }
      }
      return sorted[sorted.length - 1];
   }

   /**
    * Degrees to turn a still from a sensor mounted at 90 degrees (270 for a front camera) so that
    * it stands upright for the given display rotation; a front camera turns the other way.
    */
   public static int stillRotation(int displayRotation, boolean front) {
      int degrees;
      switch (displayRotation) {
         case Surface.ROTATION_90:
            degrees = 90;
            break;
         case Surface.ROTATION_180:
            degrees = 180;
            break;
         case Surface.ROTATION_270:
            degrees = 270;
            break;
         default:
            degrees = 0;
            break;
      }
      return front ? (270 + degrees) % 360 : (90 - degrees + 360) % 360;
   }

   /** The matrix that turns a bitmap by the given degrees. */
   public static Matrix rotationMatrix(int degrees) {
      Matrix matrix = new Matrix();
      matrix.postRotate(degrees);
      return matrix;
   }
}

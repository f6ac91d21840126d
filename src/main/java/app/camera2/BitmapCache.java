/*
 * Holds one shared, process-wide map of Bitmaps keyed by int, reached through the static instance.
 */
package app.camera2;

import android.graphics.Bitmap;
import android.util.SparseArray;

public final class BitmapCache {

    public static BitmapCache instance = new BitmapCache();

    public SparseArray<Bitmap> bitmaps;

    public BitmapCache() {
        bitmaps = new SparseArray<Bitmap>();
    }
}

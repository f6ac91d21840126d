package app.annotate.ui;

import android.graphics.Bitmap;

/** Gives the share server the composed frame of the local share (content plus annotations). */
public interface CacheDrawingProvider {
   /** The new frame, or null when nothing changed since the last one. */
   Bitmap getCacheDrawingView();
}

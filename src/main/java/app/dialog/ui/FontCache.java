/*
 * Loads typefaces from the app's "fonts/" asset folder and keeps each one in a process-wide map
 * keyed by file name. The whole lookup and insert runs under the map's lock, so one font file is
 * read only once.
 */
package app.dialog.ui;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class FontCache {
    public static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    public static Typeface loadFont(Context context, String fontFileName) {
        Typeface cached;
        synchronized (cache) {
            if (!cache.containsKey(fontFileName)) {
                try {
                    cached = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fontFileName));
                    cache.put(fontFileName, cached);
                } catch (RuntimeException e) {
                    // A failed load returns null and caches nothing, so a later call tries the
                    // asset again.
                    return null;
                }
            } else {
                cached = cache.get(fontFileName);
            }
        }
        return cached;
    }
}

/*
 * Drawable whose draw call forwards to a replaceable inner drawable, so a placeholder can be
 * swapped for real content in place; it draws nothing while the inner one is null.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DelegatingDrawable extends BitmapDrawable {
    public Drawable wrappedDrawable;

    public DelegatingDrawable(Drawable wrappedDrawable) {
        this.wrappedDrawable = wrappedDrawable;
    }

    @Override
    public final void draw(Canvas canvas) {
        Drawable drawable = wrappedDrawable;
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}

/*
 * Clickable span whose tap does nothing; it only paints the covered text white without the default
 * underline.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.camera2.AppContext2;

import com.brivivel.zoom.R;

public final class PlainClickSpan extends ClickableSpan {
    @Override
    public final void updateDrawState(TextPaint ds) {
        // The colour is resolved through AppContext2's context on each redraw.
        ds.setColor(androidx.core.content.ContextCompat.getColor(AppContext2.getContext(), R.color.zm_white));
        ds.setUnderlineText(false);
    }

    @Override
    public final void onClick(View widget) {
    }
}

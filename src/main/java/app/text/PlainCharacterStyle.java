/*
 * Character style that leaves the paint untouched, so covered text draws unchanged.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class PlainCharacterStyle extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint tp) {
    }
}

/*
 * Edit text that keeps emoji image spans scaled to its text size. It registers with
 * CommonEmojiHelper while attached, and reformatEmoji rescales the spans when that helper calls
 * it. Before a rescale, paste or copy, the selection is widened to whole emoji spans. Afterwards
 * the caret is shifted by the change in text length.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import app.emoji.CommonEmojiHelper;
import lib.android.base.emoji.model.EmojiEditListener;

import us.zoom.androidlib.widget.ZMMaterialEditText;

public class EmojiMaterialEditText extends ZMMaterialEditText implements EmojiEditListener {

    public EmojiMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in edit mode, the layout-preview case; removal on detach runs either way.
        if (!isInEditMode()) {
            CommonEmojiHelper.getInstance().listeners.add(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        CommonEmojiHelper.getInstance().listeners.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void reformatEmoji() {
        // Example: caret 5 in 10 characters, then text becomes 12 long after scaling, so the caret
        // goes to 7. A shrink past the start is clamped to 0.
        int end = this.getSelectionEnd();
        int length = this.getText().length();
        keepSelectionOutsideSpans();
        setText(CommonEmojiHelper.getInstance().scaleEmojiSpans(this.getTextSize(), this.getText(), true));
        end = end + this.getText().length() - length;
        this.setSelection(Math.max(end, 0));
    }

    @Override
    public void onDismissed() {

    }

    /**
     * A start edge inside a span moves to the span start, and an end edge moves to the span end,
     * so the selection never splits an emoji. With span 3..5, start 4 becomes 3. Nothing happens
     * when there are no image spans.
     */
    public final void keepSelectionOutsideSpans() {
        int selectionStart= getSelectionStart();
        int selectionEnd = getSelectionEnd();
        final SpannableStringBuilder sb =new SpannableStringBuilder(getText());
        ImageSpan[] spans = sb.getSpans(0, sb.length(), ImageSpan.class);
        if(spans!=null&&spans.length>0) {
            //Move a selection edge that falls inside an emoji/ImageSpan to the span's boundary
            for(final ImageSpan span:spans) {
                int spanStart = sb.getSpanStart(span);
                int spanEnd = sb.getSpanEnd(span);
                if (selectionStart > spanStart && selectionStart < spanEnd) {
                    selectionStart = spanStart;
                }
                if (selectionEnd > spanStart && selectionEnd < spanEnd) {
                    selectionEnd = spanEnd;
                }
            }
            setSelection(selectionStart,selectionEnd);
        }
    }

    @Override
    public void onHeightChanged(final int newHeight) {
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The caret and length are taken before the paste, so the caret can be moved by however
        // much the paste and rescale added.
        int start = getSelectionEnd();
        int oldLen = getText().length();
        boolean ret;
        switch (id) {
            case android.R.id.paste:
                keepSelectionOutsideSpans();
                ret = super.onTextContextMenuItem(id);
                setText(CommonEmojiHelper.getInstance().scaleEmojiSpans(getTextSize(), getText(), true));
                setSelection(start + getText().length() - oldLen);
                break;
            case android.R.id.copy:
                // No break here: copy widens the selection, then falls through to the default
                // handler.
                keepSelectionOutsideSpans();
            default:
                ret =  super.onTextContextMenuItem(id);
        }
        return ret;
    }
}

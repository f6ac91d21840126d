/*
 * Clickable span that passes its stored url to SipCallManager's callPeer when tapped, drawn in the
 * template link colour without underline.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.camera2.AppContext2;
import app.im.util.SipCallManager;

import com.brivivel.zoom.R;

public final class TextLinkSpan extends ClickableSpan {
    public final String url;

    public TextLinkSpan(String url) {
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        // The string reaches callPeer unchanged; no parsing or checking happens here.
        SipCallManager.getInstance().callPeer(url);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(androidx.core.content.ContextCompat.getColor(AppContext2.getContext(), R.color.zm_template_link));
        ds.setUnderlineText(false);
    }
}

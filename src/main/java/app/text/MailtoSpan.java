/*
 * Clickable span that, on tap, starts a SENDTO intent for the stored address, and draws its text
 * in the template link colour with no underline.
 */
package app.text;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.camera2.AppContext2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.ActivityStartHelper;

public final class MailtoSpan extends ClickableSpan {
    public final String address;

    public MailtoSpan(String address) {
        this.address = address;
    }

    @Override
    public final void onClick(View widget) {
        // Uri.parse takes address as the complete URI, so any scheme must already be part of the
        // string; the launch goes through startActivitySafe.
        ActivityStartHelper.startActivitySafe(widget.getContext(), new Intent("android.intent.action.SENDTO", Uri.parse(address)));
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(androidx.core.content.ContextCompat.getColor(AppContext2.getContext(), R.color.zm_template_link));
        ds.setUnderlineText(false);
    }
}

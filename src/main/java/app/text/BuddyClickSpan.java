/*
 * Clickable text span that opens a chat with the stored contact when tapped, and paints its text
 * white without the default underline.
 */
package app.text;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.camera2.AppContext2;
import app.camera2.ChatOpener;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMActivity;

public final class BuddyClickSpan extends ClickableSpan {
    public final ZoomBuddy buddy;
    public final ZoomBuddy contact;
    public final String jid;

    public BuddyClickSpan(ZoomBuddy buddy, String jid, ZoomBuddy contact) {
        this.buddy = buddy;
        this.jid = jid;
        this.contact = contact;
    }

    @Override
    public final void onClick(View widget) {
        ZoomBuddy myBuddy = buddy;
        // The tap is ignored when buddy is null or its JID equals jid; the chat that opens is for
        // contact, not for buddy.
        if (myBuddy == null || TextUtils.equals(myBuddy.getJid(), jid)) {
            return;
        }
        // Walk the wrapped contexts up to the hosting activity
        Context context = widget.getContext();
        // If the chain ends at a context that is not a ContextWrapper before any ZMActivity is
        // found, the tap does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof ZMActivity) {
                ChatOpener.openChat((ZMActivity) context, IMAddrBookItem.fromZoomBuddy(contact), false, false, 0);
                return;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The colour is resolved through AppContext2's context on each redraw rather than through
        // the widget's context.
        ds.setColor(androidx.core.content.ContextCompat.getColor(AppContext2.getContext(), R.color.zm_white));
        ds.setUnderlineText(false);
    }
}

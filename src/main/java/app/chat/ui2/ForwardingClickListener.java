/*
 * Forwards each click to whatever listener the host holds at the moment of the click; when the
 * host has none, the click is ignored.
 */
package app.chat.ui2;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {
    public final ClickHost host;

    public ForwardingClickListener(ClickHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = host.clickListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}

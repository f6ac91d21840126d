package app.chat.ui2;

import android.view.View;

/**
 * Forwards a click to the host's click listener, if one is set.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    /**
     * The host whose click listener receives the click.
     */
    public final ClickHost host;

    /**
     * Constructor for type DelegatingClickListener.
     *
     * @param host The host whose click listener receives the click.
     */
    public DelegatingClickListener(final ClickHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        // Read at click time, so a listener set on the host after construction applies. When it is
        // null, the click is ignored.
        final View.OnClickListener listener = host.clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}

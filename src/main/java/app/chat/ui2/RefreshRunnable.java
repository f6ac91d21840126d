/*
 * While b_5 reports it is resumed, calls g() on the held list view and then notifyDataSetChanged
 * on its a_4 adapter; otherwise it does nothing.
 */
package app.chat.ui2;

import com.belrozo.videobox.view.mm.MMSelectRecentSessionAndBuddyListView;

public final class RefreshRunnable implements Runnable {
    public final MMSelectRecentSessionAndBuddyListView view;

    public RefreshRunnable(MMSelectRecentSessionAndBuddyListView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.b_5.isResumed()) {
            view.g();
            view.a_4.notifyDataSetChanged();
        }
    }
}

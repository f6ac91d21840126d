/*
 * Runnable that refreshes a MMSelectSessionAndBuddyListView by calling its h() and then telling
 * the a_4 adapter that its data changed.
 */
package app.chat.ui2;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.view.mm.MMSelectSessionAndBuddyListView;

/**
 * refresh select list
 */
public final class RefreshRunnable2 implements Runnable {
    /**
     * select list view
     */
    public final MMSelectSessionAndBuddyListView listView;

    public RefreshRunnable2(final MMSelectSessionAndBuddyListView listView) {
        this.listView = listView;
    }

    /**
     * refresh list and notify adapter data set changed
     */
    @Override
    public final void run() {
        MMSelectSessionAndBuddyListView listView = this.listView;
        Fragment fragment = listView.parentFragment;
        // The refresh is skipped when the parent fragment is missing or not resumed, and nothing
        // here reschedules it.
        if (fragment != null && fragment.isResumed()) {
            listView.h();
            listView.a_4.notifyDataSetChanged();
        }
    }
}

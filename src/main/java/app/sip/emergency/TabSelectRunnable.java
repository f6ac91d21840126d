/*
 * Deferred task for a SharedLineFragment. If the fragment is still attached, it clicks the
 * fragment's tabView, then tells the pager page of type 1 that it was selected, provided that page
 * implements PageListener.
 */
package app.sip.emergency;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class TabSelectRunnable implements Runnable {
        public final SharedLineFragment fragment;

        public TabSelectRunnable(SharedLineFragment owner) {
            fragment = owner;
        }

        public final void run() {
            // The fragment may have been detached before the task ran, and returning early avoids
            // touching its views.
            if (!fragment.isAdded()) {
                return;
            }


            View v = fragment.tabView;
            if (v != null) {
                v.performClick();
                PhonePbxPagerAdapter adapter = fragment.pagerAdapter;
                // indexOfType turns type 1 into a page position, which getItem then resolves to
                // the page fragment.
                Fragment frag = adapter.getItem(adapter.indexOfType(1));
                if (frag instanceof SharedLineFragment.PageListener) {
                    ((SharedLineFragment.PageListener) frag).onPageSelected();
                }

            }

        };

    }

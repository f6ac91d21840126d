/*
 * Pager adapter for a search screen that builds one fragment per requested tab, in the given
 * order, and serves them by position. ALL and CONTACTS get a jumpChats flag set to true, MESSAGES
 * and FILES get the session id, and CHANNELS gets no arguments. instantiateItem puts any fragment
 * the FragmentManager restores into the list, so the positions keep pointing at the fragments on
 * screen.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.chat.input.ChannelSearchFragment;
import app.chat.input.IMSearchContactsFragment;
import app.chat.input.SearchAllFragment;
import app.chat.input.SearchFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<SearchFragment.SearchTab> tabs, String sessionId) {
        super(fragmentManager);
        // Tab order fixes the positions, and a repeated tab adds a second fragment. For example,
        // [ALL, FILES] gives a count of 2 with the files fragment at position 1.
        Iterator<SearchFragment.SearchTab> it = tabs.iterator();
        while (it.hasNext()) {
            SearchFragment.SearchTab next = it.next();
            switch (next) {
                case ALL:
                    SearchAllFragment searchAllFragment = new SearchAllFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("jumpChats", true);
                    searchAllFragment.setArguments(bundle);
                    fragments.add(searchAllFragment);
                    continue;
                case CONTACTS:
                    IMSearchContactsFragment iMSearchContactsFragment = new IMSearchContactsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("jumpChats", true);
                    iMSearchContactsFragment.setArguments(bundle2);
                    fragments.add(iMSearchContactsFragment);
                    continue;
                case CHANNELS:
                    fragments.add(new ChannelSearchFragment());
                    continue;
                case MESSAGES:
                    fragments.add(new SearchMessagesFragment(sessionId));
                    continue;
                case FILES:
                    fragments.add(new SearchFilesFragment(sessionId));
                    // Break leaves only the switch, so the loop goes on just as it does after
                    // continue.
                    break;
                // Any other tab value adds no fragment, so each later tab moves up one position.
                default:
                    break;
            }
        }
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // A position past the end gives null rather than an exception.
        if (position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment already held by the FragmentManager under its
        // tag, for example after recreation, and that fragment may not be the one from getItem.
        // Storing it here keeps getItem returning the fragment that is actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment != getItem(position)) {
            fragments.set(position, fragment);
        }
        return fragment;
    }
}

/*
 * A pager adapter over two fixed pages, a profile tab and then a settings tab, both created in the
 * constructor. getItem and getCount read the fragments list directly, and instantiateItem keeps
 * that list in step with the fragments the FragmentManager actually shows.
 */
package app.domains.v3.tabs;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.domains.v3.ProfileTabFragment;
import app.domains.v3.SettingsTabFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabsPagerAdapter extends FragmentPagerAdapter {
   public ArrayList<Fragment> fragments = new ArrayList<>();

   public TabsPagerAdapter(FragmentManager fm) {
      super(fm);
      this.fragments.add(new ProfileTabFragment());
      this.fragments.add(new SettingsTabFragment());
   }

   public int getCount() {
      return this.fragments.size();
   }

   public Fragment getItem(int position) {
      return (Fragment)this.fragments.get(position);
   }

   /**
    * The superclass can return a fragment that the manager already holds, such as one restored
    * after recreation, instead of the one built here. Writing it back into the list keeps later
    * getItem calls pointing at the live instance.
    */
   public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment)super.instantiateItem(container, position);
      if (fragment != this.fragments.get(position)) {
         this.fragments.set(position, fragment);
      }

      return fragment;
   }
}

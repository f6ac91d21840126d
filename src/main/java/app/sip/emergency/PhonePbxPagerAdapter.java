/*
 * Supplies the phone PBX tab pages to a ViewPager. updateFragments picks the pages from
 * SipAudioUtil feature bits, records their type codes in pageTypes and reconciles the fragments
 * list in place. A fragment is kept when its class still matches its index. getItemPosition and
 * instantiateItem make the ViewPager drop fragments that are no longer listed. Call
 * updateFragments(true) after the feature bits change, so the pager is notified.
 */
package app.sip.emergency;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.camera.control.SipAudioUtil;
import us.zoom.androidlib.util.ZMLog;

public final class PhonePbxPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
  public ArrayList<Fragment> fragments = new ArrayList(4);
  public ArrayList<Integer> pageTypes = new ArrayList(4);

  public PhonePbxPagerAdapter(FragmentManager fm) {
    super(fm);
    updateFragments(false);
  }

  /**
   * Maps a page type code to its tab index, or -1 when that page is absent. For example, with bit
   * 17 enabled there is no call log page, so indexOfType(1) is -1 and voicemail, if present, sits
   * at index 1.
   */
  public int indexOfType(int type) {
    for(int i = 0; i < this.pageTypes.size(); ++i) {
      Integer value = (Integer)this.pageTypes.get(i);
      if (value != null && value == type) {
        return i;
      }
    }

    return -1;
  }

  public boolean updateFragments(boolean notify) {
    boolean refreshUi = false;
    List<Class<? extends Fragment>> newFragmentClses = new ArrayList();
    this.pageTypes.clear();
    newFragmentClses.add(PbxMainFragment.class);
    // Type codes: 0 is main, 1 call log, 2 voicemail, 3 auto attendant and 4 SMS. The main page is
    // always first.
    this.pageTypes.add(0);
    if (!SipAudioUtil.isPbxFeatureBit17Enabled()) {
      newFragmentClses.add(PbxCallLogFragment.class);
      this.pageTypes.add(1);
    }

    int i;
    if (!SipAudioUtil.isPbxFeatureBit46Enabled()) {
      newFragmentClses.add(PbxVoicemailFragment.class);
      this.pageTypes.add(2);
    }

    // Because bit 46 must be off, the auto attendant page only appears together with the voicemail
    // page.
    if (SipAudioUtil.isPbxFeatureBit10Enabled() && !SipAudioUtil.isPbxFeatureBit46Enabled()) {
      newFragmentClses.add(PbxAutoAttendantFragment.class);
      this.pageTypes.add(3);
    }

    // The SMS sessions page comes last.
    newFragmentClses.add(PbxSmsFragment.class);
    this.pageTypes.add(4);

    // Existing slots are reused by class. For example, if the call log page disappears, index 1
    // now expects the voicemail class, so a new voicemail fragment replaces it and the later pages
    // shift down in the same way.
    for(i = 0; i < this.pageTypes.size(); ++i) {
      Class<? extends Fragment> cls = (Class)newFragmentClses.get(i);
      if (this.fragments.size() <= i) {
        try {
          Fragment f = (Fragment)cls.newInstance();
          this.fragments.add(f);
          refreshUi = true;
        } catch (Exception e) {
          // page could not be created; leave it out
        }
      } else {
        try {
          if (this.fragments.get(i).getClass() != cls) {
            Fragment f = (Fragment)cls.newInstance();
            this.fragments.set(i, f);
            refreshUi = true;
          }
        } catch (Exception e) {
          // page could not be created; keep the current one
        }
      }
    }

    // After the loop, i equals the number of page types, so fragments left over from a longer
    // earlier list are dropped.
    while(this.fragments.size() > i) {
      this.fragments.remove(i);
      refreshUi = true;
    }

    // Returns true only when something changed and notification was requested. The constructor
    // passes false.
    if (refreshUi && notify) {
      this.notifyDataSetChanged();
      return true;
    } else {
      return false;
    }
  }

  public int getCount() {
    return this.fragments.size();
  }

  public Fragment getItem(int index) {
    // An out-of-range index yields null rather than an exception.
    return index >= this.fragments.size() ? null : (Fragment)this.fragments.get(index);
  }

  public int getItemPosition(Object object) {
    boolean isFragment = false;
    Iterator iterator = this.fragments.iterator();

    while(iterator.hasNext()) {
      Fragment fragment = (Fragment)iterator.next();
      if (fragment == object) {
        isFragment = true;
        break;
      }
    }

    // -2 is PagerAdapter.POSITION_NONE, so the ViewPager removes fragments no longer in the list.
    // Fragments still listed use the default answer.
    return !isFragment ? -2 : super.getItemPosition(object);
  }

  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fmt = (Fragment)super.instantiateItem(container, position);
    // The fragment manager can return a fragment it holds for this position that differs from the
    // listed one. That fragment is destroyed and instantiation is tried again.
    if (fmt != this.getItem(position)) {
      ZMLog.i("PhonePBXPagerAdapter", "instantiateItem " + position + "  destory fragment:" + fmt);
      this.destroyItem(container, position, fmt);
      fmt = (Fragment)super.instantiateItem(container, position);
    }

    return fmt;
  }
}

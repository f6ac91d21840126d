/*
 * Supplies the pager's tab fragments from a list built once in the constructor: a chat page chosen
 * by a boolean resource, then, only if a product helper exists, home, an optional address book and
 * settings. Pages are read by list index, lookups match exact classes, and instantiateItem keeps
 * the list on the instances the fragment manager holds.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.camera2.AppContext2;
import app.chat.input.ChatHost;
import app.chat.input.ChatsListContext;
import app.chat.input.HomeFragment;
import app.chat.input.AddrBookFragment;
import app.chat.input.SettingsFragment;
import app.chat.ui2.SearchFilesFragment;
import app.sip.emergency.SipIncomeController;
import app.sip.emergency.SharedLineFragment;
import app.im.util.SipCallManager;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;

public final class IMPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order and count come from this list.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public IMPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

        if (AndroidUtils.getBooleanResource(AppContext2.getContext(), R.bool.zm_config_use_4_pies_meeting_tab, false)) {
            fragments.add(new ChatHost());
        } else {
            fragments.add(new ChatsListContext());
        }

        // SIP tabs are disabled in this build, so all three flags are logged as false.
        SipCallManager.getInstance();
        SipCallManager.isSipCallEnabled();
        SipCallManager.getInstance();
        SipCallManager.isSipCallEnabled();
        SipCallManager.getInstance().isSipCallEnabled();
        ZMLog.f("IMViewPagerAdapter", "IMViewPagerAdapter, sip:%b, cloudpbx:%b, pbxActive:%b",
                Boolean.FALSE,
                Boolean.FALSE,
                Boolean.FALSE);

        SipCallManager.getInstance().isSipCallEnabled();
        SipCallManager.getInstance();
        SipCallManager.isSipCallEnabled();
        SipCallManager.getInstance();
        SipCallManager.isSipCallEnabled();

        // Without a product helper only the chat page exists.
        if (PTApp.getInstance().getZoomProductHelper() == null) return;

        fragments.add(new HomeFragment());
        if (PTApp.getInstance().hasZoomMessenger()) {
            fragments.add(new AddrBookFragment());
        }

        // Arguments are set before the fragment is ever attached, as Android requires.
        Fragment settings = new SettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean("noTitleBar", true);
        args.putBoolean("dismissOnSignout", false);
        settings.setArguments(args);
        fragments.add(settings);
    }

    /**
     * Maps fixed codes, not list indexes, to classes; returns null when the code is unmapped or
     * the class is absent, e.g. code 2 finds ChatHost only if the resource chose it.
     */
    public final Fragment getFragmentByPosition(int pos) {
        switch(pos) {
          case 0:  return(findFragment(AddrBookFragment.class));
          case 2:  return(findFragment(ChatHost.class));
          case 4:  return(findFragment(SettingsFragment.class));
          case 6:  return(findFragment(ChatsListContext.class));
          case 7:  return(findFragment(SearchFilesFragment.class));
          case 8:  return(findFragment(SipIncomeController.class));
          case 9:  return(findFragment(SharedLineFragment.class));
          default: return (null);
        }
    }

    /**
     * Exact class match, so subclasses are skipped; the first hit in page order wins.
     */
    public final Fragment findFragment(Class<?> cls) {
        for (Fragment f : fragments) {
            if (f.getClass() == cls) {
                return f;
            }
        }

        return null;
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Past-the-end positions yield null instead of throwing.
        if (position >= fragments.size()) return null;
        return fragments.get(position);
    }

    /**
     * The ChatHost page, when present, and any object outside the list are reported as gone, so
     * the pager rebuilds them on each data-set change; all others keep the base class answer.
     */
    @Override
    public final int getItemPosition(Object object) {
        // -2 is POSITION_NONE
        if (object == getFragmentByPosition(2)) return -2;
        boolean isFragment = false;
        for (Fragment fragment : fragments) {
            if (fragment == object) {
                isFragment = true;
                break;
            }
        }
        if (!isFragment) return -2;
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment the manager restored by tag; storing it keeps
        // lookups and getItemPosition on the live instance.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        Fragment tab = getItem(position);
        if (f != tab) {
            this.fragments.set(position, f);
        }
        return f;
    }
}

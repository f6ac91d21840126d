package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

/**
 * The home screen's content: one page at a time above a row of tabs. Each tab names the fragment
 * class that another part of the client writes (the same classes IMPagerAdapter lists); a tab
 * whose class is not in this build stays disabled.
 */
public class IMView extends LinearLayout implements View.OnClickListener {
   public static final String TAB_MEETINGS = "Meetings";
   public static final String TAB_CHATS = "Chats";
   public static final String TAB_SIP = "SIP";
   public static final String TAB_CONTACTS = "Contacts";
   public static final String TAB_SETTINGS = "Settings";

   private static final String[] TABS = {TAB_MEETINGS, TAB_CHATS, TAB_SIP, TAB_CONTACTS, TAB_SETTINGS};
   private static final String[] FRAGMENTS = {
         "app.chat.input.HomeFragment",
         "app.chat.input.ChatsListContext",
         "app.sip.emergency.SipIncomeController",
         "app.chat.input.AddrBookFragment",
         "app.chat.input.SettingsFragment"};
   private static final int[] BUTTONS = {R.id.btnTabMeetings, R.id.btnTabChats, R.id.btnTabPhone,
         R.id.btnTabContacts, R.id.btnTabSettings};

   public final FragmentManager fragmentManager;
   public TextView titleView;
   public TextView emptyView;
   public String currentTab;

   public IMView(FragmentActivity activity) {
      super(activity);
      setOrientation(VERTICAL);
      fragmentManager = activity.getSupportFragmentManager();
      LayoutInflater.from(activity).inflate(R.layout.zm_im_view, this, true);
      titleView = findViewById(R.id.txtTitle);
      emptyView = findViewById(R.id.txtEmptyTab);
      for (int i = 0; i < TABS.length; i++) {
         View button = findViewById(BUTTONS[i]);
         button.setTag(TABS[i]);
         button.setOnClickListener(this);
         button.setEnabled(findTabClass(activity, FRAGMENTS[i]) != null);
      }
   }

   private static Class<?> findTabClass(Context context, String name) {
      try {
         Class<?> cls = Class.forName(name, false, context.getClassLoader());
         return Fragment.class.isAssignableFrom(cls) ? cls : null;
      } catch (ClassNotFoundException e) {
         return null;
      }
   }

   public static String getFragmentClassName(String tab) {
      for (int i = 0; i < TABS.length; i++) {
         if (TABS[i].equals(tab)) {
            return FRAGMENTS[i];
         }
      }
      return null;
   }

   /** Shows the page of a tab; false for an unknown tab or one whose class is missing. */
   public boolean setSelectedTab(String tab) {
      String name = getFragmentClassName(tab);
      if (name == null) {
         return false;
      }
      currentTab = tab;
      for (int id : BUTTONS) {
         View button = findViewById(id);
         button.setSelected(tab.equals(button.getTag()));
         if (tab.equals(button.getTag())) {
            titleView.setText(((TextView) button).getText());
         }
      }
      Fragment fragment = fragmentManager.findFragmentByTag(tab);
      if (fragment == null) {
         if (findTabClass(getContext(), name) == null) {
            emptyView.setVisibility(VISIBLE);
            return false;
         }
         fragment = fragmentManager.getFragmentFactory().instantiate(getContext().getClassLoader(), name);
         if (TAB_SETTINGS.equals(tab)) {
            Bundle args = new Bundle();
            args.putBoolean("noTitleBar", true);
            args.putBoolean("dismissOnSignout", false);
            fragment.setArguments(args);
         }
      }
      emptyView.setVisibility(GONE);
      // the tabs take no touch until the new page is in
      touchBlocked = true;
      fragmentManager.beginTransaction().replace(R.id.imContent, fragment, tab)
            .runOnCommit(() -> touchBlocked = false).commitAllowingStateLoss();
      return true;
   }

   /** True while a page switch is under way. */
   public boolean touchBlocked;

   public boolean isTouchBlocked() {
      return touchBlocked;
   }

   /** Builds the page shown again, so that it reads the engine's state anew. */
   public void refresh() {
      Fragment page = getCurrentFragment();
      if (page != null) {
         fragmentManager.beginTransaction().detach(page).commitNowAllowingStateLoss();
         fragmentManager.beginTransaction().attach(page).commitNowAllowingStateLoss();
      }
   }

   public Fragment getCurrentFragment() {
      return currentTab == null ? null : fragmentManager.findFragmentByTag(currentTab);
   }

   @Override
   public void onClick(View view) {
      setSelectedTab((String) view.getTag());
   }

   /** Tells that a meeting could not be started, with the engine's error code. */
   public static class StartMeetingErrorDialog extends us.zoom.androidlib.app.ZMDialogFragment {
      private static final String ARG_ERROR = "error";

      public static void show(androidx.fragment.app.FragmentManager fm, String tag, int errorCode) {
         if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(tag) != null) {
            return;
         }
         android.os.Bundle args = new android.os.Bundle();
         args.putInt(ARG_ERROR, errorCode);
         StartMeetingErrorDialog dialog = new StartMeetingErrorDialog();
         dialog.setArguments(args);
         dialog.show(fm, tag);
      }

      @Override
      public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
         int error = requireArguments().getInt(ARG_ERROR);
         return new androidx.appcompat.app.AlertDialog.Builder(requireActivity())
               .setTitle(R.string.zm_alert_start_conf_failed)
               .setMessage(String.valueOf(error))
               .setPositiveButton(R.string.zm_btn_ok, null)
               .create();
      }
   }

   /**
    * The open page of a fragment type of the phone tab: 8 the phone page (SipIncomeController), 9 the
    * PBX pager (SharedLineFragment); null when the phone tab shows another page or none.
    */
   public Fragment findFragmentByType(int type) {
      String name = type == 8 ? "app.sip.emergency.SipIncomeController"
            : type == 9 ? "app.sip.emergency.SharedLineFragment" : null;
      Fragment page = fragmentManager.findFragmentByTag(TAB_SIP);
      return name != null && page != null && page.getClass().getName().equals(name) ? page : null;
   }
}

package com.belrozo.videobox.login.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.viewpager.widget.ViewPager;

import com.brivivel.zoom.R;

import app.domains.v3.tabs.TabViewFactory;
import app.domains.v3.tabs.TabsPagerAdapter;
import app.login.mfa.ChinaLoginPageListener;
import app.login.mfa.ChinaLoginTabListener;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The sign-in panel for users in China: tabs (b) over pages (a), sign in with the account or with a
 * text message. A swipe selects the tab and a tab shows its page.
 */
public class ZmChinaLoginPanel extends LinearLayout {
   /** The pages. */
   public ViewPager a;
   /** The tabs. */
   public TabHost b;
   public TabsPagerAdapter adapter;

   /** The panel replaces the sign-in form where the device is set to China. */
   public static boolean isUsedFor(Context context) {
      return "CN".equals(context.getResources().getConfiguration().getLocales().get(0).getCountry());
   }

   public ZmChinaLoginPanel(ZMActivity activity) {
      super(activity);
      setOrientation(VERTICAL);
      b = new TabHost(activity, null);
      LinearLayout tabRoot = new LinearLayout(activity);
      tabRoot.setOrientation(VERTICAL);
      TabWidget tabs = new TabWidget(activity);
      tabs.setId(android.R.id.tabs);
      FrameLayout content = new FrameLayout(activity);
      content.setId(android.R.id.tabcontent);
      tabRoot.addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      tabRoot.addView(content, new LayoutParams(0, 0));
      b.addView(tabRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      b.setup();
      adapter = new TabsPagerAdapter(activity.getSupportFragmentManager());
      TabViewFactory factory = new TabViewFactory(adapter, activity);
      b.addTab(b.newTabSpec("account").setIndicator(activity.getString(R.string.zm_tab_account_login_shell)).setContent(factory));
      b.addTab(b.newTabSpec("sms").setIndicator(activity.getString(R.string.zm_btn_sms_login_shell)).setContent(factory));
      addView(b, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      a = new ViewPager(activity);
      a.setId(R.id.zm_china_login_pager);
      a.setAdapter(adapter);
      addView(a, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
      a.addOnPageChangeListener(new ChinaLoginPageListener(this));
      b.setOnTabChangedListener(new ChinaLoginTabListener(this));
   }
}

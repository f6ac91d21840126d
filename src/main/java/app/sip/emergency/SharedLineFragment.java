package app.sip.emergency;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivel.zoom.R;

/**
 * The phone (PBX) tab: a row of tab buttons over a pager of the pages that the PBX feature bits
 * allow (PhonePbxPagerAdapter: main, call log, voicemail, lines). tabView is the call log's tab,
 * deferredTabView the main page's tab and deferredClickView the voicemail tab; the tasks posted
 * from the home screen (TabSelectRunnable, DeferredTabClickTask, DeferredClickTask) click them
 * once the tab is shown.
 */
public class SharedLineFragment extends Fragment implements View.OnClickListener {
   /** A page told that its tab button was pressed. */
   public interface TabPage {
      void onTabSelected();
   }

   /** A page told that it became the one shown. */
   public interface PageListener {
      void onPageSelected();
   }

   /** A page told that it became the one shown (the SMS page's name for it). */
   public interface VisibilityListener {
      void onVisibilityChanged();
   }

   private static final int[] TAB_IDS = {R.id.btnPbxTabMain, R.id.btnPbxTabCallLog,
         R.id.btnPbxTabVoicemail, R.id.btnPbxTabLines, R.id.btnPbxTabSms};

   public final Handler handler = new Handler(Looper.getMainLooper());
   public View contentView;
   public ViewPager viewPager;
   public PhonePbxPagerAdapter pagerAdapter;
   public View tabView;
   public View deferredTabView;
   public View deferredClickView;

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      contentView = inflater.inflate(R.layout.zm_sip_pbx_tabs, container, false);
      viewPager = contentView.findViewById(R.id.pbxViewPager);
      pagerAdapter = new PhonePbxPagerAdapter(getChildFragmentManager());
      viewPager.setAdapter(pagerAdapter);
      deferredTabView = contentView.findViewById(R.id.btnPbxTabMain);
      tabView = contentView.findViewById(R.id.btnPbxTabCallLog);
      deferredClickView = contentView.findViewById(R.id.btnPbxTabVoicemail);
      for (int i = 0; i < TAB_IDS.length; i++) {
         View button = contentView.findViewById(TAB_IDS[i]);
         button.setTag(i);
         button.setOnClickListener(this);
      }
      viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
         @Override
         public void onPageSelected(int position) {
            refreshTabs();
            Fragment page = pagerAdapter.getItem(position);
            if (page instanceof PageListener && page.isAdded()) {
               ((PageListener) page).onPageSelected();
            }
            if (page instanceof VisibilityListener && page.isAdded()) {
               ((VisibilityListener) page).onVisibilityChanged();
            }
         }
      });
      refreshTabs();
      return contentView;
   }

   @Override
   public void onResume() {
      super.onResume();
      // The feature bits may have changed while the tab was away.
      if (pagerAdapter.updateFragments(true)) {
         refreshTabs();
      }
   }

   @Override
   public void onDestroyView() {
      handler.removeCallbacksAndMessages(null);
      super.onDestroyView();
   }

   /** Shows the tab buttons of the pages present; the one of the current page is selected. */
   public void refreshTabs() {
      int current = viewPager.getCurrentItem();
      for (int type = 0; type < TAB_IDS.length; type++) {
         View button = contentView.findViewById(TAB_IDS[type]);
         int index = pagerAdapter.indexOfType(type);
         button.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
         button.setSelected(index >= 0 && index == current);
      }
   }

   /** Shows the page of a type; false when the feature bits leave it out. */
   public boolean selectPage(int type) {
      int index = pagerAdapter.indexOfType(type);
      if (index < 0) {
         return false;
      }
      viewPager.setCurrentItem(index, false);
      refreshTabs();
      return true;
   }

   @Override
   public void onClick(View view) {
      selectPage((Integer) view.getTag());
   }
}

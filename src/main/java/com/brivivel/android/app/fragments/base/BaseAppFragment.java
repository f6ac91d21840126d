package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.ui.navigation.ContentSwitcher;
import com.brivivel.android.app.utils.AppStageInjectable;

/**
 * Base of the events app's screens: gets its members from the host's AppStageComponent when it is
 * attached, and moves through the host's content switcher.
 */
public class BaseAppFragment extends Fragment {

   /**
    * The layout to inflate; -1 means no view.
    */
   public int getLayoutResource() {
      return -1;
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return getLayoutResource() == -1 ? null : inflater.inflate(getLayoutResource(), container, false);
   }

   /**
    * The name analytics know this screen by; null when it is not reported.
    */
   public String getScreenName() {
      return null;
   }

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      if (this instanceof AppStageInjectable) {
         ((AppStageInjectable) this).injectMembers(getBaseActivity().getAppStageComponent());
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      BaseAppActivity activity = (BaseAppActivity) getActivity();
      if (activity != null) {
         activity.showSystemToolbar(!hideSystemToolbar());
      }
   }

   public BaseAppActivity getBaseActivity() {
      return (BaseAppActivity) requireActivity();
   }

   public ContentSwitcher contentSwitcher() {
      return getBaseActivity();
   }

   /**
    * The screen's title; none by default.
    */
   public String getTitle(Context context) {
      return null;
   }

   /**
    * Whether the host's own toolbar is hidden while this screen shows (the screen has its own).
    */
   public boolean hideSystemToolbar() {
      return false;
   }

   public boolean startInModalMode() {
      return false;
   }

   public boolean startInFullscreenMode() {
      return false;
   }

   /**
    * Whether the keyboard is hidden when the screen pauses (true unless a screen keeps it up).
    */
   public boolean hideKeyboardOnPause() {
      return true;
   }

   @Override
   public void onPause() {
      if (hideKeyboardOnPause() && getView() != null) {
         android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
               requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
         }
      }
      super.onPause();
   }

   @Override
   public void onDestroyView() {
      // A view made again (back from another screen) is looked up again.
      com.brivivel.android.app.utils.binding.LazyBinderRegistry.reset(this);
      super.onDestroyView();
   }

   /**
    * Returns true when the screen handled the back press itself.
    */
   public boolean onBackPressed() {
      return false;
   }

   /**
    * Leaves this screen: back to the previous one, or closes the host when it was the only one.
    */
   public void closeFragment() {
      if (!isAdded()) {
         return;
      }
      FragmentManager fm = getParentFragmentManager();
      if (fm.getBackStackEntryCount() > 0) {
         fm.popBackStack();
      } else if (getParentFragment() != null) {
         // A part of a screen (an inline player) goes alone.
         fm.beginTransaction().remove(this).commitAllowingStateLoss();
      } else {
         requireActivity().finish();
      }
   }

   public static void makeGone(View... views) {
      for (View v : views) {
         v.setVisibility(View.GONE);
      }
   }

   public static void makeVisible(View... views) {
      for (View v : views) {
         v.setVisibility(View.VISIBLE);
      }
   }
}

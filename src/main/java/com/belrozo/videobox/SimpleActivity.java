package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Host activity whose whole content is one fragment, named by class in the starting intent. The
 * fragment gets the given arguments; a result it sets goes back to the caller's onActivityResult.
 */
public class SimpleActivity extends ZMActivity implements ZMDialogFragment.SimpleActivityHost, app.camera2.ActionHost {

   public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
   public static final String EXTRA_FRAGMENT_ARGS = "fragmentArguments";
   private static final String TAG_CONTENT = "content";

   /** What a hosted fragment may handle itself. */
   public interface a {
      /** Search key pressed; true when handled. */
      boolean handleSearchKey();

      /** Back pressed; true when handled (the activity then stays). */
      boolean handleBackPressed();

      /** The soft keyboard opened. */
      void onKeyboardOpened();

      /** The soft keyboard closed. */
      void onKeyboardClosed();
   }

   /** The same callbacks under the names some hosted fragments implement. */
   public interface FragmentListener extends a {
   }

   /** The same callbacks under the names some hosted fragments implement. */
   public interface FragmentCallback extends a {
   }

   public static Intent buildIntent(Activity from, String fragmentClass, Bundle args) {
      Intent intent = new Intent(from, SimpleActivity.class);
      intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
      intent.putExtra(EXTRA_FRAGMENT_ARGS, args == null ? new Bundle() : args);
      return intent;
   }

   /** Opens the fragment in a new SimpleActivity; with requestCode > 0 the caller gets its result. */
   public static void show(Activity from, String fragmentClass, Bundle args, int requestCode) {
      if (from == null) {
         return;
      }
      Intent intent = buildIntent(from, fragmentClass, args);
      if (requestCode > 0) {
         from.startActivityForResult(intent, requestCode);
      } else {
         from.startActivity(intent);
      }
   }

   /** Same from a fragment, whose onActivityResult gets the result. */
   public static void show(Fragment from, String fragmentClass, Bundle args, int requestCode) {
      if (from == null || from.getActivity() == null) {
         return;
      }
      Intent intent = buildIntent(from.getActivity(), fragmentClass, args);
      if (requestCode > 0) {
         from.startActivityForResult(intent, requestCode);
      } else {
         from.startActivity(intent);
      }
   }

   /** The forms the callers use: as show(from, fragmentClass, args, requestCode). */
   public static void D(Activity from, String fragmentClass, Bundle args, int requestCode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode); flag is not read. */
   public static void G(Activity from, String fragmentClass, Bundle args, int requestCode, boolean flag) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode); flag and mode are not read. */
   public static void I(Activity from, String fragmentClass, Bundle args, int requestCode, boolean flag, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode); flag and mode are not read. */
   public static void startFragment(Activity from, String fragmentClass, Bundle args, int requestCode, boolean flag, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode); style, flag and mode are not read. */
   public static void E(Activity from, String fragmentClass, Bundle args, int requestCode, int style, boolean flag, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode); style, flag and mode are not read. */
   public static void show(Activity from, String fragmentClass, Bundle args, int requestCode, int style, boolean flag, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode); kind, style, flag and mode are not read. */
   public static void show(Activity from, int kind, String fragmentClass, Bundle args, int requestCode, int style, boolean flag, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode); kind, style, flag and mode are not read. */
   public static void l(Activity from, int kind, String fragmentClass, Bundle args, int requestCode, int style, boolean flag, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode) from a fragment; mode is not read. */
   public static void showFragment(Fragment from, String fragmentClass, Bundle args, int requestCode, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode) from a fragment; mode is not read. */
   public static void o(Fragment from, String fragmentClass, Bundle args, int requestCode, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode) from a fragment; flag and mode are not read. */
   public static void show(Fragment from, String fragmentClass, Bundle args, int requestCode, boolean flag, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode) from a fragment; flag and mode are not read. */
   public static void y(Fragment from, String fragmentClass, Bundle args, int requestCode, boolean flag, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode) from a fragment; style and mode are not read. */
   public static void q(Fragment from, String fragmentClass, Bundle args, int requestCode, int style, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   /** As show(from, fragmentClass, args, requestCode) from a fragment; style, flag and mode are not read. */
   public static void r(Fragment from, String fragmentClass, Bundle args, int requestCode, int style, boolean flag, int mode) {
      show(from, fragmentClass, args, requestCode);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null) {
         return;
      }
      String cls = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
      if (cls == null) {
         finish();
         return;
      }
      FragmentManager fm = getSupportFragmentManager();
      Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), cls);
      fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
      if (fragment instanceof DialogFragment) {
         ((DialogFragment) fragment).setShowsDialog(false);
      }
      fm.beginTransaction().add(android.R.id.content, fragment, TAG_CONTENT).commitNow();
   }

   private a hosted() {
      Fragment f = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT);
      return f instanceof a ? (a) f : null;
   }

   @Override
   public void onBackPressed() {
      a f = hosted();
      if (f != null && f.handleBackPressed()) {
         return;
      }
      Fragment content = getContentFragment();
      if (content instanceof HostCallbacks && ((HostCallbacks) content).onBackPressed()) {
         return;
      }
      super.onBackPressed();
   }

   @Override
   public boolean onSearchRequested() {
      a f = hosted();
      return (f != null && f.handleSearchKey()) || super.onSearchRequested();
   }

   /** A hosted fragment that takes the touches the activity passes on. */
   public interface TouchCallback {
   }

   /** The fragment the activity shows, or null before it is added. */
   public Fragment getContentFragment() {
      return getSupportFragmentManager().findFragmentByTag(TAG_CONTENT);
   }

   /** The content fragment under the name a caller uses. */
   public Fragment j() {
      return getContentFragment();
   }

   /** The group info screen's group was ended: the screen closes (DestroyGroupTask, GroupDestroyedCommand). */
   @Override
   public void onGroupDestroyed() {
      finish();
   }

   /** The group info screen's group was left: the screen closes (SettingsActionTask). */
   @Override
   public void performAction() {
      finish();
   }

   // The host callbacks under the names some settings screens implement.
   /** A hosted fragment that handles back itself (true: handled, the activity stays). */
   public interface HostCallbacks {
      boolean isBackEnabled();

      boolean onBackPressed();

      void onHostDestroyed();

      void onHostResumed();
   }
}

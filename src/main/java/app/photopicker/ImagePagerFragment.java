/*
 * Shows the picker's photos full screen in a ViewPager, opened at the index passed to newInstance.
 * The paths come from the arguments and go to ImagePagerAdapter together with a
 * ToolbarToggleHandler for page taps. updateTitle refreshes the position title and the check box
 * on each page change and after each check box tap. Picking is done by the host
 * PhotoPickerActivity, which this fragment also asks whether each position is picked.
 */
package app.photopicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivel.zoom.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The photo picker's full-screen preview: the photos ("paths") as pages, opened at "current"; the
 * top bar tells the position, the check box picks the photo shown. A tap on a page shows or hides
 * the bars (ImagePagerAdapter through ToolbarToggleHandler).
 */
public class ImagePagerFragment extends Fragment {
   public static final String ARG_PATHS = "paths";
   public static final String ARG_CURRENT = "current";

   /** Shows or hides the preview's bars on a tap. */
   public static final class ToolbarToggleHandler implements ToolbarToggleListener {
      public final ImagePagerFragment fragment;

      public ToolbarToggleHandler(ImagePagerFragment fragment) {
         this.fragment = fragment;
      }
   }

   public ViewPager viewPager;
   public ImagePagerAdapter adapter;
   public View toolbar;
   public TextView titleView;
   public View bottomBar;
   public CheckBox checkView;
   public ArrayList<String> paths = new ArrayList<>();

   /**
    * The paths and the start index go into the arguments so that they survive the fragment being
    * recreated.
    */
   public static ImagePagerFragment newInstance(ArrayList<String> paths, int current) {
      ImagePagerFragment fragment = new ImagePagerFragment();
      Bundle args = new Bundle();
      args.putStringArrayList(ARG_PATHS, paths);
      args.putInt(ARG_CURRENT, current);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_picker_image_pager_shell, container, false);
      viewPager = view.findViewById(R.id.vpPhotos);
      toolbar = view.findViewById(R.id.panelTitleBar);
      titleView = view.findViewById(R.id.txtTitle);
      bottomBar = view.findViewById(R.id.panelBottomBar);
      checkView = view.findViewById(R.id.chkSelect);
      Bundle args = getArguments();
      int current = 0;
      if (args != null) {
         // Without a paths argument the empty list stays, and the pager has no pages.
         if (args.getStringArrayList(ARG_PATHS) != null) {
            paths = args.getStringArrayList(ARG_PATHS);
         }
         current = args.getInt(ARG_CURRENT, 0);
      }
      adapter = new ImagePagerAdapter(Glide.with(this), paths, new ToolbarToggleHandler(this));
      viewPager.setAdapter(adapter);
      viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
         @Override
         public void onPageSelected(int position) {
            updateTitle();
         }
      });
      // This is set after the adapter so that the index refers to a loaded page.
      viewPager.setCurrentItem(current);
      // The box is not flipped here. updateTitle reads the activity's state back, so a pick
      // refused at the limit leaves the box unchecked.
      checkView.setOnClickListener(v -> {
         if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).togglePick(viewPager.getCurrentItem());
         }
         updateTitle();
      });
      // Covers the opening page, for which no page change may be reported.
      updateTitle();
      return view;
   }

   public void updateTitle() {
      // Positions are shown counting from 1: the third of five photos gives 3 and 5 as the format
      // arguments.
      titleView.setText(getString(R.string.zm_picker_preview_title_shell, viewPager.getCurrentItem() + 1, paths.size()));
      if (getActivity() instanceof PhotoPickerActivity) {
         checkView.setChecked(((PhotoPickerActivity) getActivity()).isPicked(viewPager.getCurrentItem()));
      }
   }

   /** With the bars hidden the preview goes full screen. */
   public void onBarsVisibilityChanged() {
      if (getActivity() == null || getActivity().getWindow() == null) {
         return;
      }
      // This reads the bars after they have changed: visible bars clear full screen, hidden bars
      // set it.
      if (toolbar.getVisibility() == View.VISIBLE) {
         getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } else {
         getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
   }
}

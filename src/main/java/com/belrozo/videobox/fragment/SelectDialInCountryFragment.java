/*
 * Shows one check box per given country and, on Done, reports the change against the selection
 * passed in. P0 packs the countries and the previous selection into the arguments and opens the
 * fragment in a SimpleActivity. onCreateView reads them back and builds the boxes in list order.
 * onClick compares each box with the previous selection and finishes the host activity with two
 * lists.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.brivivel.zoom.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.client.core.util.ThemeUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Picks countries from a list (dial-in countries, allowed or blocked regions), each with a check box.
 * Done hands back the countries checked that were not selected before and those unchecked that were
 * ("RESULT_ARG_ADD_DIALIN_COUNTRIES", "RESULT_ARG_MINUS_DIALIN_COUNTRIES"), as request 1's result.
 */
public class SelectDialInCountryFragment extends ZMDialogFragment implements View.OnClickListener {
   public static final int REQUEST_CODE = 1;
   private static final String ARG_ITEMS = "ARG_DIALIN_COUNTRY_ITEMS";
   private static final String ARG_SELECTED = "ARG_SELECTED_DIALIN_COUNTRIES";

   /** A country of the list (ISO code) and whether it is checked. */
   public static final class a implements Serializable {
      public final String country;
      public boolean checked;

      public a(String country, boolean checked) {
         this.country = country;
         this.checked = checked;
      }
   }

   /**
    * Both lists start empty, so a fragment opened without arguments shows no boxes and reports two
    * empty lists.
    */
   public ArrayList<a> items = new ArrayList<>();
   public ArrayList<String> selected = new ArrayList<>();
   /**
    * Filled in the same order as items, so box i belongs to item i; onClick relies on that
    * pairing.
    */
   public final List<CheckBox> checkBoxes = new ArrayList<>();
   public View doneButton;

   /** Opens the list over the given fragment; its answer comes to that fragment as request 1. */
   public static void P0(Fragment from, ArrayList<a> items, List<String> selected) {
      Bundle args = new Bundle();
      // Null lists become empty ones. The items go in as a Serializable, which is why a implements
      // it. The selection is copied into a new ArrayList because putStringArrayList takes only
      // that type.
      args.putSerializable(ARG_ITEMS, items == null ? new ArrayList<a>() : items);
      args.putStringArrayList(ARG_SELECTED, selected == null ? new ArrayList<String>() : new ArrayList<>(selected));
      SimpleActivity.show(from, SelectDialInCountryFragment.class.getName(), args, REQUEST_CODE);
   }

   @Override
   @SuppressWarnings("unchecked")
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      if (args != null) {
         // The cast is unchecked and relies on the arguments holding what P0 put in.
         ArrayList<a> given = (ArrayList<a>) args.getSerializable(ARG_ITEMS);
         if (given != null) {
            items = given;
         }
         ArrayList<String> sel = args.getStringArrayList(ARG_SELECTED);
         if (sel != null) {
            selected = sel;
         }
      }
      View view = inflater.inflate(R.layout.zm_select_dialin_country_shell, container, false);
      LinearLayout list = view.findViewById(R.id.panelCountries);
      for (a item : items) {
         CheckBox box = new CheckBox(inflater.getContext());
         box.setText(ThemeUtils.getCountryDisplayName(item.country));
         // A box starts from the item's own checked flag, but Done compares against the selection
         // list. An untouched box reports nothing only when the two agree.
         box.setChecked(item.checked);
         list.addView(box);
         checkBoxes.add(box);
      }
      doneButton = view.findViewById(R.id.btnDone);
      doneButton.setOnClickListener(this);
      return view;
   }

   @Override
   public void onClick(View v) {
      // Clicks on anything but Done, or after the fragment has left its activity, do nothing.
      if (v != doneButton || getActivity() == null) {
         return;
      }
      ArrayList<String> added = new ArrayList<>();
      ArrayList<String> removed = new ArrayList<>();
      for (int i = 0; i < items.size(); i++) {
         String country = items.get(i).country;
         boolean checked = checkBoxes.get(i).isChecked();
         // Example: with selection [US, DE], US still checked, DE unchecked and FR newly checked,
         // the result is added [FR] and removed [DE]. A country listed twice in items is judged
         // once per box, so it can appear twice in a list.
         if (checked && !selected.contains(country)) {
            added.add(country);
         } else if (!checked && selected.contains(country)) {
            removed.add(country);
         }
      }
      Intent data = new Intent();
      data.putStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES", added);
      data.putStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES", removed);
      // RESULT_OK is set even when both lists are empty. Finishing the activity closes the
      // fragment with it.
      getActivity().setResult(Activity.RESULT_OK, data);
      getActivity().finish();
   }
}

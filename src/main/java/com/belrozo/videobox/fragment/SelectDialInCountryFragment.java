package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.brivivel.zoom.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.client.core.util.ThemeUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Checks countries on or off (dial-in countries, countries allowed or denied to join). Done hands
 * back what changed against the selection it was given: "RESULT_ARG_ADD_DIALIN_COUNTRIES" and
 * "RESULT_ARG_MINUS_DIALIN_COUNTRIES" (request code 1).
 */
public class SelectDialInCountryFragment extends ZMDialogFragment {
   public static final int REQUEST_CODE = 1;
   public static final String ARG_COUNTRIES = "ARG_COUNTRIES";
   public static final String ARG_SELECTED = "ARG_SELECTED_COUNTRIES";

   /** A country (ISO code) and whether it is checked. */
   public static class a implements Serializable {
      public final String country;
      public boolean checked;

      public a(String country, boolean checked) {
         this.country = country;
         this.checked = checked;
      }

      @NonNull
      @Override
      public String toString() {
         return ThemeUtils.getCountryDisplayName(country);
      }
   }

   public final ArrayList<a> items = new ArrayList<>();
   public final ArrayList<String> initialSelection = new ArrayList<>();
   public ListView listView;

   public static void P0(Fragment from, ArrayList<a> items, List<String> selected) {
      Bundle args = new Bundle();
      args.putSerializable(ARG_COUNTRIES, items == null ? new ArrayList<a>() : items);
      args.putStringArrayList(ARG_SELECTED, selected == null ? new ArrayList<String>() : new ArrayList<>(selected));
      SimpleActivity.show(from, SelectDialInCountryFragment.class.getName(), args, REQUEST_CODE);
   }

   @SuppressWarnings("unchecked")
   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      items.clear();
      initialSelection.clear();
      Bundle args = getArguments();
      if (args != null) {
         ArrayList<a> given = (ArrayList<a>) args.getSerializable(ARG_COUNTRIES);
         if (given != null) {
            items.addAll(given);
         }
         ArrayList<String> selected = args.getStringArrayList(ARG_SELECTED);
         if (selected != null) {
            initialSelection.addAll(selected);
         }
      }
      LinearLayout root = new LinearLayout(inflater.getContext());
      root.setOrientation(LinearLayout.VERTICAL);
      Button done = new Button(inflater.getContext());
      done.setText(R.string.zm_btn_done);
      done.setOnClickListener(v -> finishWithChanges());
      listView = new ListView(inflater.getContext());
      listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
      listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, items));
      for (int i = 0; i < items.size(); i++) {
         listView.setItemChecked(i, items.get(i).checked);
      }
      listView.setOnItemClickListener((parent, view, position, id) -> items.get(position).checked = listView.isItemChecked(position));
      root.addView(done);
      root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      return root;
   }

   /** Returns the countries checked and unchecked since the screen opened. */
   public void finishWithChanges() {
      ArrayList<String> added = new ArrayList<>();
      ArrayList<String> removed = new ArrayList<>();
      for (a item : items) {
         boolean was = initialSelection.contains(item.country);
         if (item.checked && !was) {
            added.add(item.country);
         } else if (!item.checked && was) {
            removed.add(item.country);
         }
      }
      Intent data = new Intent();
      data.putStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES", added);
      data.putStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES", removed);
      finishFragment(Activity.RESULT_OK, data);
   }
}

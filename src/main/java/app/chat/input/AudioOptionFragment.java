/*
 * Edits an AudioOptionParcelItem passed in the arguments and returns it to the hosting activity
 * when Back is pressed. The list is shown by an AudioOptionAdapter with an ItemTouchHelper
 * attached for drag and swipe. A result from SelectDialInCountryFragment changes the item's
 * country list, and the adapter and touch helper are then rebuilt on the same RecyclerView.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meeting.settings.ui.AudioOptionAdapter;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.fragment.SelectDialInCountryFragment;

import java.util.ArrayList;
import java.util.List;

import ui.recycler.touch.SwipeDragCallback;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The audio choice of a meeting being scheduled (in AudioOptionActivity): the audio types, the
 * dial-in countries (drag to reorder, swipe to remove, "Edit countries" to pick) and toll-free
 * numbers. Back hands the choice back as "RESULT_SELECT_AUDIO_OPTION_ITEM".
 */
public class AudioOptionFragment extends ZMDialogFragment implements View.OnClickListener {
   public AudioOptionParcelItem parcelItem;
   public String userId;
   public RecyclerView list;
   public AudioOptionAdapter adapter;
   private ItemTouchHelper touchHelper;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_audio_option, container, false);
      Bundle args = getArguments();
      if (args != null) {
         parcelItem = args.getParcelable("ARG_SELECT_AUDIO_OPTION_ITEM");
         userId = args.getString("arg_user_id");
      }
      // With no argument, the screen still works on an empty item, so later code can read
      // parcelItem without null checks.
      if (parcelItem == null) {
         parcelItem = new AudioOptionParcelItem();
      }
      list = view.findViewById(R.id.audioOptionList);
      list.setLayoutManager(new LinearLayoutManager(getContext()));
      adapter = new AudioOptionAdapter((ZMActivity) requireActivity(), parcelItem, false, userId);
      list.setAdapter(adapter);
      // The helper is kept in a field so that onActivityResult can detach it before attaching a
      // new one.
      touchHelper = new ItemTouchHelper(new SwipeDragCallback(adapter, true, true, true));
      touchHelper.attachToRecyclerView(list);
      view.findViewById(R.id.btnBack).setOnClickListener(this);
      return view;
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.btnBack) {
         Activity activity = getActivity();
         if (activity != null) {
            List<String> shown = adapter.selectedDialInCountries();
            // The adapter's current countries reflect any drags and swipes, and are written back
            // only when the item allows country edits.
            if (shown != null && parcelItem.isCanEditCountry()) {
               parcelItem.setmSelectedDialInCountries(shown);
            }
            Intent data = new Intent();
            data.putExtra("RESULT_SELECT_AUDIO_OPTION_ITEM", parcelItem);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
         }
      }
   }

   /** Countries checked or unchecked in SelectDialInCountryFragment. */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode != SelectDialInCountryFragment.REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
         return;
      }
      // Works on a copy of the shown countries: removals first, then additions not already
      // present. For example, [A, B] with removed [B] and added [A, C] becomes [A, C].
      List<String> selected = new ArrayList<>(parcelItem.getmShowSelectedDialInCountries());
      ArrayList<String> added = data.getStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES");
      ArrayList<String> removed = data.getStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
      if (removed != null) {
         selected.removeAll(removed);
      }
      if (added != null) {
         for (String country : added) {
            if (!selected.contains(country)) {
               selected.add(country);
            }
         }
      }
      parcelItem.setmSelectedDialInCountries(selected);
      // The new adapter is built from the updated item, so the list shows the new countries.
      adapter = new AudioOptionAdapter((ZMActivity) requireActivity(), parcelItem, false, userId);
      list.setAdapter(adapter);
      if (touchHelper != null) {
         // Detaching the old helper first keeps two helpers from both handling gestures on the
         // same list.
         touchHelper.attachToRecyclerView(null);
      }
      touchHelper = new ItemTouchHelper(new SwipeDragCallback(adapter, true, true, true));
      touchHelper.attachToRecyclerView(list);
   }
}

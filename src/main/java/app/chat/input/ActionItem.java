/*
 * Builds the contacts page of the picker in code: a "Select everyone" button above a contacts list
 * that takes the rest of the height. The request code and flags are copied from the arguments into
 * fields each time the view is made, and both the button's listener and the list are given this
 * fragment.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.view.mm.MMSelectContactsListView;
import com.brivivel.zoom.R;

import app.chat.ui2.SelectEveryoneClickListener;

/**
 * The contacts page of the contact picker (ContactPicker2): a "Select everyone" button over the
 * contacts list. The request code and flags of its arguments go back with the choice.
 */
public class ActionItem extends Fragment {
   public int requestCode;
   public int extraFlags;
   public MMSelectContactsListView contactsListView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      if (args != null) {
         // Missing keys read as 0; without arguments, the fields keep whatever values they had.
         requestCode = args.getInt("requestCode");
         extraFlags = args.getInt("extraFlags");
      }
      LinearLayout root = new LinearLayout(requireContext());
      root.setOrientation(LinearLayout.VERTICAL);
      Button everyone = new Button(requireContext());
      everyone.setText(R.string.zm_lbl_select_everyone);
      everyone.setOnClickListener(new SelectEveryoneClickListener(this));
      contactsListView = new MMSelectContactsListView(requireContext());
      contactsListView.z = this;
      contactsListView.reload(null);
      root.addView(everyone);
      // Height 0 with weight 1 lets the list fill the space the button leaves.
      root.addView(contactsListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
      return root;
   }
}

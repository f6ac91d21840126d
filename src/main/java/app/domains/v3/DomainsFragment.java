/*
 * A bottom sheet that lists the workspaces that PTApp reports, through a DomainsAdapter that has
 * no add row. show creates the sheet only when BaseBottomSheet.shouldShow allows the fixed tag.
 * onViewCreated wires up the views and loads the list. onClick switches the adapter in and out of
 * edit mode, swapping which title control is visible, or closes the sheet. returnToSession hands
 * over to the SSO login screen.
 */
package app.domains.v3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.input.SsoLoginFragment;
import app.ui.BaseBottomSheet;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class DomainsFragment extends BaseBottomSheet implements View.OnClickListener, DomainsAdapter.DomainListener {
   public DomainsAdapter adapter;
   public TextView closeBtn;
   public RecyclerView list;
   public ImageView titleIcon;
   public TextView titleBtn;
   public ZMAlertDialog alertDialog;

   /**
    * The same tag is used for the shouldShow check and for showNow, and showNow adds the sheet
    * right away rather than later.
    */
   public static void show(FragmentManager fm, boolean containsVanityURL) {
      String ZoomDomainsFragment = "ZoomDomainsFragment";
      if (BaseBottomSheet.shouldShow(fm, ZoomDomainsFragment, null)) {
         DomainsFragment fragment = new DomainsFragment();
         Bundle arguments = new Bundle();
         arguments.putBoolean("containsVanityURL", containsVanityURL);
         fragment.setArguments(arguments);
         fragment.showNow(fm, ZoomDomainsFragment);
      }
   }

   /**
    * Opens the SSO login fragment on the hosting activity's fragment manager and then dismisses
    * this sheet; when no activity is attached, neither step happens.
    */
   public final void returnToSession() {
      if (this.getActivity() != null) {
         SsoLoginFragment.show(this.getActivity().getSupportFragmentManager(), true);
         this.dismiss();
      }
   }

   /**
    * The title icon turns edit mode on and the title button turns it off. Each one hides itself,
    * shows the other, and rebinds all rows, because the adapter reads editMode only while binding.
    */
   public final void onClick(View view) {
      int id = view.getId();
      if (id == R.id.titleIcon) {
         this.adapter.editMode = true;
         this.adapter.notifyDataSetChanged();
         this.titleIcon.setVisibility(View.GONE);
         this.titleBtn.setVisibility(View.VISIBLE);
      } else if (id == R.id.titleBtn) {
         this.adapter.editMode = false;
         this.adapter.notifyDataSetChanged();
         this.titleIcon.setVisibility(View.VISIBLE);
         this.titleBtn.setVisibility(View.GONE);
      } else if (id == R.id.btnClose) {
         // An exception thrown by dismiss is caught and dropped, so the click never propagates it.
         try {
            this.dismiss();
         } catch (Exception e) {
         }
      }
   }

   public final View onGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.zm_domains_bottom_sheet, container, false);
   }

   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.getArguments();
      this.titleIcon = view.findViewById(R.id.titleIcon);
      this.titleBtn = view.findViewById(R.id.titleBtn);
      this.closeBtn = view.findViewById(R.id.btnClose);
      this.list = view.findViewById(R.id.list);
      DomainsAdapter domainsAdapter = new DomainsAdapter();
      this.adapter = domainsAdapter;
      // Set before setWorkspaces so that null entries are filtered out and no add row is counted.
      domainsAdapter.showAddItem = false;
      this.adapter.listener = this;
      this.list.setAdapter(this.adapter);
      this.list.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
      this.adapter.setWorkspaces(PTApp.getInstance().getZoomWorkspaceList());
      this.titleIcon.setOnClickListener(this);
      this.titleBtn.setOnClickListener(this);
      this.closeBtn.setOnClickListener(this);
      this.closeBtn.setContentDescription(this.getString(R.string.zm_accessibility_button_99142, this.getString(R.string.zm_btn_close)));
      // The edit icon starts hidden, and in this class only the titleBtn branch of onClick makes
      // it visible again.
      this.titleIcon.setVisibility(View.GONE);
   }
}

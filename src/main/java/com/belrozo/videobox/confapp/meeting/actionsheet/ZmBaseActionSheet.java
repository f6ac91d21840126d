package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;

import app.chat.ui.MoreMenuItem;
import app.ui.BaseBottomSheet;

/**
 * A bottom sheet of action rows: the subclass's layout (onGetlayout) holds the list "menu_list";
 * initDataSet makes the adapter and fills it, a tap on a row goes to onItemClick.
 */
public abstract class ZmBaseActionSheet extends BaseBottomSheet {
   public ZmBaceActionSheetAdapter<MoreMenuItem> mMenuAdapter;
   public RecyclerView menuList;

   public abstract void initDataSet();

   public abstract void onItemClick(View view, int position);

   public abstract boolean onActionClick(MoreMenuItem item);

   public abstract int onGetlayout();

   public abstract void setData(Context context);

   /** Shows the sheet with its arguments, once per tag. */
   public static void show(FragmentManager fm, ZmBaseActionSheet sheet, Bundle args, String tag) {
      if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(tag) != null) {
         return;
      }
      sheet.setArguments(args);
      sheet.show(fm, tag);
   }

   @Override
   public View onGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(onGetlayout(), container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      menuList = view.findViewById(R.id.menu_list);
      initDataSet();
      if (menuList != null && mMenuAdapter != null) {
         menuList.setLayoutManager(new LinearLayoutManager(getContext()));
         menuList.setAdapter(mMenuAdapter);
         mMenuAdapter.setOnItemClickListener(this::onItemClick);
      }
   }
}

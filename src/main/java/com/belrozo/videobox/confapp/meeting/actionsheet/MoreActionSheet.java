package com.belrozo.videobox.confapp.meeting.actionsheet;

import androidx.fragment.app.FragmentManager;

import app.ui.BaseBottomSheet;

/** The meeting toolbar's "More" action sheet; other sheets opened from it close it. */
public final class MoreActionSheet {

   public static final String TAG = "MoreActionSheet";

   private MoreActionSheet() {
   }

   /** Closes the sheet if it is shown; false when it was not. */
   public static boolean dismiss(FragmentManager fragmentManager) {
      return BaseBottomSheet.dismiss(fragmentManager, TAG);
   }
}

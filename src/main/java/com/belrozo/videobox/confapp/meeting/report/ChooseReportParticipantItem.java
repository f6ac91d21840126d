/*
 * Builds the row through the base user item, then shows or hides its imgSelected view from the
 * public selected flag, which the list's owner sets before the row is drawn again.
 */
package com.belrozo.videobox.confapp.meeting.report;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.ui.BaseUserItem;

import com.belrozo.videobox.confapp.CmmUser;
import com.brivivel.zoom.R;

/** One participant in the pick-who-to-report list; the checkmark shows while it is chosen. */
public final class ChooseReportParticipantItem extends BaseUserItem {
   public boolean selected;

   public ChooseReportParticipantItem(@Nullable CmmUser user) {
      super(user);
   }

   @NonNull
   public View getView(@NonNull Context ctx, @Nullable View convertView) {
      View view = super.getView(ctx, convertView, "ChooseReportParticipantItem");
      View check = view.findViewById(R.id.imgSelected);
      // A layout without imgSelected is returned as it is instead of failing.
      if (check != null) {
         check.setVisibility(selected ? View.VISIBLE : View.GONE);
      }
      return view;
   }
}

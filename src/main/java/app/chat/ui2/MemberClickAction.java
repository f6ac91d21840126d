package app.chat.ui2;

import android.view.View;

/** A tap on a member row: the adapter's listener gets the member of the row bound at that position. */
public final class MemberClickAction implements View.OnClickListener {
   public final MemberListAdapter adapter;
   public final int position;

   public MemberClickAction(MemberListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      if (adapter.listener != null && adapter.items != null && position < adapter.items.size()) {
         adapter.listener.onMemberClick(adapter.items.get(position));
      }
   }
}

package app.chat.ui2;

import android.view.View;

/** A long press on a member row: the adapter's listener gets the member of the row bound at that position. */
public final class MemberLongClickAction implements View.OnLongClickListener {
   public final MemberListAdapter adapter;
   public final int position;

   public MemberLongClickAction(MemberListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public boolean onLongClick(View view) {
      if (adapter.listener == null || adapter.items == null || position >= adapter.items.size()) {
         return false;
      }
      adapter.listener.onMemberLongClick(adapter.items.get(position));
      return true;
   }
}

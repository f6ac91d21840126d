package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui2.BuddyGridAdapter;
import app.chat.ui2.MemberItem;
import app.chat.ui2.RemoveModeTouchListener;

/**
 * The members grid of a chat's info screen: one cell per member, then "Add" (and "Remove" when
 * members may be removed). In remove mode each removable member shows a remove button; a tap
 * outside the cells leaves remove mode (RemoveModeTouchListener).
 */
public class MMChatBuddiesGridView extends GridView {
   /** What the grid's owner is told: add (onAddClick), a member tapped (onMemberClick), a member's remove button (onRemoveClick). */
   public interface Listener {
      void onAddClick();

      void onMemberClick(MemberItem item);

      void onRemoveClick(MemberItem item);
   }

   public final BuddyGridAdapter adapter;
   /** The owner's listener. */
   public Listener listener;

   public MMChatBuddiesGridView(Context context) {
      this(context, null);
   }

   public MMChatBuddiesGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setNumColumns(4);
      adapter = new BuddyGridAdapter(context, this);
      setAdapter(adapter);
      setOnTouchListener(new RemoveModeTouchListener(this));
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   /** Shows these members; showRemove offers the "Remove" cell (the user may remove members). */
   public void setMembers(List<MemberItem> members, boolean showRemove) {
      adapter.items = members == null ? new ArrayList<>() : new ArrayList<>(members);
      adapter.showRemoveButton = showRemove;
      adapter.notifyDataSetChanged();
   }

   public void setIsRemoveMode(boolean removeMode) {
      adapter.removeMode = removeMode;
      adapter.notifyDataSetChanged();
   }

   public boolean isRemoveMode() {
      return adapter.removeMode;
   }
}

/*
 * Shows each PhoneContact of the given list as one row with a name and a number, and passes row
 * taps to the listener. The name is the address-book item's d0() when the contact has an item,
 * else its display name; if that name is null or empty, the number fills both lines.
 */
package app.files.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.List;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

/**
 * The members of an SMS session, one row each: the name (the contact's, else the number) and the
 * number; a tap goes to the listener with the row's position.
 */
public class MemberListAdapter extends BaseRecyclerAdapter<PhoneContact> {
   /**
    * The list is kept as passed, not copied, so the caller's later edits to it reach the rows.
    */
   public MemberListAdapter(Context context, List<PhoneContact> members, ItemClickListener listener) {
      super(context);
      mData = members;
      mListener = listener;
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
      View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_pbx_sms_member_item, parent, false);
      return new BaseViewHolder(row);
   }

   @Override
   public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
      PhoneContact member = mData.get(position);
      IMAddrBookItem item = member.getItem();
      String name = item != null ? item.d0() : member.getDisplayName();
      TextView nameView = holder.itemView.findViewById(R.id.txtMemberName);
      TextView numberView = holder.itemView.findViewById(R.id.txtMemberNumber);
      nameView.setText(name == null || name.isEmpty() ? member.getDisplayPhoneNumber() : name);
      numberView.setText(member.getDisplayPhoneNumber());
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (mListener != null) {
               // The position is read at tap time rather than captured at bind time, so a moved
               // row reports its current place; a row already removed reports
               // RecyclerView.NO_POSITION (-1).
               mListener.onItemClick(v, holder.getAdapterPosition());
            }
         }
      });
   }
}

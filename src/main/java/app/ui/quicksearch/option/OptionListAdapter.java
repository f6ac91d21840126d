package app.ui.quicksearch.option;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of OptionItems: the label, and the check icon on the checked ones. Clicks are heard by the
 * list's own touch listener.
 */
public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.Holder> {
   public final boolean stableIds;
   public List<OptionItem<?>> items = new ArrayList<>();

   public OptionListAdapter(boolean stableIds) {
      this.stableIds = stableIds;
   }

   @Override
   public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chatui_option_item, parent, false));
   }

   @Override
   public void onBindViewHolder(Holder holder, int position) {
      OptionItem<?> item = items.get(position);
      holder.text.setText(item.text);
      holder.check.setImageResource(item.iconRes);
      holder.check.setContentDescription(item.iconDescription);
      holder.check.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
   }

   @Override
   public int getItemCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public long getItemId(int position) {
      if (stableIds && items != null && position >= 0 && position < items.size()) {
         return items.get(position).hashCode();
      }
      return super.getItemId(position);
   }

   public static final class Holder extends RecyclerView.ViewHolder {
      public final TextView text;
      public final ImageView check;

      public Holder(View itemView) {
         super(itemView);
         text = itemView.findViewById(R.id.txtOption);
         check = itemView.findViewById(R.id.imgOptionCheck);
      }
   }
}

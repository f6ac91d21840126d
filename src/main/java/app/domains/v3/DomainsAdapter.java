/*
 * A RecyclerView adapter that shows a list of workspaces and can add one more row at the end, the
 * "add URL" entry. setWorkspaces replaces the backing list and rebinds every row. getItemCount
 * counts the extra row only when showAddItem is set. onBindViewHolder decides for each position
 * whether it is the add row or a workspace row, then sets the icons from editMode, the workspace
 * type and its active flag. Every row uses the same layout, held in ItemHolder, and the click
 * listeners built during binding receive this adapter.
 */
package app.domains.v3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.ZoomWorkSpace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DomainsAdapter extends RecyclerView.Adapter {
   /**
    * Replaced as a whole by setWorkspaces; when showAddItem is true, the caller's list object is
    * stored as given.
    */
   public List<ZoomWorkSpace> workspaces = new ArrayList<>();
   public DomainsAdapter.DomainListener listener;
   /**
    * Read only while binding, so anyone who changes it must call notifyDataSetChanged for the rows
    * to update.
    */
   public boolean editMode = false;
   /**
    * Must be set before setWorkspaces, because it decides both the null filtering and whether the
    * extra add row is counted.
    */
   public boolean showAddItem = true;

   /**
    * Example: given [a, null, b] with showAddItem false, the list becomes [a, b] and the count is
    * 2; with showAddItem true, all three entries are kept and the count is 4.
    */
   public final void setWorkspaces(List<ZoomWorkSpace> newWorkspaces) {
      List<ZoomWorkSpace> filtered;
      if (this.showAddItem) {
         this.workspaces = newWorkspaces;
      } else {
         filtered = new ArrayList<>();
         Iterator<ZoomWorkSpace> iterator = newWorkspaces.iterator();

         while(iterator.hasNext()) {
            ZoomWorkSpace workspace = iterator.next();
            if (workspace != null) {
               filtered.add(workspace);
            }
         }

         this.workspaces = filtered;
      }

      // A full rebind is needed because the list may differ in any position.
      this.notifyDataSetChanged();
   }

   public int getItemCount() {
      return this.showAddItem ? this.workspaces.size() + 1 : this.workspaces.size();
   }

   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      DomainsAdapter.ItemHolder holder = (DomainsAdapter.ItemHolder)viewHolder;
      // A position outside the counted range leaves the recycled holder exactly as it was.
      if (position >= 0 && position < this.getItemCount()) {
         // The row after the last workspace is the "add URL" entry.
         if (position == this.workspaces.size()) {
            // Reached only when showAddItem is true; otherwise getItemCount equals the list size
            // and the bounds check rejects this position.
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.addIcon.setOnClickListener(new DomainAddListener(this));
            holder.textArea.setOnClickListener(new DomainAddTextListener(this));
            holder.urlText.setText(R.string.zm_domains_add_url_200642);
            holder.descText.setVisibility(View.GONE);
            holder.activeIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
         } else {
            ZoomWorkSpace workspace = this.workspaces.get(position);
            // Holders are recycled between add rows and workspace rows, so this branch hides the
            // add icon that the other branch shows.
            holder.addIcon.setVisibility(View.GONE);
            holder.urlText.setText(workspace.getPostfix());
            // The gov-cloud label takes precedence over the default label when both apply.
            if (PTApp.getInstance().isZoomGovCloud(workspace.getUrl())) {
               holder.descText.setText(R.string.zm_domains_label_gov_200642);
               holder.descText.setVisibility(View.VISIBLE);
            } else if (workspace.getBDefault()) {
               holder.descText.setText(R.string.zm_domains_label_default_200642);
               holder.descText.setVisibility(View.VISIBLE);
            } else {
               holder.descText.setVisibility(View.GONE);
            }

            ImageView activeIcon = holder.activeIcon;
            // 0 and 8 are the values of View.VISIBLE and View.GONE, so the active icon is shown
            // only for the active workspace.
            int visible = 0;
            int visibility;
            if (workspace.getBActive()) {
               visibility = 0;
            } else {
               visibility = 8;
            }

            activeIcon.setVisibility(visibility);
            // In edit mode, a type-1 workspace swaps its active icon for a delete icon; other
            // types keep the active icon. In both cases the text area stops accepting taps.
            if (this.editMode) {
               if (workspace.getType() == 1) {
                  holder.activeIcon.setVisibility(View.GONE);
                  holder.deleteIcon.setVisibility(View.VISIBLE);
                  holder.deleteIcon.setOnClickListener(new DomainDeleteListener(this, workspace));
               } else {
                  activeIcon = holder.activeIcon;
                  visibility = visible;
                  if (!workspace.getBActive()) {
                     visibility = 8;
                  }

                  activeIcon.setVisibility(visibility);
                  holder.deleteIcon.setVisibility(View.GONE);
               }

               holder.textArea.setClickable(false);
            } else {
               // Outside edit mode, tapping the text selects this workspace through
               // DomainSelectListener.
               holder.deleteIcon.setVisibility(View.GONE);
               holder.textArea.setClickable(true);
               holder.textArea.setOnClickListener(new DomainSelectListener(this, workspace));
            }
         }
      }

   }

   /**
    * viewType is ignored, because the add row and workspace rows share one layout.
    */
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new DomainsAdapter.ItemHolder(CommonUtils.inflateLayout(parent, R.layout.zm_domains_list_item, parent, false));
   }

   /**
    * Has no methods; DomainsFragment implements it and is stored in the adapter's listener field.
    */
   public interface DomainListener {
   }

   /**
    * Looks up the row's child views once for each inflated row, so binding can reuse them.
    */
   public static final class ItemHolder extends RecyclerView.ViewHolder {
      public ImageView addIcon;
      public TextView urlText;
      public TextView descText;
      public ImageView deleteIcon;
      public ImageView activeIcon;
      public LinearLayout textArea;

      public ItemHolder(View view) {
         super(view);
         this.addIcon = (ImageView)view.findViewById(com.karumi.dexter.R.id.add);
         this.urlText = (TextView)view.findViewById(R.id.url);
         this.descText = (TextView)view.findViewById(R.id.desc);
         this.deleteIcon = (ImageView)view.findViewById(R.id.delete);
         this.activeIcon = (ImageView)view.findViewById(R.id.active);
         this.textArea = (LinearLayout)view.findViewById(R.id.textArea);
      }
   }
}

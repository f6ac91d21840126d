/*
 * Shows a list of IMAddrBookItem entries in a RecyclerView, with each row an AddrBookItemView
 * created by onCreateViewHolder and filled by onBindViewHolder. refreshBuddy looks up fresh data
 * for one jid, swaps it into the list from getData and asks RecyclerView to rebind that row, which
 * runs onBindViewHolder again for that position.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.AddrBookItemView;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.List;

/**
 * buddy list adapter
 * buddy is represented by AddrBookItemView and is rendered in recycler view
 */
public final class BuddyListAdapter extends BaseRecyclerAdapter {

    public BuddyListAdapter(final Context context) {
        super(context);
    }

    /**
     * replace the item with the given jid by the current buddy info
     */
    public final void refreshBuddy(final String jid) {
        // An empty or null jid cannot match any row, so nothing is looked up.
        if (TextUtils.isEmpty(jid)) {
            return;
        }

        List<IMAddrBookItem> list = getData();
        if (AndroidUtils.isEmptyCollection(list)) {
            return;
        }

        // Scans in order. The first row whose J() equals jid and whose fresh lookup is non-null is
        // replaced, and the method returns. If the lookup gives null, the row keeps its old item
        // and the scan goes on.
        for (int index = 0; index < list.size(); index++) {
            if (TextUtils.equals(list.get(index).J(), jid)) {
                IMAddrBookItem newItem = ZMBuddySyncInstance.getInsatance()
                        .getBuddyByJid(jid, true);

                if (newItem != null) {
                    list.set(index, newItem);
                    // Only this position is rebound, not the whole list.
                    notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    /**
     * bind view holder, update AddrBookItemView and its basic info
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                       final int index) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;

        IMAddrBookItem item = (IMAddrBookItem) getItem(index);
        // A null item leaves the row as it was, including any click listener set by an earlier
        // bind.
        if (item != null) {
            Context mContext = this.mContext;

            View view = holder.itemView;
            AddrBookItemView itemView = item.i0(mContext, view, false, false);

            boolean online = item.t0();
            LinearLayout linearLayout = itemView.presenceView;
            if (linearLayout != null) {

                // The presence view shows only for online
                // buddies and takes no space otherwise.
                int visible = View.VISIBLE;
                if (!online) {
                    visible = View.GONE;
                }

                linearLayout.setVisibility(visible);
            }

            view = holder.itemView;

            // A new listener is made on every bind, so clicks go through the holder being bound
            // now.
            HolderClickListener2 listener2 = new HolderClickListener2(this, holder);
            view.setOnClickListener(listener2);
        }
    }

    /**
     * create view holder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Every row is an AddrBookItemView whatever the view type, with full width and a height
        // taken from its content.
        View view = new AddrBookItemView(viewGroup.getContext());
        view.setLayoutParams(params);

        return new BaseViewHolder(view);
    }
}

/*
 * Builds the recycler row for one monitor agent backed by a MonitorItem; BuddyItem holds the data
 * and its nested BuddyViewHolder holds the views. bindViewHolder fills the holder in stages: the
 * name, then the divider, then presence and status, and each later stage runs only when the
 * earlier lookups succeed. Presence comes from ZMBuddySyncInstance, SipMonitorManager and the
 * ZoomMessenger of PTApp, and any null or empty answer hides the presence and status views
 * instead. Clicks on the row and on the fast-dial button go through one listener to the handler
 * passed into the holder.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.sip.monitor.MonitorIdentity;
import app.sip.monitor.MonitorItem;
import app.sip.monitor.SipMonitorManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.util.AppUtils.AndroidUtils;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util2.AppUtils;

public final class BuddyItem extends NamedItemList<SharedLineMonitorCallItem> {

    /**
     * When this is empty, bindViewHolder hides both presence and status. This class never assigns
     * it, so it stays null unless it is set from outside.
     */
    public String jid;
    /**
     * Source of the displayed name; bindViewHolder does nothing when it is null.
     */
    public MonitorItem buddyProvider;

    public BuddyItem(MonitorItem buddyProvider) {
        new ArrayList<>();
        this.buddyProvider = buddyProvider;
    }


    /**
     * Does nothing unless the holder is a BuddyViewHolder whose view has a context and
     * buddyProvider is set.
     */
    @Override
    public final void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder) {
        if (viewHolder instanceof BuddyViewHolder) {
            BuddyViewHolder holder = (BuddyViewHolder) viewHolder;
            Context ctx = holder.itemView.getContext();
            if (ctx != null && buddyProvider != null) {
                AppUtils.isEmpty(null);
                holder.nameView.setText(buddyProvider.name);
                // The divider is visible only when the copied child list of this item is empty,
                // and gone when it has entries.
                holder.bottomDivider.setVisibility(AndroidUtils.isEmptyCollection(this.copyItems()) ? View.VISIBLE : View.GONE);
                holder.fastDialButton.setVisibility(View.GONE);

                // Status starts hidden, and only the branch with an address-book entry turns it
                // back on.
                holder.statusView.setVisibility(View.GONE);
                if (AppUtils.isEmpty(jid)) {
                    holder.statusView.setVisibility(View.GONE);
                    holder.presenceView.setVisibility(View.GONE);
                } else {


                    IMAddrBookItem addrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(null);
                    // Without an address-book entry neither view can be filled, so both stay
                    // hidden.
                    if (addrBookItem == null) {
                        holder.statusView.setVisibility(View.GONE);
                        holder.presenceView.setVisibility(View.GONE);

                    } else {

                        Collection coll = SipMonitorManager.getInstance().getEntries(null);
                        // A null collection counts as empty; then presence comes from the
                        // address-book entry, otherwise presenceView.b is called with 2 and 3.
                        if (coll == null ? true : coll.isEmpty()) {
                            holder.presenceView.setState(addrBookItem);
                        } else {
                            holder.presenceView.b(2, 3);
                        }

                        holder.presenceView.setVisibility(View.VISIBLE);
                        holder.statusView.setVisibility(View.VISIBLE);
                        // The status text is read back from presenceView after its state was set,
                        // so this line must follow the branch above.
                        holder.statusView.setText(holder.presenceView.getTxtDeviceTypeText());
                        if (!AppUtils.isEmpty(jid)) {
                            ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
                            // Without a messenger the status line is hidden, while presence stays
                            // visible.
                            if (zm == null) {
                                holder.statusView.setVisibility(View.GONE);
                            } else {
                                // The messenger lookup takes its argument from addrBookItem.J(),
                                // not from the jid field.
                                ZoomBuddy buddy = zm.getBuddyWithJID(addrBookItem.J());
                                // Unless the messenger buddy exists and reports presence status 3,
                                // binding stops here and the device-type text remains.
                                if (buddy == null || buddy.getPresenceStatus() != 3) {


                                    return ;
                                }

                                // Checks whether the buddy is already monitored
                                SipMonitorManager monitorManager = SipMonitorManager.getInstance();
                                // monitored starts false and only the checks below can set it;
                                // while it stays false the status text is replaced.
                                boolean monitored = false;
                                if (!AppUtils.isEmpty(null)) {
                                    if (!AppUtils.isEmpty(jid)) {
                                        List<MonitorIdentity> identities = monitorManager.entriesByCallId.get(null);
                                        if (!AndroidUtils.isEmptyCollection(identities)) {
                                            for (MonitorIdentity identity : identities) {
                                                if (AppUtils.stringEquals(jid, null)) {
                                                    monitored = true;
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (!AndroidUtils.isEmptyCollection(monitorManager.getEntries(null))) {
                                        monitored = true;
                                    }
                                }
                                // When no check marked the buddy as monitored, the status shows
                                // the zm_sip_monitor_status_on_others string in place of the
                                // device-type text.
                                if (!monitored) {
                                    String s = ctx.getString(R.string.zm_sip_monitor_status_on_others_210373);
                                    holder.statusView.setText(s);
                                }
                                }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String getKey() {
        return null;
    }

    /**
     * Caches the row's views once per inflated row so that binding only sets text and visibility.
     */
    public static final class BuddyViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public PresenceStateView presenceView;
        public TextView nameView;
        public TextView statusView;
        public ImageButton fastDialButton;
        public View bottomDivider;


        public BuddyViewHolder(View itemView, final SipListItem.OnItemClickListener2 clickListener) {
            super(itemView);
            // One listener serves both the row and the fast-dial button, so both report the same
            // adapter position to clickListener.
            View.OnClickListener listener = new View.OnClickListener() {
                public final void onClick(View v) {
                    if (clickListener != null) {
                        // The position can be NO_POSITION (-1) while the row is being removed;
                        // clickListener must be a SharedLineClickHandler or the cast fails on click.
                        int position = getAdapterPosition();
                        ((SharedLineClickHandler) clickListener).onItemClick(v, position);
                    }

                }
            };
            itemView.setOnClickListener(listener);
            this.presenceView = (PresenceStateView) itemView.findViewById(R.id.presenceStateView);
            this.presenceView.a();
            this.nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            this.statusView = (TextView) itemView.findViewById(R.id.tv_user_status);
            this.fastDialButton = (ImageButton) itemView.findViewById(R.id.iv_fast_dial);
            // No code in this class makes the button visible; it is hidden here and again on each
            // bind.
            this.fastDialButton.setVisibility(View.GONE);
            this.fastDialButton.setOnClickListener(listener);
            this.bottomDivider = itemView.findViewById(R.id.bottom_divider);
            // The divider starts hidden, and bindViewHolder shows it when the child list is empty.
            this.bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The ITEM_MONITOR_AGENT ordinal is the type this row reports, so it can be told apart from
     * the other SipListItem rows.
     */
    @Override
    public int getItemType() {
        return ItemType.ITEM_MONITOR_AGENT.ordinal();
    }
}

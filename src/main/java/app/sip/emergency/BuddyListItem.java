/*
 * A recycler row for one buddy in the shared-line list, holding the buddy's key and two flags and
 * binding them onto a BuddyViewHolder. bindViewHolder takes one of three paths. The "my notes" row
 * shows the user's own name, own presence and either the current call's status or the device text.
 * A SIP-only row shows just the user name. A regular row looks the buddy up by buddyName to fill
 * in presence and to prefer the buddy's display name. The SipUserInfo is not held; getBuddyInfo
 * reads BuddyManager's users map each time, keyed by buddyJid.
 */
package app.sip.emergency;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import app.im.util.BuddyManager;
import app.im.util.SipCallManager;
import app.im.util.SipUserInfo;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter.BaseViewHolder;

public final class BuddyListItem extends NamedItemList<SharedLineCallItem> {
    /**
     * Taken from info.id; it is the key for getKey, equals and the BuddyManager users lookup.
     */
    public String buddyJid;
    /**
     * Taken from info.jid; only the regular path reads it, as the jid passed to getBuddyByJid.
     */
    public String buddyName;
    public boolean isMyNotes;
    public boolean isSipOnly;

    public BuddyListItem(SipUserInfo info, boolean isMyNotes, boolean isSipOnly) {
        this.buddyJid = info.id;
        this.buddyName = info.jid;
        this.isMyNotes = isMyNotes;
        this.isSipOnly = isSipOnly;
    }

    @Override
    public final int getItemType() {
        return 0;
    }

    @Override
    public final void bindViewHolder(BaseViewHolder viewHolder) {
        if (viewHolder instanceof BuddyViewHolder) {
            BuddyViewHolder baseViewHolder = (BuddyViewHolder) viewHolder;
            baseViewHolder.itemView.getContext();
            // Presence and status are hidden only for a SIP-only row that is not my notes, and the
            // fast-dial button shows only on a regular row; e.g. isSipOnly=true, isMyNotes=false
            // hides all three.
            baseViewHolder.presence.setVisibility(isSipOnly && !isMyNotes ? View.GONE : View.VISIBLE);
            baseViewHolder.statusView.setVisibility(isSipOnly && !isMyNotes ? View.GONE : View.VISIBLE);
            baseViewHolder.fastDialButton.setVisibility(!isSipOnly && !isMyNotes ? View.VISIBLE : View.GONE);
            // The bottom divider shows only when copyItems() reports an empty collection, that is,
            // when no child call items sit under this buddy.
            baseViewHolder.divider.setVisibility(AndroidUtils.isEmptyCollection(copyItems()) ? View.VISIBLE : View.GONE);
            SipUserInfo item = getBuddyInfo();
            // userName is null when BuddyManager has no entry for buddyJid; it is the fallback
            // name on every path.
            String userName = item == null ? null : item.userName;
            if (isMyNotes) {
                PTApp ptApp = PTApp.getInstance();
                String myName = ptApp.getMyName();
                // The user's own name wins, and userName is used only when getMyName is empty.
                baseViewHolder.nameView.setText(baseViewHolder.itemView.getContext().getString(R.string.zm_mm_msg_my_notes_65147,
                        !AppUtils.isEmpty(myName) ? myName : userName));
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                // Without a messenger, buddies are refreshed and presence falls back to b(0, 0);
                // with one, the own ZoomBuddy is converted through IMAddrBookItem.h, or else the
                // raw presence values are used.
                if (zoomMessenger == null) {
                    BuddyManager.getInstance().refreshBuddies();
                    baseViewHolder.presence.b(0, 0);
                } else {
                    ZoomBuddy myself = zoomMessenger.getMyself();
                    if (myself != null) {
                        baseViewHolder.presence.setState(IMAddrBookItem.h(myself));
                    } else {
                        baseViewHolder.presence.b(zoomMessenger.getMyPresence(), zoomMessenger.getMyPresenceStatus());
                    }
                }
                CmmSIPCallItem callItem = SipCallManager.getInstance().getCurrentCallItem();
                String str;
                // With a current call, the status line shows call info instead of the device text.
                // Safety-team types 1 and 2 use the emergency in-line string, filled with the
                // call's display name when f() is true and with the emergency number otherwise.
                // Any other call gets the on-call string with the display name.
                if (callItem != null) {
                    PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo = callItem.j();
                    if (emergencyInfo != null && (emergencyInfo.getEmSafetyTeamCallType() == 1
                            || emergencyInfo.getEmSafetyTeamCallType() == 2)) {
                        if (callItem.f()) {
                            str = baseViewHolder.itemView.getContext().getString(R.string.zm_sip_emergency_info_in_line_131441,
                                    SipCallManager.getInstance().getCallDisplayName(callItem));
                        } else {
                            str = baseViewHolder.itemView.getContext().getString(R.string.zm_sip_emergency_info_in_line_131441, emergencyInfo.getEmNumber());
                        }
                    } else {
                        str = baseViewHolder.itemView.getContext().getString(R.string.zm_sip_sla_on_call_82852,
                                SipCallManager.getInstance().getCallDisplayName(callItem));
                    }
                    baseViewHolder.statusView.setText(str);
                } else {
                    baseViewHolder.statusView.setText(baseViewHolder.presence.getTxtDeviceTypeText());
                }
            } else if (isSipOnly) {
                baseViewHolder.nameView.setText(userName);
            } else {
                // A null buddyName skips the lookup and takes the same branch as an unknown buddy.
                IMAddrBookItem zmBuddy = this.buddyName == null ? null : ZMBuddySyncInstance.getInsatance().getBuddyByJid(this.buddyName);
                if (zmBuddy == null) {
                    // Presence is reset with b(0, 0) only when BuddyManager knows the user;
                    // otherwise it is left as it was.
                    if (getBuddyInfo() != null) {
                        baseViewHolder.presence.b(0, 0);
                    }
                } else {
                    baseViewHolder.presence.setState(zmBuddy);
                    // A non-empty d0() from the synced buddy replaces the BuddyManager user name.
                    if (!AppUtils.isEmpty(zmBuddy.d0())) {
                        userName = zmBuddy.d0();
                    }
                }
                baseViewHolder.nameView.setText(userName);
                // Read after presence is set, so the device text matches the state just applied.
                baseViewHolder.statusView.setText(baseViewHolder.presence.getTxtDeviceTypeText());
            }
        }
    }

    @Override
    public final String getKey() {
        return buddyJid;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality rests on buddyJid alone, through areNonEmptyEqual; the flags and buddyName play
        // no part.
        return o instanceof BuddyListItem && AppUtils.areNonEmptyEqual(buddyJid, ((BuddyListItem) o).buddyJid);
    }

    public final SipUserInfo getBuddyInfo() {
        // Looked up fresh on each call, so it returns null once buddyJid is gone from the users
        // map.
        return BuddyManager.getInstance().users.get(buddyJid);
    }

    public static final class BuddyViewHolder extends BaseViewHolder {
        public PresenceStateView presence;
        public TextView nameView;
        public TextView statusView;
        public ImageButton fastDialButton;
        public View divider;

        /**
         * One listener serves both the row and the fast-dial button, passing the clicked view and
         * the adapter position so the handler can tell them apart.
         */
        public BuddyViewHolder(View itemView, OnItemClickListener2 listener) {
            super(itemView);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener2 l = listener;
                    if (l != null) {
                        ((SharedLineClickHandler) l).onItemClick(v, getAdapterPosition());
                    }
                }
            };
            itemView.setOnClickListener(onClickListener);

            presence = itemView.findViewById(R.id.presenceStateView);
            presence.a();
            nameView = itemView.findViewById(R.id.tv_user_name);
            statusView = itemView.findViewById(R.id.tv_user_status);
            fastDialButton = itemView.findViewById(R.id.iv_fast_dial);
            // Only the row and the fast-dial button forward clicks, and the listener must be a
            // SharedLineClickHandler.
            fastDialButton.setOnClickListener(onClickListener);
            divider = itemView.findViewById(R.id.bottom_divider);
        }

    }
}

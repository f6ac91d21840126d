/*
 * Binds SIP call history entries into the rows of a selectable list, showing the name, number,
 * date, duration, spam or retention text and a status icon for each row. bindView stores the item
 * id in the holder so that updateStatusIcon can find the item again through findItemByNumber. The
 * checkbox and the dialog icon are wired to this adapter only while they are shown. Clicks on
 * either one go to onItemViewClick, with the row position kept in the view's tag.
 */
package app.sip.emergency;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.zoom.R;
import com.belrozo.cmmlib.CmmTime;

import java.util.List;

import app.im.util.SipCallHistoryItem;
import app.im.util.SipCallManager;
import app.util2.AppUtils;

public class CallHistoryAdapter extends SelectableListAdapter<SipCallHistoryItem> implements View.OnClickListener {

    public CallHistoryAdapter(Context context, SelectableListAdapter.AdapterCallback callback) {
        super(context, callback);
    }

    @Override
    public void bindView(int position, View itemView, SelectableListAdapter.ItemHolder holder, ViewGroup parent) {
        SipCallHistoryItem callHistoryItem = getItem(position);
        if (callHistoryItem != null) {
            holder.jid = callHistoryItem.id;
            // In selection mode only read entries show a checkbox (0 is VISIBLE, 4 is INVISIBLE
            // and keeps the row layout). Outside selection mode the box is removed.
            if (this.selectionEnabled) {
                holder.selectCheckBox.setVisibility(callHistoryItem.isRead ? 0 : 4);
            } else {
                holder.selectCheckBox.setVisibility(View.GONE);
            }
            holder.buddyNameView.setTextColor(this.context.getResources().getColor(R.color.zm_v2_txt_primary));
            // This call must come after the jid assignment, because updateStatusIcon looks the
            // item up by holder.jid.
            updateStatusIcon(holder);
            if (callHistoryItem.syncPending) {
                // lastUpdated is in seconds. The expiry is that moment plus the retention days in
                // milliseconds, and the time left is divided by 86,400,000 ms per day and rounded
                // up. For example, 29.2 days left shows 30 and 0.1 days left shows 1.
                long blockElementMillis = callHistoryItem.lastUpdated * 1000L;
                SipCallManager.getInstance();
                long expireTimeMillis = SipCallManager.getInstance().getCallHistoryRetentionDays() * 24L * 3600L * 1000L + blockElementMillis;
                long curTimeMillis = CmmTime.getMMNow();
                double dayCount = (expireTimeMillis - curTimeMillis) / 8.64E07;
                int intValue = (int) Math.ceil(dayCount);
                holder.spamInfoView.setVisibility(View.VISIBLE);
                holder.spamInfoView.setText(this.context.getResources().getQuantityString(R.plurals.zm_mm_msg_day_33479, intValue, intValue));
            } else {
                String blockElement2 = callHistoryItem.getBlockedSpamLabel();
                if (blockElement2 == null) {
                    holder.spamInfoView.setVisibility(View.GONE);
                } else {
                    holder.spamInfoView.setText(blockElement2);
                    holder.spamInfoView.setVisibility(View.VISIBLE);
                }
            }
            // The real name is shown unless the entry is a possible spam that is not confirmed
            // spam. In that case a spam label replaces it, chosen by whether spamLevel is 2.
            if (!callHistoryItem.isPossibleSpam() || callHistoryItem.isSpam()) {
                String displayName = callHistoryItem.getDisplayName();
                holder.buddyNameView.setText(displayName);
                holder.buddyNameView.setContentDescription(displayName);
            } else {
                boolean isSpam = callHistoryItem.spamLevel == 2;
                holder.buddyNameView.setText(isSpam ? R.string.zm_sip_history_spam_183009 : R.string.zm_sip_history_maybe_spam_183009);
                holder.buddyNameView.setContentDescription(holder.buddyNameView.getText());
            }
            holder.callNoView.setText(callHistoryItem.getFormattedNumber());
            // The spoken description is built once and stored on the item for later binds: the raw
            // number is split into single characters and joined with spaces.
            if (TextUtils.isEmpty(callHistoryItem.subject)) {
                callHistoryItem.subject = AppUtils.joinAfterDigits(callHistoryItem.rawNumber.split(""), " ");
            }
            holder.callNoView.setContentDescription(callHistoryItem.subject);
            String dateTime = AppUtils.formatDayOrDate(this.context, callHistoryItem.timestamp * 1000);
            holder.dateView.setText(dateTime);
            // The position tag and listener are set only while the box is visible and are cleared
            // otherwise, so a recycled row keeps no stale ones.
            if (holder.selectCheckBox.getVisibility() == 0) {
                holder.selectCheckBox.setTag(Integer.valueOf(position));
                holder.selectCheckBox.setChecked(this.selectedJids.contains(callHistoryItem.id));
                holder.selectCheckBox.setOnClickListener(this);
            } else {
                holder.selectCheckBox.setTag((Object) null);
                holder.selectCheckBox.setOnClickListener((View.OnClickListener) null);
            }
            // The duration comes from the first participant. With a null or empty participant list
            // the time view is hidden.
            if (callHistoryItem.participants == null || callHistoryItem.participants.isEmpty()) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(AppUtils.formatDuration(callHistoryItem.participants.get(0).duration));
            }
            // The dialog icon follows the opposite rule to the checkbox: 8 (GONE) while selecting,
            // 0 (VISIBLE) otherwise. Its tag and listener follow the same rule.
            holder.showDialogIcon.setVisibility(this.selectionEnabled ? 8 : 0);
            if (!this.selectionEnabled) {
                holder.showDialogIcon.setTag(Integer.valueOf(position));
                holder.showDialogIcon.setOnClickListener(this);
            } else {
                holder.showDialogIcon.setTag((Object) null);
                holder.showDialogIcon.setOnClickListener((View.OnClickListener) null);
            }
            String callerName = callHistoryItem.callerName;
            // The caller-name line appears only when duration is neither -1 nor 0 and callerName
            // is not empty.
            if (callHistoryItem.duration == -1 || callHistoryItem.duration == 0 || TextUtils.isEmpty(callerName)) {
                holder.slaInfoView.setVisibility(View.GONE);
            } else {
                holder.slaInfoView.setText(this.context.getString(R.string.zm_pbx_voicemail_for_100064, callerName));
                holder.slaInfoView.setVisibility(View.VISIBLE);
            }
            if (holder.emergencyInfoView.getVisibility() == 0) {
                holder.emergencyInfoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes the first entry whose id matches and returns true. If nothing matches, it returns
     * false and the list is unchanged.
     */
    @Override
    public boolean isRemovable(String jid) {
        SipCallHistoryItem sipCallHistoryItem = findItemByNumber(jid);
        if (sipCallHistoryItem == null) {
            return false;
        }
        this.items.remove(sipCallHistoryItem);
        return true;
    }

    /**
     * Scans the list in order and returns the first item whose id equals number under
     * AppUtils.stringEquals. It returns null on an empty list or when nothing matches.
     */
    public SipCallHistoryItem findItemByNumber(String number) {
        List<SipCallHistoryItem> sipCallHistoryItemList = this.items;
        int count = sipCallHistoryItemList.size();
        for (int index = 0; index < count; index++) {
            SipCallHistoryItem historyItem = sipCallHistoryItemList.get(index);
            if (AppUtils.stringEquals(number, historyItem.id)) {
                return historyItem;
            }
        }
        return null;
    }

    /**
     * Voicemail wins over the blocked icon. With neither, the icon becomes invisible but keeps its
     * space. A holder whose jid matches no item is left untouched.
     */
    public final void updateStatusIcon(SelectableListAdapter.ItemHolder itemHolder) {
        SipCallHistoryItem historyItem = findItemByNumber(itemHolder.jid);
        if (historyItem != null) {
            if (historyItem.voicemailFlag) {
                itemHolder.outCallIcon.setImageResource(R.drawable.zm_unread_voicemail);
                itemHolder.outCallIcon.setVisibility(View.VISIBLE);
            } else if (historyItem.isBlocked() || historyItem.isSystemBlocked()) {
                itemHolder.outCallIcon.setImageResource(R.drawable.zm_ic_blocked_call);
                itemHolder.outCallIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.outCallIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onItemViewClick(v);
    }
}

/*
 * Binds call-history rows in a selectable list and handles clicks on a row's recording panel.
 * bindView fills one row in stages: text color and the subtitle or days-left line, then name and
 * direction icon, then the number line with alias and emergency wording. It goes on with the
 * recording duration and its spoken form, date and time, the selection widgets, a shared-line
 * caption and last the emergency location text. isRemovable takes an entry out of the inherited
 * items list by JID. onClick opens a recording through the owning history list view, and only when
 * selection mode is off.
 */
package app.sip.emergency;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.zoom.R;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.sip.server.CmmSIPRecordingItemBean;
import com.belrozo.videobox.sip.server.j_2;
import com.belrozo.videobox.view.sip.PhonePBXHistoryListView;
import com.belrozo.videobox.view.sip.CallRecording;

import app.im.util.CallHistoryItem;
import app.im.util.CallIdentity;
import app.im.util.SipCallManager;
import app.util2.AppUtils;
import app.util2.NetworkUtil;

import java.io.File;
import java.util.List;

public class CallHistoryAdapter2 extends SelectableListAdapter<CallHistoryItem> implements View.OnClickListener {
    public CallHistoryAdapter2(Context context, SelectableListAdapter.AdapterCallback callback) {
        super(context, callback);
    }

    @Override
    public void bindView(int position, View view, SelectableListAdapter.ItemHolder holder, ViewGroup parent) {
        // Checkbox visibility is set from selection mode first; a later step reads it back to
        // decide whether to wire the checkbox.
        holder.selectCheckBox.setVisibility(this.selectionEnabled ? View.VISIBLE : View.GONE);
        CallHistoryItem item = this.getItem(position);
        // A null item returns early, leaving the row's other views as the previous bind left them.
        if (item == null) {
            return;
        }
        boolean isActive = item.isActive;
        holder.jid = item.jid;
        // Missed calls are drawn in the destructive text color, all others in the primary color.
        if (item.isMissed) {
            holder.buddyNameView.setTextColor(this.context.getResources().getColor(R.color.zm_v2_txt_desctructive));
        } else {
            holder.buddyNameView.setTextColor(this.context.getResources().getColor(R.color.zm_v2_txt_primary));
        }

        if (item.hasExpiry) {
            // expiryTime is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic.
            long expiryTime = item.expiryTime * 1000L;
            // This call runs before the retention days are read. The offset is in days and is added as
            // milliseconds; 8.64E07 is milliseconds per day. Example: offset 0 with 36 hours left
            // gives 1.5, which is shown as 2 days.
            SipCallManager.getInstance().refreshCallState();
            // days left until expiry, rounded up
            int days = (int) Math.ceil((SipCallManager.getInstance().getCallHistoryRetentionDays() * 24L * 3600L * 1000L + expiryTime - CmmTime.getMMNow()) / 8.64E07);
            holder.spamInfoView.setVisibility(View.VISIBLE);
            holder.spamInfoView.setText(this.context.getResources().getQuantityString(R.plurals.zm_mm_msg_day_33479, days, Integer.valueOf(days)));
        } else {
            // Without an expiry, the subtitle line is hidden when there is no subtitle.
            String subtitle = item.getSubtitle();
            if (subtitle == null) {
                holder.spamInfoView.setVisibility(View.GONE);
            } else {
                holder.spamInfoView.setText(subtitle);
                holder.spamInfoView.setVisibility(View.VISIBLE);
            }
        }

        String name = item.getName();
        // Unverified spam replaces the name: spamType 2 uses the spam label, any other type uses
        // the possible-spam label.
        if (item.isSpam() && !item.isSpamVerified()) {
            if (item.spamType == 2) {
                name = this.context.getString(R.string.zm_sip_history_spam_183009);
            } else {
                name = this.context.getString(R.string.zm_sip_history_maybe_spam_183009);
            }
        } else if (isActive && AppUtils.isEmpty(item.getName())) {
            name = item.getNumber();
        }

        String callDescription;
        // Inbound rows keep the icon's space with INVISIBLE unless the call was blocked or
        // rejected; outbound rows always show either the outgoing or the blocked icon.
        if (item.inbound) {
            if (!item.isBlocked() && !item.isRejected()) {
                holder.outCallIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.outCallIcon.setVisibility(View.VISIBLE);
                holder.outCallIcon.setImageResource(R.drawable.zm_ic_blocked_call);
            }

            holder.buddyNameView.setText(name);
            callDescription = this.context.getString(R.string.zm_accessibility_sip_call_history_in_calling_62592);
            // For accessibility, the direction wording is appended directly to the name with no
            // separator.
            holder.buddyNameView.setContentDescription(new StringBuilder().append(name).append(callDescription).toString());
        } else {
            holder.outCallIcon.setVisibility(View.VISIBLE);
            if (!item.isBlocked() && !item.isRejected()) {
                holder.outCallIcon.setImageResource(R.drawable.zm_ic_outgoing_call);
            } else {
                holder.outCallIcon.setImageResource(R.drawable.zm_ic_blocked_call);
            }

            holder.buddyNameView.setText(name);
            callDescription = this.context.getString(R.string.zm_accessibility_sip_call_history_out_calling_62592);
            holder.buddyNameView.setContentDescription(new StringBuilder().append(name).append(callDescription).toString());
        }

        // The spaced number is built once and cached on the item, so later binds of the same item
        // reuse it.
        if (TextUtils.isEmpty(item.spacedNumber)) {
            // one character per part, so the number is read digit by digit
            item.spacedNumber = AppUtils.joinAfterDigits(item.getNumber().split(""), " ");
        }

        CallIdentity identity = item.identity;
        boolean isEmergency;
        // A call counts as an emergency only when it has an identity with a non-empty lineId.
        if (identity != null && !TextUtils.isEmpty(identity.lineId)) {
            isEmergency = true;
        } else {
            isEmergency = false;
        }

        boolean nameEmpty = AppUtils.isEmpty(item.getName());
        boolean showSpam = item.isSpam() && !item.isSpamVerified();
        String number = item.getNumber();
        String numberDescription = item.spacedNumber;
        holder.callNoView.setVisibility(View.VISIBLE);
        // An active entry that has no name and is not shown as spam displays the alias for its
        // direction instead of the number, and hides the number line when that alias is empty.
        if (isActive) {
            if (!showSpam && nameEmpty) {
                if (item.inbound) {
                    holder.callNoView.setVisibility(AppUtils.isEmpty(item.inboundAlias) ? View.GONE : View.VISIBLE);
                    if (!AppUtils.isEmpty(item.inboundAlias)) {
                        number = item.inboundAlias;
                    } else {
                        number = "";
                    }
                } else {
                    holder.callNoView.setVisibility(AppUtils.isEmpty(item.outboundAlias) ? View.GONE : View.VISIBLE);
                    if (!AppUtils.isEmpty(item.outboundAlias)) {
                        number = item.outboundAlias;
                    } else {
                        number = "";
                    }
                }
                numberDescription = number;
            }

            // Emergency wording overrides the step above and forces the line visible. For inbound
            // calls, an empty number gives the plain emergency title and any other number is
            // wrapped in the emergency-call text. The spoken description follows the same choice.
            if (isEmergency) {
                holder.callNoView.setVisibility(View.VISIBLE);
                if (item.inbound) {
                    boolean numberEmpty = AppUtils.isEmpty(number);
                    if (numberEmpty) {
                        number = this.context.getString(R.string.zm_sip_incall_emergency_title_131441);
                    } else {
                        number = this.context.getString(R.string.zm_sip_history_emergency_call_131441, number);
                    }

                    if (numberEmpty) {
                        numberDescription = this.context.getString(R.string.zm_sip_incall_emergency_title_131441);
                    } else {
                        numberDescription = this.context.getString(R.string.zm_sip_history_emergency_call_131441, numberDescription);
                    }
                } else {
                    // Outgoing emergency calls show the identity's peer number inside the
                    // emergency title.
                    CallIdentity outgoingIdentity = item.identity;
                    if (outgoingIdentity != null) {
                        number = this.context.getString(R.string.zm_sip_emergency_title_131441, outgoingIdentity.peerNumber);
                        numberDescription = number;
                    }
                }
            }
        } else if (isEmergency && item.inbound) {
            number = this.context.getString(R.string.zm_sip_history_emergency_call_131441, item.getNumber());
            numberDescription = this.context.getString(R.string.zm_sip_history_emergency_call_131441, item.spacedNumber);
        }

        holder.callNoView.setText(number);
        holder.callNoView.setContentDescription(numberDescription);
        // The panel is shown whenever the item has a duration, but it is filled and wired only
        // when serverCall is also present.
        holder.recordingPanel.setVisibility(item.hasDuration ? View.VISIBLE : View.GONE);
        if (item.hasDuration && item.serverCall != null) {
            String duration = this.context.getResources().getString(R.string.zm_sip_call_duration1_104213, AppUtils.formatDuration(item.serverCall.h));
            View recordingPanel = holder.recordingPanel;
            // The duration is split on colons, and the last two parts are taken as minutes and
            // seconds, so the text needs at least two parts. Example: "01:02:03" gives three parts
            // and the hours form; "00:45" gives two parts with minutes "00" and the seconds-only
            // form.
            String[] parts = duration.trim().split(":");
            int length = parts.length;
            String seconds = parts[length - 1];
            String minutes = parts[length - 2];
            String durationDescription;
            if (length == 2) {
                if (minutes.equals("00")) {
                    durationDescription = this.context.getString(R.string.zm_sip_call_accessibility4_104213, seconds);
                } else {
                    durationDescription = this.context.getString(R.string.zm_sip_call_accessibility3_104213, minutes, seconds);
                }
            } else if (length == 3) {
                durationDescription = this.context.getString(R.string.zm_sip_call_accessibility2_104213, parts[0], minutes, seconds);
            } else {
                durationDescription = this.context.getString(R.string.zm_sip_call_accessibility1_104213, parts[0], parts[1], minutes, seconds);
            }

            recordingPanel.setContentDescription(durationDescription);
            holder.recordingView.setText(duration);
            // The position tag lets onClick find this row's item.
            holder.recordingPanel.setTag(Integer.valueOf(position));
            // On Wi-Fi the recording text is always enabled; otherwise only when a non-empty local
            // recording file exists.
            if (NetworkUtil.isWifiAvailable(this.context)) {
                holder.recordingView.setEnabled(true);
            } else {
                holder.recordingView.setEnabled(this.isRecordingAvailable(item.serverCall));
            }

            // In selection mode this bind attaches no listener, and onClick also rejects clicks
            // while selectionEnabled is set.
            if (!this.selectionEnabled) {
                holder.recordingPanel.setOnClickListener(this);
            }
        } else {
            // A row without a duration or server call gets a panel that is not clickable.
            holder.recordingPanel.setClickable(false);
        }

        // startTime is in seconds and is turned into milliseconds for formatting.
        holder.dateView.setText(AppUtils.formatDayOrDate(this.context, item.startTime * 1000L));
        holder.timeView.setText(AppUtils.formatTimeOnly(this.context, item.startTime * 1000L));
        // While visible, the checkbox gets a position tag and a listener, and it is checked when
        // selectedJids holds the item's JID. Otherwise the tag and listener are cleared, so a
        // recycled row does not respond.
        if (holder.selectCheckBox.getVisibility() == View.VISIBLE) {
            holder.selectCheckBox.setTag(Integer.valueOf(position));
            holder.selectCheckBox.setChecked(this.selectedJids.contains(item.jid));
            holder.selectCheckBox.setOnClickListener(this);
        } else {
            holder.selectCheckBox.setTag(null);
            holder.selectCheckBox.setOnClickListener(null);
        }

        // The dialog icon mirrors the checkbox: outside selection mode it is shown and wired,
        // inside it is hidden and unwired.
        holder.showDialogIcon.setVisibility(this.selectionEnabled ? View.GONE : View.VISIBLE);
        if (!this.selectionEnabled) {
            holder.showDialogIcon.setTag(Integer.valueOf(position));
            holder.showDialogIcon.setOnClickListener(this);
        } else {
            holder.showDialogIcon.setTag(null);
            holder.showDialogIcon.setOnClickListener(null);
        }

        boolean showSla;
        // A shared-line caption is considered only for these type and result combinations or a
        // missed call, and even then only when both fromName and fromLabel are set.
        if ((item.fromType == 1 && item.toType == 1) || item.toType == 7 || item.toType == 2
                || item.resultCode == 12 || item.resultCode == 14 || item.isMissedCall()) {
            showSla = !AppUtils.isEmpty(item.fromName) && !AppUtils.isEmpty(item.fromLabel);
        } else {
            showSla = false;
        }

        String ownNumber;
        if (item.inbound) {
            ownNumber = item.inboundNumber;
        } else {
            ownNumber = item.outboundNumber;
        }

        // forOther is true when the line used for this call's direction is set and differs from
        // the user's own number.
        boolean forOther = !TextUtils.isEmpty(ownNumber) && !ownNumber.equals(item.selfNumber);
        // Missed entries show a from or for caption when it concerns another line, otherwise the
        // plain missed text; the view is hidden only for a rejected call without such a caption.
        if (item.isMissed) {
            holder.slaInfoView.setVisibility(View.VISIBLE);
            if (showSla && forOther) {
                if (item.isMissedCall()) {
                    holder.slaInfoView.setText(this.context.getString(R.string.zm_sip_history_missed_from_141818, item.fromLabel));
                } else {
                    holder.slaInfoView.setText(this.context.getString(R.string.zm_sip_history_missed_for_106004, item.fromLabel));
                }
            } else if (!item.isRejected()) {
                holder.slaInfoView.setText(R.string.zm_sip_history_missed_106004);
            } else {
                holder.slaInfoView.setVisibility(View.GONE);
            }
        } else if (showSla) {
            String slaText;
            // When both ends are type 1 and otherNumber is set and is not the user's, the caption
            // names who answered or placed the call and for whom. The answerer is partyName unless
            // the own line equals otherNumber. The owner becomes fromLabel when the call was for
            // another line.
            if (item.fromType == 1 && item.toType == 1) {
                String owner = this.context.getString(R.string.zm_sip_history_you_82852);
                if (!TextUtils.isEmpty(item.otherNumber) && !item.otherNumber.equals(item.selfNumber)) {
                    String answeredBy;
                    if (!TextUtils.isEmpty(ownNumber) && !ownNumber.equals(item.otherNumber)) {
                        answeredBy = item.partyName;
                    } else {
                        answeredBy = owner;
                    }
                    if (forOther) {
                        owner = item.fromLabel;
                    }
                    if (item.inbound) {
                        slaText = this.context.getString(R.string.zm_sip_history_answered_by_for_106004, answeredBy, owner);
                    } else {
                        slaText = this.context.getString(R.string.zm_sip_history_outgoing_by_for_82852, answeredBy, owner);
                    }
                } else if (item.inbound && forOther) {
                    slaText = this.context.getString(R.string.zm_sip_history_answered_by_106004, item.fromLabel);
                } else {
                    slaText = null;
                }
            } else if (item.resultCode == 14) {
                slaText = this.context.getString(R.string.zm_sip_history_answered_by_other_187385);
                if (!TextUtils.isEmpty(ownNumber) && !ownNumber.equals(item.otherNumber)
                        && (!AppUtils.isEmpty(item.partyName) || !AppUtils.isEmpty(item.partyAlias))) {
                    String you = this.context.getString(R.string.zm_sip_history_you_82852);
                    String answeredBy = !AppUtils.isEmpty(item.partyName) ? item.partyName : item.partyAlias;
                    String owner = forOther ? item.fromLabel : you;
                    slaText = this.context.getString(R.string.zm_sip_history_answered_by_for_106004, answeredBy, owner);
                }
            } else if (forOther) {
                if (item.isMissedCall()) {
                    slaText = this.context.getString(R.string.zm_pbx_from_141814, item.fromLabel);
                } else {
                    slaText = this.context.getString(R.string.zm_sip_history_for_106004, item.fromLabel);
                }
                if (item.toType == 7 && !TextUtils.isEmpty(ownNumber) && !ownNumber.equals(item.otherNumber)
                        && (!AppUtils.isEmpty(item.partyName) || !AppUtils.isEmpty(item.partyAlias))) {
                    String answeredBy;
                    if (!AppUtils.isEmpty(item.partyName)) {
                        answeredBy = item.partyName;
                    } else {
                        answeredBy = item.partyAlias;
                    }
                    if (item.inbound) {
                        slaText = this.context.getString(R.string.zm_sip_history_answered_by_for_106004, answeredBy, item.fromLabel);
                    } else {
                        slaText = this.context.getString(R.string.zm_sip_history_outgoing_by_for_82852, answeredBy, item.fromLabel);
                    }
                }
            } else {
                slaText = null;
            }

            if (slaText != null) {
                holder.slaInfoView.setVisibility(View.VISIBLE);
                // When the row already shows a duration, the caption is prefixed with " - ".
                holder.slaInfoView.setText(new StringBuilder().append(item.hasDuration ? " - " : "").append(slaText).toString());
            } else {
                holder.slaInfoView.setVisibility(View.GONE);
            }
        } else {
            holder.slaInfoView.setVisibility(View.GONE);
        }

        // The emergency line starts hidden on each bind, so a recycled row does not keep old text.
        holder.emergencyInfoView.setVisibility(View.GONE);
        if (isEmergency) {
            CallIdentity callIdentity = item.identity;
            // Inbound emergency calls show callId, else peerName, else a location prefix with
            // userId, else the no-address text.
            if (item.inbound && callIdentity != null) {
                String location = callIdentity.callId;
                if (TextUtils.isEmpty(location)) {
                    location = callIdentity.peerName;
                }
                if (!TextUtils.isEmpty(location)) {
                    holder.emergencyInfoView.setText(location);
                } else if (!TextUtils.isEmpty(callIdentity.userId)) {
                    holder.emergencyInfoView.setText(this.context.getString(R.string.zm_sip_e911_location_inhistory_prefix_166977, callIdentity.userId));
                } else {
                    holder.emergencyInfoView.setText(this.context.getString(R.string.zm_sip_e911_no_addr_inhistory_166977));
                }
                holder.emergencyInfoView.setVisibility(View.VISIBLE);
                return;
            }
            // Other emergency rows show the peer-number title only when inactive; active outbound
            // rows already show it in the number line.
            if (!isActive && callIdentity != null) {
                holder.emergencyInfoView.setText(this.context.getString(R.string.zm_sip_emergency_title_131441, callIdentity.peerNumber));
                holder.emergencyInfoView.setVisibility(View.VISIBLE);
            }
            return;
        }
        holder.emergencyInfoView.setVisibility(View.GONE);
    }

    @Override
    public boolean isRemovable(String jid) {
        // Removes the first item whose JID matches and returns true; with no match it returns
        // false and leaves items unchanged.
        List<CallHistoryItem> items = this.items;
        int size = items.size();
        CallHistoryItem found = null;
        for (int index = 0; index < size; index++) {
            CallHistoryItem candidate = items.get(index);
            if (AppUtils.stringEquals(jid, candidate.jid)) {
                found = candidate;
                break;
            }
        }

        if (found != null) {
            this.items.remove(found);
            return true;
        }
        return false;
    }

    /**
     * A recording counts as available only when the server call's flag f is set and its path g
     * names an existing, non-empty file.
     */
    public final boolean isRecordingAvailable(j_2 serverCall) {
        if (serverCall == null) {
            return false;
        }
        String path = serverCall.g;
        if (!serverCall.f) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0L;
    }

    @Override
    public void onClick(View view) {
        // When onItemViewClick reports the click as handled, nothing else runs.
        if (this.onItemViewClick(view)) {
            return;
        }
        if (view.getId() == R.id.recordingPanel && !this.selectionEnabled) {
            // The position comes from the tag set in bindView.
            int position = (Integer) view.getTag();
            SipCallManager.getInstance().refreshCallState();
            // While recording is locked, the click opens nothing.
            if (!SipCallManager.isRecordingLocked()) {
                PhonePBXHistoryListView listView = (PhonePBXHistoryListView) this.callback;
                // The adapter position is turned into a child index by adding the header count and
                // subtracting the first visible position; for example, position 5 with 1 header
                // and first visible 3 gives child 3. callback must be the history list view for
                // this cast.
                View childView = listView.getChildAt(listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition());
                CallHistoryItem item = this.getItem(position);
                if (item != null) {
                    CmmSIPRecordingItemBean recordingBean;
                    boolean canPlay;
                    // Without a duration or a recording bean, playback is assumed possible;
                    // otherwise the bean's flag i decides.
                    if (item.hasDuration && (recordingBean = item.recordingBean) != null) {
                        canPlay = recordingBean.i;
                    } else {
                        canPlay = true;
                    }

                    // Entries with an expiry never open; the last argument is true when no local
                    // file is available.
                    if (canPlay && !item.hasExpiry) {
                        CallRecording recording = new CallRecording(item);
                        listView.getParentFragment().openRecording(recording, childView, !this.isRecordingAvailable(recording.serverCall));
                    }
                }
            }
        }
    }
}

/*
 * Builds the entries of a SIP call's participant list and renders each one as a
 * SipCallerListItemView. buildCallEntries adds them in a fixed order: the remote peer, an
 * emergency safety team number, a monitoring supervisor, each remote member, then the local user.
 * setValues fills label and subLabel, and visible decides whether the row's verified-caller
 * indicator shows. Entries are display-only: they are never selected and performAction does
 * nothing.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;

import java.util.ArrayList;
import java.util.List;

import app.conf.intent.ConfHelper;
import app.im.util.CallRecordStore;
import app.im.util.SipCallManager;
import app.sip.monitor.SipMonitorInfoHolder;
import app.ui.quicksearch.MenuAction;
import app.util2.AppUtils;

public final class SipCallEntry implements ViewFactory, MenuAction {
    public String label;
    public String subLabel;
    public boolean visible;

    /**
     * Only the peer and member entries compute visible. The emergency, supervisor and self entries
     * keep the default false, so their verified indicator stays hidden.
     */
    public static List<SipCallEntry> buildCallEntries(Context context,
                                                      @NonNull CmmSIPCallItem callItem) {
        List<SipCallEntry> list = new ArrayList<>();

        SipCallEntry item = new SipCallEntry();
		String peerName = SipCallManager.getInstance().getCallDisplayName(callItem);
		// Falls back to y() when z() gives an empty value.
		String phone = callItem.z();
		if (TextUtils.isEmpty(phone))
			phone = callItem.y();
		// When the display name equals the number and both are non-empty, the formatted PBX number
		// is shown as the label. Otherwise the name is kept, and the raw number goes to the
		// sub-label.
		item.setValues(context, AppUtils.areNonEmptyEqual(peerName, phone) ? ConfHelper.formatPbxNumber(phone, true) : peerName, phone);
		item.visible = ConfHelper.isDialable(phone, callItem.n(), callItem.m());
		list.add(item);

		PhoneProtos.CmmSIPCallEmergencyInfo info = callItem.j();
		if (info != null) {
			// Added only when the safety team call type is 2 and a begin time above zero is
			// recorded. If either check fails, no entry is added.
			boolean isAllowedType = info.getEmSafetyTeamCallType() == 2;
			boolean isActive = info.getEmBegintime() > 0;
			if (isAllowedType && isActive) {
				item = new SipCallEntry();
				item.setValues(context, info.getEmNationalNumber(), info.getEmNumber());
				list.add(item);
			}
		}

		SipMonitorInfoHolder monitorInfo = CallRecordStore.INSTANCE.getCallInfo(callItem.s());
		if (monitorInfo != null) {
			PhoneProtos.CmmSIPCallRemoteMonitorInfoProto info2 = monitorInfo.proto;
			// The holder is looked up by the call's s() value, and only a monitor type of 3 adds
			// the supervisor entry.
			if (info2 != null && info2.getMonitorType() == 3) {
				item = new SipCallEntry();
				item.setValues(context, info2.getSupervisorName(), info2.getSupervisorNumber());
				list.add(item);
			}
		}

        SipCallManager manager = SipCallManager.getInstance();
        List<PTAppProtos.CmmSIPCallRemoteMemberProto> members = callItem.g();
        if (members != null && !members.isEmpty()) {
            for (PTAppProtos.CmmSIPCallRemoteMemberProto member : members) {
                item = new SipCallEntry();
                // The member's sub-label is formatted with formatPbxNumber(number, false).
                // Dialability is checked on the raw number, with a fixed 0 as the third argument.
                item.setValues(context, manager.getMemberDisplayName(member), ConfHelper.formatPbxNumber(member.getNumber(), false));
                item.visible = ConfHelper.isDialable(member.getNumber(), member.getAttestLevel(), 0);
                list.add(item);
            }
        }

        SipCallEntry callerItem = createSelfEntry(context, callItem);
        if (callerItem != null)
            list.add(callerItem);

        return list;
    }

    @Override
    public View createView(Context context, @Nullable View recycledView, ResultCallback callback) {
        final SipCallerListItemView item;

        // Reuses the recycled view only when it is already a SipCallerListItemView. Any other
        // type, or null, gets a new view.
        if (recycledView instanceof SipCallerListItemView) {
            item = (SipCallerListItemView) recycledView;
        } else {
            item = new SipCallerListItemView(context);
        }

        item.setTxtLabel(label);
        item.setTxtSubLabel(subLabel);
        item.verifiedCallerView.setVisibility(visible ? View.VISIBLE : View.GONE);

        return item;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getDescription() {
        return subLabel;
    }

    @Override
    public void performAction(Context context) {
        // NOP
    }

    public void setValues(Context context, String label, String phoneNumber) {
        this.label = label;
        // An empty or null number leaves subLabel null rather than an empty string.
        if (TextUtils.isEmpty(phoneNumber)) {
            this.subLabel = null;
        } else {
            this.subLabel = phoneNumber;
        }

    }

	/**
	 * Returns null only for a null call. Otherwise the label is the app user's name and the
	 * sub-label is the self number for that call, or null if that number is empty.
	 */
	public static SipCallEntry createSelfEntry(Context context, CmmSIPCallItem callItem) {
		if (callItem == null) {
			return null;
		}
		String selfName = PTApp.getInstance().getMyName();
		SipCallEntry entry = new SipCallEntry();
		entry.setValues(context, selfName, SipCallManager.getInstance().getSelfNumber(context, callItem));
		return entry;
	}

}

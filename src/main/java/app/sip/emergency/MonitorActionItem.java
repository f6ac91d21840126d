/*
 * Holds one call-monitor choice that works both as a menu action and as a list row. performAction
 * asks SipMonitorManager whether this monitor action is enabled for the call and fills the label,
 * icons and actionType. Until it runs, getLabel returns null and the icon and type fields are 0.
 * createView reuses a CallerActionItemView when one is passed in and binds this item to it.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;

import com.brivivel.zoom.R;

import app.im.util.BuddyManager;
import app.im.util.CallItemInfo;
import app.sip.monitor.SipMonitorManager;
import app.chat.ui.ViewFactory;
import app.ui.quicksearch.MenuAction;

/**
 * Barge or take-over monitor action shown as a list item.
 */
public final class MonitorActionItem implements ViewFactory, MenuAction {
    public final String callId;
    public final int action;
    public String labelText;
    public int actionType;
    public int iconRes;
    public int disabledIconRes;
    /**
     * Result of the last enabled check in performAction; false until then, and left unchanged when
     * a line-call lookup finds no call item.
     */
    public boolean available;
    public final String source;
    public final boolean enabled;

    public MonitorActionItem(String callId, int action, String source, boolean enabled) {
        this.callId = callId;
        this.action = action;
        this.source = source;
        this.enabled = enabled;
    }

    @Override
    public final View createView(Context context, View reusingView, ViewFactory.ResultCallback callback) {
        CallerActionItemView itemView;
        if (reusingView instanceof CallerActionItemView) {
            itemView = (CallerActionItemView) reusingView;
        } else {
            itemView = new CallerActionItemView(context);
        }
        itemView.bind(this, callback);
        return itemView;
    }

    @Override
    public final void performAction(Context context) {
        // For line calls the check uses the related local call id of the matching call item; any
        // other source is checked by this item's own callId.
        if ("MONITOR_ACTION_FROM_LINE_CALL".equals(source)) {
            CallItemInfo relateCallItem = BuddyManager.getInstance().getCallItemInfo(callId);
            if (null != relateCallItem) {
                SipMonitorManager.getInstance();
                available = SipMonitorManager.isSessionMonitorTypeEnabled(
                        relateCallItem.relatedLocalCallId, action);
            }
        } else {
            SipMonitorManager.getInstance();
            available = SipMonitorManager.isMonitorTypeEnabledById(callId, action);
        }

        // Action 3 picks the barge text, icons and actionType 5; every other action value picks
        // take-over with actionType 6.
        if (action == 3) {
            labelText = context.getString(R.string.zm_sip_barge_131441);
            iconRes = R.drawable.zm_sip_ic_barge;
            disabledIconRes = R.drawable.zm_sip_ic_barge_disable;
            actionType = 5;
        } else {
            labelText = context.getString(R.string.zm_sip_take_over_148065);
            iconRes = R.drawable.zm_sip_ic_take_over;
            disabledIconRes = R.drawable.zm_sip_ic_take_over_disable;
            actionType = 6;
        }
    }

    @Override
    public final String getLabel() {
        return labelText;
    }

    @Override
    public final String getDescription() {
        return null;
    }

    @Override
    public final boolean isSelected() {
        return false;
    }

}
